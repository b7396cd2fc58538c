/*
 * Confirms that the user has joined a group. start passes the starter's avatar URL, and onCreate
 * loads it through GlideUtils with the default avatar as both fallback images. The activity
 * handles its two buttons itself in onClick.
 */
package com.velmelia.velmelia.userclient.activity.packcluster;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;

/**
 * 参团成功：显示拼主头像，可去"我的拼团"查看进度。
 */
public class PackClusterSucceedActivity extends BaseActivity implements View.OnClickListener {

    /**
     * @param headImage 拼主头像
     */
    public static void start(Context context, String headImage) {
        Intent starter = new Intent(context, PackClusterSucceedActivity.class);
        starter.putExtra("headImage", headImage);
        context.startActivity(starter);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pack_cluster_succeed);
        FraToolBar mToolBar = findViewById(R.id.mToolBar);
        mToolBar.setTitle("参团成功");
        mToolBar.setLeftFinish(this);
        ImageView mIvHead = findViewById(R.id.mIvHead);
        // A missing extra passes null to GlideUtils.
        GlideUtils.load(mContext, getIntent().getStringExtra("headImage"), mIvHead, R.mipmap.icon_touxiang100, R.mipmap.icon_touxiang100);
        findViewById(R.id.mTvMyPack).setOnClickListener(this);
        findViewById(R.id.mTvBackHome).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Taps for which AntiShake.check returns true do nothing.
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.mTvMyPack://我的拼团
                MyPackClusterActivity.start(mContext);
                // Finishing after opening the list means that going back from the list skips this
                // confirmation page.
                finish();
                break;
            case R.id.mTvBackHome:
                // Only closes this page. Where the user lands depends on what is under it in the
                // back stack.
                finish();
                break;
            default:
                break;
        }
    }
}
