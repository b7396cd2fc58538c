/*
 * Shows the private conversation with one other user, lets the user send a message, toggle that
 * user's blacklist state and open a report. onCreate reads the target id, nickname and blacklist
 * flag from the intent, builds the list, then loads page 0 with request code 101; each
 * pull-to-refresh asks for curPage + 1 with code 102. The three network paths share mErrorPageView
 * as their loading overlay. The list field is the adapter's data, so setData edits it in place and
 * then notifies. A successful send reloads page 0 and sets isSend, which onDestroy checks before
 * posting a refresh event.
 */
package com.velmelia.velmelia.userclient.activity.makingfriends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.https.ApiService;
import com.velmelia.velmelia.https.RequestParams;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.discover.DisReportActivity;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.entity.NearDatingBean;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.dialog.CommonBottomNearDialog;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle.ActivityEvent;
import com.xw.repo.XEditText;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;

/**
 * 私信：与一位工友的聊天记录（chatWith，第 0 页是最近的一页，下拉加载更早的），发送消息（sendChat），
 * 拉黑/移出黑名单、举报对方。发过消息后关闭时通知私信列表刷新。
 */
public class PrivateMessageActivity extends BaseActivity {

    RecyclerView mRecyclerView;
    ErrorPageView mErrorPageView;
    SmartRefreshLayout mSmartRefreshLayout;
    XEditText mEtContent;
    RTextView mTvSend;
    TextView mTvTitle;
    TextView mTvAddBlacklist;
    ClassicsHeader header;
    ClassicsFooter footer;
    RelativeLayout mLlTitle;

    /**
     * Target user's id, sent with every request and compared against each message's id to decide
     * which side its bubble goes on.
     */
    private String friId;
    private String nickname;
    /**
     * Any value other than 1 counts as not blacklisted, both for the label and for which action
     * the dialog triggers.
     */
    private int inBlacklist;//1 已拉黑
    /**
     * Highest older page merged so far. It is reset to 0 on each full reload and incremented only
     * when a 102 load returns at least one message, so an empty or failed page is asked for again
     * with the same number next time.
     */
    private int curPage = 0;
    private boolean isSend;//是否发过消息
    private ChatAdapter adapter;
    /**
     * Shared with the adapter, so any change to it must be followed by notifyDataSetChanged, which
     * setData does.
     */
    private List<NearDatingBean.DataBean> list = new ArrayList<>();

    /**
     * @param friId       对方用户 id
     * @param inBlacklist 对方是否在我的黑名单里，1 是
     */
    public static void start(Context context, String friId, String nickname, int inBlacklist) {
        // These extra keys must match the ones onCreate reads back.
        Intent intent = new Intent(context, PrivateMessageActivity.class);
        intent.putExtra("friId", friId);
        intent.putExtra("nickname", nickname);
        intent.putExtra("inBlacklist", inBlacklist);
        context.startActivity(intent);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersive(this, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_message);
        ButterKnife.bind(this);
        friId = getIntent().getStringExtra("friId");
        nickname = getIntent().getStringExtra("nickname");
        // Defaults to 0, not blacklisted, when the caller passed no value.
        inBlacklist = getIntent().getIntExtra("inBlacklist", 0);
        initView();
        // Initial load uses code 101, which covers the screen with the loading view and replaces
        // the whole list.
        getChatData(0, 101);
    }

    private void initView() {
        // Pushes the title bar below the status bar, since this screen turns off the base
        // immersion bar and applies its own immersive mode.
        mLlTitle.setPadding(0, getStatusBarHeight(), 0, 0);
        mTvTitle.setText(TextUtils.isEmpty(nickname) ? "" : nickname);
        setBlacklistText();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ChatAdapter(R.layout.recycle_private_message_item, list);
        mRecyclerView.setAdapter(adapter);
        // 下拉加载更早的聊天记录，没有上拉
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Requests the page after the last merged one. curPage advances only in setData on
                // a non-empty result, so a failed pull repeats the same page.
                getChatData(curPage + 1, 102);
            }
        });
    }

    private void setBlacklistText() {
        // Label shows the action a tap will perform, the opposite of the current state.
        mTvAddBlacklist.setText(inBlacklist == 1 ? "移除黑名单" : "加入黑名单");
    }

    public void onViewClicked(View view) {
        // Drops the click when AntiShake reports a rapid repeat for this view id.
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.mTvBack:
                finish();
                break;
            case R.id.mTvSend:
                sendChat();
                break;
            case R.id.mTvReport:
                // 类型 1：举报并拉黑用户
                DisReportActivity.start(mContext, 1, friId);
                break;
            case R.id.mTvAddBlacklist:
                showBlacklistDialog();
                break;
        }
    }

    /**
     * @param page        页码，0 为最近的一页
     * @param requestCode 101 首次/发送后重载 102 加载更早的
     */
    private void getChatData(final int page, final int requestCode) {
        // Only a first load or reload covers the page with the loading view; older-page loads show
        // progress through the pull header instead.
        if (requestCode == 101) {
            mErrorPageView.showLoading();
        }
        // The subscription ends when the activity is destroyed, so no callback runs against views
        // after that.
        RetrofitManager.getInstance().getDefaultReq()
                .chatWith(friId, page)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<NearDatingBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.getMessage());
                        // Ends the pull header as failed for both request codes.
                        mSmartRefreshLayout.finishRefresh(false);
                        if (requestCode == 101) {
                            // A failed first load shows the no-network page, whose button retries
                            // with the same page and code.
                            mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                                @Override
                                public void onClickListener(View view) {
                                    getChatData(page, requestCode);
                                }
                            });
                        } else {
                            // For an older-page failure the list keeps what it had and only a
                            // toast is shown.
                            mErrorPageView.hideLoading();
                            ToastUtils.showShort("操作失败,请重新尝试");
                        }
                    }

                    @Override
                    public void onNext(NearDatingBean bean) {
                        // The header is finished as successful before the server code is checked,
                        // so a rejected response still stops the spinner.
                        mSmartRefreshLayout.finishRefresh(true);
                        // Code 1 means success; any other code leaves the list unchanged and shows
                        // the server message if there is one.
                        if (bean.getCode() == 1) {
                            setData(bean.getData(), requestCode);
                        } else if (!TextUtils.isEmpty(bean.getMsg())) {
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * 每页按时间先后排列；更早的一页插到最前面
     */
    private void setData(List<NearDatingBean.DataBean> data, int requestCode) {
        // Reload: replaces the list with page 0 and scrolls to its last item, the newest message.
        // For example, 20 messages scroll to position 19.
        if (requestCode == 101) {
            list.clear();
            if (data != null) {
                list.addAll(data);
            }
            curPage = 0;
            adapter.notifyDataSetChanged();
            if (list.size() > 0) {
                mRecyclerView.scrollToPosition(list.size() - 1);
            }
        } else {
            // Older page: prepended so the list stays oldest first. With 20 messages shown and 20
            // older ones returned, the new ones take positions 0 to 19 and the previous first
            // message moves to 20.
            if (data != null && data.size() > 0) {
                list.addAll(0, data);
                curPage++;
                adapter.notifyDataSetChanged();
            } else {
                ToastUtils.showShort("没有更早的消息了");
            }
        }
    }

    private void sendChat() {
        // Trimmed, so input made only of whitespace counts as empty and is never sent.
        final String content = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("请输入内容");
            return;
        }
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq()
                .sendChat(new RequestParams()
                        .put("friId", friId)
                        .put("content", content)
                        .getBody())
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A failed send keeps the typed text so the user can retry.
                        mErrorPageView.hideLoading();
                        ToastUtils.showShort("发送失败,请重新尝试");
                    }

                    @Override
                    public void onNext(BaseBean<String> bean) {
                        if (bean.getCode() == 1) {
                            // Tells onDestroy that the message list must be refreshed.
                            isSend = true;
                            mEtContent.setText("");
                            // Reloads page 0 to show the sent message. This also resets curPage,
                            // so older pages must be pulled again.
                            getChatData(0, 101);
                        } else if (!TextUtils.isEmpty(bean.getMsg())) {
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }
                });
    }

    private void showBlacklistDialog() {
        CommonBottomNearDialog dialog = new CommonBottomNearDialog(mContext, inBlacklist == 1 ? "确定移除黑名单?" : "确定加入黑名单?");
        dialog.show();
        dialog.setConfirmListener(new CommonBottomNearDialog.ConfirmListener() {
            @Override
            public void onDelete() {
                // Sends the opposite action: when blacklisted (1) it sends type 2 to remove,
                // otherwise type 1 to add.
                unOrBlacklistOne(inBlacklist == 1 ? 2 : 1);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onReport() {

            }
        });
        dialog.setCancelable(true);
    }

    /**
     * @param type 1 拉黑 2 取消拉黑
     */
    private void unOrBlacklistOne(final int type) {
        mErrorPageView.showLoading();
        ApiService apiService = RetrofitManager.getInstance().getDefaultReq();
        // Picks the endpoint by type; any value other than 1 takes the remove path.
        Observable<BaseBean<String>> observable = type == 1 ? apiService.blacklistOne(friId) : apiService.unBlacklistOne(friId);
        observable.compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mErrorPageView.hideLoading();
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(BaseBean<String> bean) {
                        if (bean.getCode() == 1) {
                            // The local flag changes only after the server reports success, so the
                            // label and the next dialog prompt follow the server's state.
                            inBlacklist = type == 1 ? 1 : 0;
                            setBlacklistText();
                        } else if (!TextUtils.isEmpty(bean.getMsg())) {
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted only when at least one send succeeded while this screen was open.
        if (isSend) {
            // 私信列表的最后一条消息已变
            EventBus.getDefault().post(new NetUtils.MessageEvent(PrivateMessageActivity.class.getSimpleName(), "REFRESH_DATA"));
        }
    }

    /**
     * 聊天记录：发送者 id 等于对方的在左边，否则是我发的，在右边
     */
    private class ChatAdapter extends BaseQuickAdapter<NearDatingBean.DataBean, BaseViewHolder> {

        private ChatAdapter(int layoutResId, @Nullable List<NearDatingBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NearDatingBean.DataBean item) {
            // The id is turned into a string to compare with friId. Any message whose id differs,
            // including every message when friId is null, is drawn on the right as the user's own.
            boolean isOther = String.valueOf(item.getId()).equals(friId);
            LinearLayout mLlLeft = helper.getView(R.id.mLlLeft);
            LinearLayout mLlRight = helper.getView(R.id.mLlRight);
            // Both sides exist in every row and are toggled each time, because recycled rows may
            // last have shown the other side.
            mLlLeft.setVisibility(isOther ? View.VISIBLE : View.GONE);
            mLlRight.setVisibility(isOther ? View.GONE : View.VISIBLE);
            // Head and text views are taken from whichever side is visible.
            RImageView mIvHead = helper.getView(isOther ? R.id.mIvHeadLeft : R.id.mIvHeadRight);
            TextView mTvContent = helper.getView(isOther ? R.id.mTvContentLeft : R.id.mTvContentRight);
            GlideUtils.loadDefaultHead(mContext, item.getHeadimgurl(), mIvHead);
            mTvContent.setText(TextUtils.isEmpty(item.getLastchat()) ? "" : item.getLastchat());
            helper.setText(R.id.mTvTime, TextUtils.isEmpty(item.getLastDate()) ? "" : item.getLastDate());
        }
    }
}
