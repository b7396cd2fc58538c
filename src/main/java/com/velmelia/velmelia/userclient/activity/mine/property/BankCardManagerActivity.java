/*
 * Fetches the user's bank cards from the server and shows them in a list, or shows an empty page
 * or a network-error page with retry. Tapping a row's child view asks for confirmation and then
 * deletes that card on the server, removing its row locally. The add icon and the empty-page
 * button lead to the bank-card form when the stored real-name flag is 1, or to the identity form
 * otherwise. EventBus messages trigger a reload or update that flag. A refresh flag, set on reload
 * or when the last card is deleted, makes onDestroy post a REFRESH_DATA message.
 */
package com.velmelia.velmelia.userclient.activity.mine.property;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.CommonSucceedActivity;
import com.velmelia.velmelia.userclient.activity.mine.property.adapter.BankCardManagerAdapter;
import com.velmelia.velmelia.userclient.entity.BankCardManagerBean;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.dialog.CommonMsgDialog;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

/**
 * onClick serves both as a View.OnClickListener and as the ButterKnife handler for the iv_right
 * add icon.
 */
public class BankCardManagerActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.rv_bank_card)
    RecyclerView rvBankCard;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;

    private BankCardManagerAdapter mAdapter;
    /**
     * The adapter is given this same list, and deleteBankCard relies on mAdapter.remove shrinking
     * it to detect when no cards remain.
     */
    private List<BankCardManagerBean.DataBean> list = new ArrayList<>();
    /**
     * Acts as a 0/1 flag that turns 1 after a success-event reload or after the last card is
     * deleted; deleting any other card leaves it as it is.
     */
    private int refresh = 0;
    /**
     * A value of 1 sends "add" straight to the bank-card form, and any other value sends it to the
     * identity form first.
     */
    private int loginisReal;

    public static void start(Context context) {
        Intent intent = new Intent(context, BankCardManagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_manage);
        ButterKnife.bind(this);
        // Registration here is paired with the guarded unregister in onDestroy.
        registerEventBus();
        initData();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this,true);
    }



    private void initData() {
        // The flag is re-read from storage on every load, including retries and event-driven
        // reloads.
        loginisReal = AppUtils.getRealName(mContext);
        mToolBar.setTitle("银行卡管理");
        mToolBar.setLeftFinish(this);
        // The loading state stays until onCompleted or until onError swaps in the error page.
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().getMyCard()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<BankCardManagerBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Any request or parse failure replaces the page with the retry view,
                        // whose button calls initData again.
                        isShowNetWork();
                    }

                    @Override
                    public void onNext(BankCardManagerBean bankCardManagerBean) {
                        // A code of 1 means success, and a null or empty card list then shows the
                        // empty page; any other code only shows a toast when the server sent a
                        // message.
                        if (bankCardManagerBean.getCode() == 1){
                            if (bankCardManagerBean.getData() != null && bankCardManagerBean.getData().size() > 0){
                                setData(bankCardManagerBean.getData());
                            }else {
                                showEmpty();
                            }
                        }else {
                            if (!TextUtils.isEmpty(bankCardManagerBean.getMsg())){
                                ToastUtils.showLong(bankCardManagerBean.getMsg());
                            }
                        }
                    }
                });
    }

    private void isShowNetWork() {
        // Hides the add icon so the user cannot add a card while the error page is showing.
        if (ivRight.getVisibility() == View.VISIBLE) {
            ivRight.setVisibility(View.GONE);
        }
        mErrorPageView.setData(R.mipmap.no_network_bg, "数据获取失败,请重新尝试",
                "重新加载", new ErrorPageView.OnErrorBtnClickListener() {
                    @Override
                    public void onClickListener(View v) {
                        initData();
                    }
                });
        mErrorPageView.showErrorView();
    }

    /**
     * Each load replaces the list contents and builds a new layout manager and adapter, so the
     * child-click listener is attached again every time.
     */
    public void setData(List<BankCardManagerBean.DataBean> bankCardManagerBean) {
        if(llContent.getVisibility() == View.GONE){
            llContent.setVisibility(View.VISIBLE);
        }
        if(ivRight.getVisibility() == View.GONE){
            ivRight.setVisibility(View.VISIBLE);
        }
        list.clear();
        list.addAll(bankCardManagerBean);
        rvBankCard.setLayoutManager(new LinearLayoutManager(mContext));
        rvBankCard.setNestedScrollingEnabled(false);
        mAdapter = new BankCardManagerAdapter(R.layout.recycle_bankcard_manager, list);
        rvBankCard.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (AntiShake.check(view.getId())) {
                    return;
                }
                // The card id and the position are captured at tap time and carried through the
                // dialog into deleteBankCard.
                long id = list.get(position).getId();
                showDeleteDialog(id,position);
            }
        });
    }

    private void showDeleteDialog(final long id, final int position) {
        CommonMsgDialog commonMsgDialog = new CommonMsgDialog(this, "确认要解绑银行卡吗？", "确认");
        commonMsgDialog.show();
        commonMsgDialog.setConfirmListener(new CommonMsgDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                deleteBankCard(id,position);
            }

            // Dismissing the dialog does nothing, so the card and the list stay unchanged.
            @Override
            public void onDisMiss() {

            }
        });
    }

    private void showEmpty() {
        if(ivRight.getVisibility() == View.VISIBLE){
            ivRight.setVisibility(View.GONE);
        }
        // The list area is hidden, and the error page's button becomes the add-card entry.
        llContent.setVisibility(View.GONE);
        mToolBar.setTitle("银行卡管理");
        mErrorPageView.setData(R.mipmap.icon_card_kong, "您还未添加银行卡",
                "+ 添加", new ErrorPageView.OnErrorBtnClickListener() {
                    @Override
                    public void onClickListener(View v) {
                        if (AntiShake.check(v.getId())) {
                            return;
                        }
                        jumpAdd();
                    }
                });
        mErrorPageView.showErrorView();
    }

    @Override
    @OnClick({R.id.iv_right})
    public void onClick(View v) {
        if (AntiShake.check(v.getId())) {
            return;
        }
        if (v.getId() == R.id.iv_right) {
            // Ten cards is the limit: with 10 loaded, tapping the icon shows a toast instead of
            // opening a form, and with 9 it opens one.
            if (null == list || list.size() >= 10) {
                ToastUtils.showShort("最多添加10张银行卡!");
            } else {
                jumpAdd();
            }
        }
    }

    private void jumpAdd() {
        // Users who have not completed real-name entry must go through the identity form before
        // adding a card.
        if (loginisReal == 1){
            AddBankCardMessageActivity.start(mContext);
        }else {
            AddIdentityMessageActivity.start(mContext);
        }
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(NetUtils.MessageEvent msg) {
        KLog.a("onMessageEvent=" + msg.ctrl);
        // A message from CommonSucceedActivity carrying Integer 0 reloads the list and marks
        // refresh; any other payload is ignored.
        if (CommonSucceedActivity.class.getSimpleName().equals(msg.ctrl)) {
            if (msg.message instanceof Integer) {
                if ((int) msg.message == 0) {
                    KLog.a("MessageEvent刷新" + msg.message );
                    refresh = 1;
                    KLog.a("MessageEvent refresh=" + refresh);
                    initData();
                }
            }
        }else if (AddIdentityMessageActivity.class.getSimpleName().equals(msg.ctrl)) {
            // "SET_DATA" from the identity form sets the flag to 1, so the next add goes straight
            // to the bank-card form.
            if ("SET_DATA".equals(msg.message)){
                loginisReal = 1;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KLog.a("refresh=" + refresh);
        // Other screens listening for this message learn that the card set changed while this
        // screen was open.
        if (refresh == 1) {
            EventBus.getDefault().post(new NetUtils.MessageEvent(BankCardManagerActivity.class.getSimpleName(), "REFRESH_DATA"));
        }
        // The check avoids an exception if registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void deleteBankCard(long id, final int position) {
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().deleteBankCard(id)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        // The loading state is cleared on both paths, here and in onError.
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mErrorPageView.hideLoading();
                        e.printStackTrace();
                        KLog.a(e.getMessage());
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(BaseBean<String> addBrandCarBean) {
                        if (addBrandCarBean.getCode() == 1) {
                            ToastUtils.showShort("解绑成功");
                            KLog.a("对应删除getId:"+list.get(position).getId());
                            KLog.a("list.size():"+list.size());
                            // Removes the row at the position captured when the dialog opened. For
                            // example, deleting position 1 of 3 cards leaves 2, while deleting the
                            // only card leaves 0, which sets refresh and shows the empty page.
                            mAdapter.remove(position);
                            KLog.a("list.size()1111:"+list.size());
                            if (list.size() == 0){
                                refresh = 1;
                                showEmpty();
                            }
                        } else {
                            if (!TextUtils.isEmpty(addBrandCarBean.getMsg())) {
                                ToastUtils.showLong(addBrandCarBean.getMsg());
                            }
                        }
                    }
                });
    }
}
