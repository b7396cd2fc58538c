/*
 * Shows two zoomable PhotoView images, each loaded from a fixed remote address with its own local
 * drawable passed alongside, under a toolbar whose left button finishes the screen.
 */
package com.velmelia.velmelia.userclient.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.chrisbanes.photoview.PhotoView;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.utils.GlideUtils;

public class CharterActivity extends BaseActivity {
    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mIvAboutUs)
    PhotoView mIvAboutUs;

    @BindView(R.id.mIvAboutUs1)
    PhotoView mIvAboutUs1;

    public static void start(Context context) {
        Intent starter = new Intent(context, CharterActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charter);
        ButterKnife.bind(this);
        mToolBar.setLeftFinish(this);
        // Both images are requested on every onCreate; the last argument is a local mipmap
        // resource given to GlideUtils.load with each address.
        GlideUtils.load(mContext,"https://app.example/license/business.jpg",mIvAboutUs,R.mipmap.icon_charter);
        GlideUtils.load(mContext,"https://app.example/license/humanresource.jpg",mIvAboutUs1,R.mipmap.icon_renliziyuan);
    }

}
