/*
 * Shows a help screen with an expandable list of question-and-answer entries loaded from the
 * server, a working-hours line, and two buttons: one calls a phone number and one opens customer
 * chat. onCreate binds the views and builds the list adapter, then starts two independent
 * requests. The first fills mPhone and the hours label. The second fills mList, choosing the
 * business-customer endpoint when the stored "enterprise" preference is "b". The click handler
 * reads mPhone and the same preference, while the inner adapter closes the previously opened entry
 * whenever another one is tapped.
 */
package com.velmelia.velmelia.userclient.activity.mine;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.FraCommUtil;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.Utils;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.https.ApiService;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.login.DefaultLoginActivity;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.entity.CustomerServiceBean;
import com.velmelia.velmelia.userclient.entity.HuanXinInfo;
import com.velmelia.velmelia.userclient.entity.PhoneBean;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.utils.OpenWxChat;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RTextView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;

public class CustomServiceAndHelpActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mTvCustomService)
    RTextView mTvCustomService;
    @BindView(R.id.mTvCallPhone)
    RTextView mTvCallPhone;
    @BindView(R.id.tvTime)
    TextView mTvTime;
    @BindView(R.id.mLlBtn)
    LinearLayout mLlBtn;

    /**
     * Entries for the help list, passed to the adapter in initView and appended to in
     * getCustomerService before notifyDataSetChanged is called.
     */
    private List<CustomerServiceBean.DataBean> mList = new ArrayList<>();
    private CustomServiceAdapter mCustomServiceAdapter;
    /**
     * Stays null until initData's onNext runs, and onClick falls back to the default number while
     * it is null.
     */
    private String mPhone;

    public static void start(Context context) {
        Intent starter = new Intent(context, CustomServiceAndHelpActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_service_help);
        // Binding has to happen before initView and both requests, because each of them touches
        // bound views. initView also has to create the adapter before getCustomerService's onNext
        // calls notifyDataSetChanged on it.
        ButterKnife.bind(this);
        mToolBar.setLeftFinish(this);
        registerEventBus();
        initView();
        initData();
        getCustomerService();
    }


    private void initData() {
        // This chain has no lifecycle transform, unlike getCustomerService, so onNext still runs
        // after destroy.
        RetrofitManager.getInstance()
                .getDefaultReq()
                .getPhone()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Subscriber<PhoneBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    //如果获取失败，显示默认的
                    @Override
                    public void onError(Throwable e) {
                        // These are the same fallback number that onClick uses when mPhone is
                        // still null, so a failed request and a request still in flight dial the
                        // same number.
                        setPhoneAndTime("400-000-0000", "8:30-20:00");
                    }

                    @Override
                    public void onNext(PhoneBean phoneBean) {
                        // Both fields are passed straight through from phoneBean.data. The
                        // worktime value becomes the hours label and tel becomes the number that
                        // is dialled.
                        setPhoneAndTime(phoneBean.data.tel, phoneBean.data.worktime);
                    }
                });
    }

    private void setPhoneAndTime(String tel, String worktime) {
        // The label is a fixed prefix followed by the server's text, so a worktime of "8:30-20:00"
        // appears directly after the prefix and a space.
        mTvTime.setText("客服工作时间 " + worktime);
        mPhone = tel;
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mCustomServiceAdapter = new CustomServiceAdapter(R.layout.recycle_customer_service, mList);
        mRecyclerView.setAdapter(mCustomServiceAdapter);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(CustomServiceAndHelpActivity.this, true);
    }

    /**
     * 获取客服
     */
    private void getCustomerService() {
        // Defaults to an empty string here, and onClick defaults to "c" instead. Both places treat
        // any value other than "b" as a non-business user.
        String enterpriseType = (String) SPUtil.get(Utils.getContext(), "enterprise", "");
        KLog.a("enterpriseType:" + enterpriseType);
        // Shown before the request starts and hidden again in both onCompleted and onError, so the
        // loading view is cleared whether the request succeeds or fails.
        mErrorPageView.showLoading();
        ApiService defaultReq = RetrofitManager.getInstance().getDefaultReq();
        Observable<CustomerServiceBean> customerService;
        // Only the exact value "b" selects the business endpoint. Any other value, including the
        // empty default, uses the regular one.
        if ("b".equals(enterpriseType)) {
            customerService = defaultReq.getCustomerBService();
        } else {
            customerService = defaultReq.getCustomerService();
        }
         // bindUntilEvent(DESTROY) stops delivery once the activity is destroyed, so these
         // callbacks do not reach views after the screen is gone.
         customerService.compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<CustomerServiceBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onNext(CustomerServiceBean customerServiceBean) {
                        // Entries are appended, not replaced. The list only fills correctly
                        // because this method runs once, from onCreate.
                        mList.addAll(customerServiceBean.getData());
                        // Opening the first entry matches the adapter's starting curPosition of 0.
                        // The first tap on any other entry therefore closes this one.
                        mList.get(0).setOpen(true);
                        mCustomServiceAdapter.notifyDataSetChanged();
                    }
                });
    }

    @OnClick({R.id.mTvCallPhone, R.id.mTvCustomService})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mTvCallPhone:
                // Uses the fetched number when there is one and the fixed default otherwise.
                String phone = mPhone == null ? "400-000-0000" : mPhone;
                FraCommUtil.callPhone(mContext, phone);
                break;
            case R.id.mTvCustomService:
                //跳转客服
                if (AppUtils.isLogin(mContext)) {
                    // Objects.equals compares "b" against the stored type, so only a stored "b"
                    // opens the business chat.
                    String type = (String) SPUtil.get(mContext, "enterprise", "c");
                    OpenWxChat.open(mContext, Objects.equals(type, "b"));
                } else {
                    // Users who are not logged in go to the login screen instead of chat.
                    DefaultLoginActivity.start(mContext);
                }
                break;
        }

    }



    //跳转到客服
    private void jumpQQ(){
        try{
            String url="mqqwpa://im/chat?chat_type=wpa&uin=123456789";//uin是发送过去的qq号码
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            KLog.a("e:"+e.toString());
            ToastUtils.showShort("检查到您手机没有安装QQ，请安装后使用该功能");
        }
    }

    //跳转微信客服
    private void jumpWX(){
        try{
            // Builds an explicit launcher intent for a fixed package and activity.
            // FLAG_ACTIVITY_NEW_TASK starts it in its own task. If that component is not
            // installed, the same exception path as jumpQQ logs the error and shows a toast.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cn = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cn);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            KLog.a("e:"+e.toString());
            ToastUtils.showShort("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    //注册环信消息
    private void regHXMsg(final String serviceSkills){
        // Requests registration from the server. Errors are ignored, and results are stored only
        // when the response code is 1.
        RetrofitManager.getInstance()
                .getDefaultReq()
                .registerHX()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Subscriber<HuanXinInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(HuanXinInfo huanXinInfo) {
                        if (huanXinInfo!=null && huanXinInfo.getCode() == 1){
                            String orderCode = huanXinInfo.getData().getUsername();
                            String token = huanXinInfo.getData().getToken();
                            // The username is saved under the "code" preference key and the token
                            // under "token". Each is written only when non-empty, so an empty
                            // value leaves whatever was stored before.
                            if (!TextUtils.isEmpty(orderCode)){
                                SPUtil.put(CustomServiceAndHelpActivity.this, "code",orderCode);
                            }
                            if (!TextUtils.isEmpty(token)){
                                SPUtil.put(CustomServiceAndHelpActivity.this, "token",token);
                            }
                        }
                    }
                });
    }

    //断开连接环信
    private void disHX(){
        // Sends the disconnect request. Neither onError nor onNext changes any state on this
        // screen.
        RetrofitManager.getInstance()
                .getDefaultReq()
                .disconnectHX()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Subscriber<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseBean<String> baseBean) {
                        if (baseBean!=null){
                            baseBean.getCode();
                        }
                    }
                });
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        KLog.a("onResume");
    }


    @Override
    protected void onStop() {
        super.onStop();
        KLog.a("onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check makes the unregister step conditional, so nothing is unregistered
        // if registration in onCreate did not take effect.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Left empty, so events delivered to this screen have no effect.
     */
    @Override
    public void onEventMessage(NetUtils.MessageEvent event) {
    }

    /**
     * Renders each entry with its title always visible and its answer shown only when the entry is
     * open.
     */
    private class CustomServiceAdapter extends BaseQuickAdapter<CustomerServiceBean.DataBean, BaseViewHolder> {
        /**
         * Index of the entry opened most recently. It starts at 0 to match the entry that
         * getCustomerService opens.
         */
        int curPosition = 0;

        CustomServiceAdapter(int layoutResId, List<CustomerServiceBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final CustomerServiceBean.DataBean item) {
            helper.setText(R.id.mTvTitle, item.getQuestion());
            helper.setText(R.id.mTvContent, item.getAnswer());

            TextView mTvContent = helper.getView(R.id.mTvContent);
            ImageView mIvArrow = helper.getView(R.id.mIvArrow);
            // Both branches set the visibility and the arrow icon, so a recycled holder never
            // keeps the state of the row it showed before.
            if (item.isOpen()) {
                mTvContent.setVisibility(View.VISIBLE);
                mIvArrow.setImageResource(R.mipmap.xiangshang);
            } else {
                mIvArrow.setImageResource(R.mipmap.xiangxia);
                mTvContent.setVisibility(View.GONE);
            }

            helper.getView(R.id.mLlTitle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Trace with entries A, B and C: A is open and curPosition is 0. Tapping C
                    // closes A, opens C, sets curPosition to 2 and redraws. Tapping the entry that
                    // is already open closes it and then reopens it, so it stays open.
                    mData.get(curPosition).setOpen(false);
                    item.setOpen(true);
                    // The position is read from the holder at click time, not captured when the
                    // row was bound.
                    curPosition = helper.getAdapterPosition();
                    notifyDataSetChanged();
                }
            });
        }
    }

}
