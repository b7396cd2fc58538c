/*
 * Base activity for a one-to-one chat screen. onCreate sets the subclass layout, lets the subclass
 * set up its toolbar, then reads the account extra and places the subclass's fragment in its
 * container. A new intent recreates the screen so it reloads with the new extras.
 */
package com.velmelia.velmelia.wangyiyun;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;

/**
 * 招聘者端单聊页的基类：装入布局（getContentViewId）和聊天内容 CustomMessageFragment（消息列表 + 输入面板）。
 * 启动参数 account 为对方的云信账号，即 sessionId。
 */
public abstract class CustomBaseMessageActivity extends BaseActivity {

    /**
     * 对方的云信账号
     */
    protected String sessionId;

    private CustomMessageFragment messageFragment;

    /**
     * 聊天内容，需已 setContainerId
     */
    protected abstract CustomMessageFragment fragment();

    protected abstract int getContentViewId();

    protected abstract void initToolBar();

    /**
     * 是否在播放语音时启用距离传感器切换听筒；本应用的聊天没有语音消息，子类的设置不起作用
     */
    protected boolean enableSensor() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes first because the toolbar and the fragment's container must exist.
        // sessionId is read before fragment() is called, so subclasses may use it there.
        setContentView(getContentViewId());
        initToolBar();
        parseIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 已在栈中的聊天页被再次打开（可能是另一个联系人），按新参数重建
        setIntent(intent);
        // Calling setIntent before recreate makes the rebuilt activity read the new extras from
        // getIntent.
        recreate();
    }

    private void parseIntent() {
        sessionId = getIntent().getStringExtra("account");
        messageFragment = fragment();
        getSupportFragmentManager().beginTransaction()
                .replace(messageFragment.getContainerId(), messageFragment)
                .commitAllowingStateLoss();
    }

    /**
     * 标题下的副标题（在线状态），空时隐藏
     */
    protected void setSubTitle(String subTitle) {
        TextView mTvSubTitle = findViewById(R.id.mTvSubTitle);
        if (mTvSubTitle != null) {
            mTvSubTitle.setText(subTitle);
            mTvSubTitle.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
        }
    }
}
