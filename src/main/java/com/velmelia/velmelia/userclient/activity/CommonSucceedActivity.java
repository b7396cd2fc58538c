/*
 * Shows a success screen after a bank-card binding or a withdrawal. It opens with the layout's
 * default content and closes any open PropertyWithdrawActivity. It then waits for a sticky
 * EventBus message whose sender and text decide which content refreshUi shows. On destroy it
 * clears three sticky events and posts its own message carrying the chosen type.
 */
package com.velmelia.velmelia.userclient.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvevex.baselibrary.engine.ActivityStack;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.userclient.activity.attendance.SalaryHomeActivity;
import com.velmelia.velmelia.userclient.activity.mine.property.MyPropertyActivity;
import com.velmelia.velmelia.userclient.activity.mine.property.PropertyWithdrawActivity;
import com.velmelia.velmelia.userclient.activity.mine.property.WithdrawApplyForV2Activity;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.ruffian.library.widget.RTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommonSucceedActivity extends BaseActivity {

    @BindView(R.id.mToolBar)
    FraToolBar toolBar;

    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.tv_message)
    TextView tvMessage;

    @BindView(R.id.btn_ok)
    RTextView btnOk;

    /**
     * Stays 0 until an event arrives. onMessageEvent sets it to 1, 2 or 3, and onDestroy reports
     * it.
     */
    private int succeed_type = 0;
    /**
     * Read from the launch extra; a value of 1 hides the withdrawal message.
     */
    private int wType=0;

    /**
     * Without the extra, wType reads as 0 and the withdrawal message stays visible.
     */
    public static void start(final Context context) {
        final Intent starter = new Intent(context, com.velmelia.velmelia.userclient.activity.CommonSucceedActivity.class);
        context.startActivity(starter);
    }


    public static void start(final Context context, final int type) {
        final Intent starter = new Intent(context, com.velmelia.velmelia.userclient.activity.CommonSucceedActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_succeed);
        ButterKnife.bind(this);
        wType=getIntent().getIntExtra("type", 0);
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ActivityStack.getInstance().finishActivity(PropertyWithdrawActivity.class);

    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }

    @OnClick(R.id.btn_ok)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                finish();
                break;
        }
    }

    /**
     * With sticky = true, the subscriber also receives the last matching event posted before
     * register. That is how the screen gets its content when the sender posted first.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final NetUtils.MessageEvent messageEvent) {
        KLog.a("onMessageEvent=" + messageEvent.ctrl);
        // WithdrawApplyForV2Activity with apply_msg gives 2, and with SET_DATA gives 1.
        // PropertyWithdrawActivity with REFRESH_DATA gives 3. Any other event leaves the screen
        // unchanged.
        if (WithdrawApplyForV2Activity.class.getSimpleName().equals(messageEvent.ctrl)) {
            if ("apply_msg".equals(messageEvent.message)) {
                refreshUi(2);
            } else if ("SET_DATA".equals(messageEvent.message)) {
                refreshUi(1);
            }
        } else if (PropertyWithdrawActivity.class.getSimpleName().equals(messageEvent.ctrl)) {
            if ("REFRESH_DATA".equals(messageEvent.message)) {
                refreshUi(3);
            }
        }
    }


    private void refreshUi(final int type) {
        succeed_type = type;
        KLog.a("succeed_type=" + succeed_type);
        // Only type 2 shows the withdrawal text. Types 1 and 3 both show the bank-card binding
        // text; for example, REFRESH_DATA leads to 3 and the binding view.
        if (succeed_type != 2) {
            toolBar.setTitle("绑定银行卡");
            tvContent.setText("绑定成功");
            tvMessage.setVisibility(View.GONE);
            btnOk.setText("完成");
        } else {
            toolBar.setBackTextViewVisable(true);
            toolBar.setTitle("提现成功");
            tvContent.setText("已提现");
            // INVISIBLE hides the message but keeps its space in the layout.
            tvMessage.setVisibility(wType==1?View.INVISIBLE:View.VISIBLE);
            tvMessage.setText("提现已提交给银行处理，预计将于3～5" + "\n" + "个工作日内到账，请您及时查收");
            btnOk.setText("完成");
        }
        // The back action is only installed once an event has arrived; before that, the toolbar
        // keeps whatever handler it had.
        toolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KLog.a("succeed_type=" + succeed_type);
        NetUtils.removeStickyEvent(EventBus.getDefault(), MyPropertyActivity.class.getSimpleName());
        NetUtils.removeStickyEvent(EventBus.getDefault(), SalaryHomeActivity.class.getSimpleName());
        NetUtils.removeStickyEvent(EventBus.getDefault(), PropertyWithdrawActivity.class.getSimpleName());

        // Posted non-sticky, so only subscribers registered at this moment receive it.
        // succeed_type is still 0 if no event ever arrived.
        EventBus.getDefault().post(new NetUtils.MessageEvent(CommonSucceedActivity.class.getSimpleName(), succeed_type));
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
