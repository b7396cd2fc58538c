/*
 * Runs a one-to-one chat screen on the NIM SDK and UI kit. It shows the contact's title, an
 * online-state subtitle and the job position under discussion, and offers blacklist and report
 * actions. onCreate binds the views, registers SDK and UI-kit observers, then reads the contact's
 * recent-session extension, merges in the position cached in shared preferences and writes it
 * back. EventBus events from the input panel and the resume message holder drive three side flows:
 * saving a wx number, opening a resume after a rights check, and requesting recording and storage
 * permissions. Network calls are bound to the activity lifecycle, so their results are dropped
 * once it is destroyed.
 */
package com.velmelia.velmelia.wangyiyun;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.api.model.main.OnlineStateChangeObserver;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.user.UserInfoObserver;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseApplication;
import com.velmelia.velmelia.enterpriseclient.EnterpriseCertificationStatusActivity;
import com.velmelia.velmelia.enterpriseclient.JobSeekersDetailActivity;
import com.velmelia.velmelia.enterpriseclient.bean.BResumeBean;
import com.velmelia.velmelia.enterpriseclient.bean.EquityBean;
import com.velmelia.velmelia.enterpriseclient.bean.PositionHeadersBean;
import com.velmelia.velmelia.https.RequestParams;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.discover.DisReportActivity;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.utils.SoftHideKeyBoardUtil;
import com.velmelia.velmelia.wangyiyun.custom.holder.MsgViewHolderResume;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.dialog.CommonBottomMoreDialog;
import com.velmelia.velmelia.widget.dialog.PermissionRequestDialog;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

import rx.Subscriber;

public class CustomP2PMessageActivity extends CustomBaseMessageActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * True from onResume until onStop, so it stays true while the screen is paused but still
     * visible. showCommandMessage ignores notifications while it is false.
     */
    private boolean isResume = false;
    private String contactId;
    private Observer<CustomNotification> commandObserver;
    private UserInfoObserver userInfoObserver;
    private ContactChangedObserver friendDataChangedObserver;
    private OnlineStateChangeObserver onlineStateChangeObserver;
    /**
     * Recent-session record for this contact. It stays null when the logged-in account is unknown
     * or equals contactId, and in that case the extension is never written back.
     */
    private RecentContact contact;
    /**
     * Extra key-value data kept on the recent session. getRecentExtension replaces it with the
     * contact's own map and merges the "position" key into it before setRecentData saves it.
     */
    private Map<String, Object> extension = new HashMap<>();
    private TextView mTvTitle, mTvPosition;
    private ErrorPageView mErrorPageView;
    /**
     * Read from preferences on every resume, with -1 as the default. setClickData treats only 0
     * specially, so a missing value behaves like any non-zero state.
     */
    private int blockState;
    /**
     * Name taken from the SDK's cached user info. When it is empty, the title falls back to the UI
     * kit's helper.
     */
    private String name;

    /**
     * 打开聊天页面的方法
     */
    public static void start(Context context, String contactId,
                           SessionCustomization customization, IMMessage anchor) {

        // Account, customization and the optional anchor are stored as extras, and fragment()
        // later passes them unchanged as the fragment's arguments.
        Intent intent = new Intent();
        intent.putExtra("account", contactId);
        intent.putExtra("customization", customization);
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        intent.setClass(context, CustomP2PMessageActivity.class);
        // CLEAR_TOP with SINGLE_TOP makes Android reuse an instance already in the task and close
        // any activities above it, instead of stacking a second chat screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();
        // contactId must be read from the start() extra before getRecentExtension and the
        // more-dialog use it.
        contactId = getIntent().getStringExtra("account");
        // Views must be bound before getRecentExtension runs, because it writes to mTvPosition and
        // mTvTitle.
        findViewId();
        requestBuddyInfo();
        displayOnlineState();
        // Registering with true here is paired with registering with false in onDestroy. Each
        // observer is created only once, so the same instance is the one removed.
        registerObservers(true);
        ImmersionBarUtil.setImmersiveStautusBar(this ,true);
        SoftHideKeyBoardUtil.assistActivity(this);
        getRecentExtension();
    }

    private void findViewId() {
        mTvTitle = findViewById(R.id.mTvTitle);
        mTvPosition = findViewById(R.id.mTvPosition);
        // The more and back views are needed only for their listeners, so they are kept as locals
        // rather than fields.
        ImageView mIvMore = findViewById(R.id.mIvMore);
        TextView mTvBack = findViewById(R.id.mTvBack);
        mErrorPageView = findViewById(R.id.mErrorPageView);

        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mIvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreDialog();
            }
        });
    }

    /**
     * 展示更多内容
     */
    private void showMoreDialog() {
        // The blacklist state is read once, when the dialog opens. Both the dialog's label and the
        // branch taken in onBlacklist use this snapshot, so a toggle acts on the state seen at
        // opening.
        boolean black = NIMClient.getService(FriendService.class).isInBlackList(contactId);
        // A label is passed only when the contact is already blacklisted.
        CommonBottomMoreDialog mCommonBottomMoreDialog = new CommonBottomMoreDialog(mContext, black ? "取消拉黑TA" : "");
        mCommonBottomMoreDialog.setConfirmListener(new CommonBottomMoreDialog.ConfirmListener() {

            @Override
            public void onBlacklist() {
                KLog.a("black=" + black);
                // A blacklisted contact is removed from the list, and any other contact is added,
                // so one dialog button serves as a toggle.
                if (black) {
                    NIMClient.getService(FriendService.class)
                            .removeFromBlackList(contactId)
                            .setCallback(new RequestCallbackWrapper<Void>() {
                                @Override
                                public void onResult(int code, Void result, Throwable exception) {
                                    KLog.a("code=" + code);
                                    // The SDK reports success as result code 200. Any other code,
                                    // including a failure carrying an exception, shows the retry
                                    // toast.
                                    if (code == 200) {
                                        ToastUtils.showShort("已取消拉黑");
                                    } else {
                                        ToastUtils.showShort("取消拉黑失败,请稍后重试~");
                                    }
                                }
                            });
                } else {
                    NIMClient.getService(FriendService.class).addToBlackList(contactId).setCallback(new RequestCallbackWrapper<Void>() {
                        @Override
                        public void onResult(int code, Void result, Throwable exception) {
                            KLog.a("code=" + code);
                            if (code == 200) {
                                ToastUtils.showShort("已拉黑");
                            } else {
                                ToastUtils.showShort("拉黑失败,请稍后重试~");
                            }
                        }
                    });
                }

            }

            @Override
            public void onReport() {
                // Opens the report screen with the current user's id and this contact as the
                // reported account.
                DisReportActivity.start(mContext, 3, AppUtils.getUserId(mContext), contactId);
            }

            @Override
            public void onCancel() {

            }
        });

        mCommonBottomMoreDialog.show();
    }

    /**
     * 状态以及岗位信息获取
     */
    private void getRecentExtension() {
        KLog.a("contactId" + contactId);
        // The recent session is looked up only when the logged-in account is known and differs
        // from the contact. A chat with oneself therefore leaves contact null.
        if (DemoCache.getAccount() != null && !DemoCache.getAccount().equals(contactId)) {
            KLog.a("DemoCache.getAccount()" + DemoCache.getAccount());
            MsgService service = NIMClient.getService(MsgService.class);
            contact = service.queryRecentContact(contactId, SessionTypeEnum.P2P);
            // When no recent session exists yet, an empty one is created for this contact stamped
            // with the current time. This gives the extension a record to be stored on.
            contact = contact == null ? service.createEmptyRecentContact(contactId, SessionTypeEnum.P2P, 0, System.currentTimeMillis(), true) : contact;
        }
        if (contact != null) {
            // getExtension may return null. The size check below treats null and empty the same
            // way.
            extension = contact.getExtension();    //最近联系人信息
        }
        String mStationJson = (String) SPUtil.get(mContext, "sp_StationJson", "");
        // The position list cached under "sp_StationJson" drives the header. When it parses to
        // null, the header text, the title and the write-back are all skipped.
        PositionHeadersBean response = new Gson().fromJson(mStationJson, PositionHeadersBean.class);

        if (response != null) {
            List<PositionHeadersBean.DataBean> data = response.getData();

            String position = "";
            if (data != null && data.size() > 0) {
                // BaseApplication.position is treated as one-based, with 0 meaning none chosen.
                // For position 3 the name comes from data.get(2), and for 0 the first entry is
                // used.
                position = data.get(BaseApplication.position == 0 ? 0 : BaseApplication.position - 1).getPositionName();  //新获取到的岗位
            }
            // With a saved extension, position 0 keeps the stored position and any other value
            // overwrites it with the new name. For example, stored A, new B and position 2 give B
            // in both the map and the header.
            if (extension != null && extension.size() > 0) {
                String position1 = (String) extension.get("position");     //保存的岗位
                String phone = (String) extension.get("phone");
                String wxNum = (String) extension.get("wxNum");
                KLog.a("position1=" + position1);
                KLog.a("phone=" + phone);
                KLog.a("wxNum=" + wxNum);
                extension.put("position", BaseApplication.position == 0 ? position1 : position);
                position = BaseApplication.position == 0 ? position1 : position;
            } else {
                // On a first visit a fresh map holds whatever position was derived above, which
                // may be empty.
                extension = new HashMap<>();
                KLog.a("-------第一次保存");
                String position2 = "";
                KLog.a("position2=" + position2);
                extension.put("position", position);
            }
            mTvPosition.setText((BaseApplication.position == 0 ? "" : "") + "正在沟通岗位：" + position);
            // The position row is hidden when no position resolved, including a null stored value.
            mTvPosition.setVisibility(TextUtils.isEmpty(position) ? View.GONE : View.VISIBLE);

            NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(contactId);
            KLog.a("user=" + new Gson().toJson(user));
            if (user != null) {
                name = user.getName();
                KLog.a("name1=" + name);
            }
            // name is a field, so a value found earlier persists if getUserInfo now returns null.
            mTvTitle.setText(TextUtils.isEmpty(name) ? UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P) : name);

            setRecentData();
        }
    }

    private void setRecentData() {
        if (contact != null) {
            // The merged map is put back onto the record, and updateRecent persists it so the
            // position is kept for the next visit.
            contact.setExtension(extension);
            KLog.a("json-" + new Gson().toJson(extension));
            NIMClient.getService(MsgService.class).updateRecent(contact);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the same observer instances that onCreate registered.
        registerObservers(false);
        NetUtils.removeStickyEvent(EventBus.getDefault(), "POST_WECHAT_REPLYID");  //解绑之前要贴出来的事件
        NetUtils.removeStickyEvent(EventBus.getDefault(), "POST_RESUME_REPLYID");
        NetUtils.removeStickyEvent(EventBus.getDefault(), "POST_PHONE_REPLYID");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the chatting account with the NONE constants tells the SDK that no session is
        // in the foreground. onResume sets it back to this contact.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResume = true;
        // blockState is re-read on every resume, so a value changed while this screen was hidden
        // is picked up on return.
        blockState = (int) SPUtil.get(mContext, "sp_blockState", -1);
        NIMClient.getService(MsgService.class).setChattingAccount(contactId, SessionTypeEnum.P2P);

    }

    @Override
    protected void onStop() {
        super.onStop();
        isResume = false;
    }

    private void displayOnlineState() {
        // Returns early when the UI kit has online state disabled, and the subtitle is then left
        // as it is.
        if (!NimUIKitImpl.enableOnlineState()) {
            return;
        }
        String detailContent = NimUIKitImpl.getOnlineStateContentProvider().getDetailDisplay(sessionId);
        setSubTitle(detailContent);
    }

    /**
     * 注册监听
     */
    private void registerObservers(boolean register) {
        // Each observer is built once and then reused, so the call with register false removes the
        // exact instance that was added earlier.
        if (commandObserver == null) {
            commandObserver = new Observer<CustomNotification>() {
                @Override
                public void onEvent(CustomNotification message) {
                    // Only custom notifications for this P2P session reach showCommandMessage; all
                    // others are dropped.
                    if (!sessionId.equals(message.getSessionId()) || message.getSessionType() != SessionTypeEnum.P2P) {
                        return;
                    }
                    showCommandMessage(message);
                }
            };
        }
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, register);

        if (userInfoObserver == null) {
            userInfoObserver = new UserInfoObserver() {
                @Override
                public void onUserInfoChanged(List<String> accounts) {
                    // Changes to other accounts are ignored.
                    if (!accounts.contains(sessionId)) {
                        return;
                    }
                    requestBuddyInfo();
                }
            };
        }
        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, register);

        if (friendDataChangedObserver == null) {
            friendDataChangedObserver = new ContactChangedObserver() {
                @Override
                public void onAddedOrUpdatedFriends(List<String> accounts) {
                    // Each friend or blacklist change resets the title to the UI kit's title name,
                    // replacing any name set in getRecentExtension.
                    mTvTitle.setText(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
                }

                @Override
                public void onDeletedFriends(List<String> accounts) {
                    mTvTitle.setText(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
                }

                @Override
                public void onAddUserToBlackList(List<String> account) {
                    mTvTitle.setText(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
                }

                @Override
                public void onRemoveUserFromBlackList(List<String> account) {
                    mTvTitle.setText(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
                }
            };
        }
        NimUIKit.getContactChangedObservable().registerObserver(friendDataChangedObserver, register);

        if (onlineStateChangeObserver == null) {
            onlineStateChangeObserver = new OnlineStateChangeObserver() {
                @Override
                public void onlineStateChange(Set<String> accounts) {
                    if (!accounts.contains(sessionId)) {
                        return;
                    }
                    displayOnlineState();
                }
            };
        }
        // Both registration and removal are skipped when online state is disabled, matching the
        // early return in displayOnlineState.
        if (NimUIKit.enableOnlineState()) {
            NimUIKit.getOnlineStateChangeObservable().registerOnlineStateChangeListeners(onlineStateChangeObserver, register);
        }
    }

    protected void showCommandMessage(CustomNotification message) {
        // Notifications that arrive after onStop are ignored.
        if (!isResume) {
            return;
        }

        String content = message.getContent();
        try {
            // Invalid or null content throws inside parseObject or getIntValue and is swallowed,
            // so a malformed notification does not crash the screen.
            JSON.parseObject(content).getIntValue("id");
        } catch (Exception ignored) {
        }
    }

    @Override
    protected CustomMessageFragment fragment() {
        // getExtras returns a copy of the intent's extras, so adding the session type here does
        // not change the intent itself.
        Bundle arguments = getIntent().getExtras();
        arguments.putSerializable("type", SessionTypeEnum.P2P);
        CustomMessageFragment fragment = new CustomMessageFragment();
        fragment.setArguments(arguments);
        // The fragment is placed in message_fragment_container, which belongs to the layout
        // returned by getContentViewId.
        fragment.setContainerId(R.id.message_fragment_container);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.nim_custom_message_activity;
    }


    @Override
    protected boolean enableSensor() {
        return true;
    }


    /**
     * Sticky subscription on the main thread: the latest event of this type is delivered even if
     * it was posted before registration, and handlers can touch views directly. The ctrl string
     * selects one of three flows.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetUtils.MessageEvent messageEvent) {
        // This ctrl value is the input panel's simple class name plus a suffix, so it never
        // matches the bare name checked for the permission case below.
        if ((CustomInputPanel.class.getSimpleName() + "save_wxnum").equals(messageEvent.ctrl)) {  //保存微信号
            saveWxNum((String) messageEvent.message);
        } else if (MsgViewHolderResume.class.getSimpleName().equals(messageEvent.ctrl)) { //获取简历详情
            // The resume id must arrive as a String; any other payload is ignored.
            if (messageEvent.message instanceof String) {
                getResumeDetailsData((String) messageEvent.message);
            }
        } else if (CustomInputPanel.class.getSimpleName().equals(messageEvent.ctrl)) { //权限判断
            if ("RECORD_AUDIO".equals(messageEvent.message)) {
                // The explanatory dialog and the request appear only when at least one of the
                // three permissions is missing. Request code 1 comes back through
                // onRequestPermissionsResult.
                if (!EasyPermissions.hasPermissions(this, permissions)) {
                    new PermissionRequestDialog(this, () -> {
                        EasyPermissions.requestPermissions(this, getString(R.string.common_permission_text), 1, permissions);
                    }).showDialog(permissions);
                }
            }
        }
    }

    private void getResumeDetailsData(String messageEvent) {
        // The loading view is hidden on completion or on error. bindUntilEvent drops the response
        // if the activity is destroyed first.
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq()
                .getUserResumeDetails(messageEvent)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new rx.Observer<BaseBean<BResumeBean>>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mErrorPageView.hideLoading();
                        e.printStackTrace();
                        KLog.a(e.toString());
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(BaseBean<BResumeBean> bResumeBeanBaseBean) {
                        // Code 1 marks success, and the server's message is toasted whatever the
                        // code.
                        if (bResumeBeanBaseBean.getCode() == 1) {
                            setData(bResumeBeanBaseBean.getData());
                        }
                        if (!TextUtils.isEmpty(bResumeBeanBaseBean.getMsg())) {
                            ToastUtils.showShort(bResumeBeanBaseBean.getMsg());
                        }
                    }
                });
    }

    private void setData(BResumeBean data) {
        if (data != null) {
            BResumeBean.ExtdataBean extdataBean = data.getExtdata();
            // A resume whose applyStatus is 1 opens directly. Otherwise viewing rights are checked
            // first through getExtends, and null data does nothing.
            if (extdataBean != null && extdataBean.getApplyStatus() == 1) {
                JobSeekersDetailActivity.start(mContext, String.valueOf(data.getId()), 4, data);
            } else {
                getExtends(data);
            }
        }
    }

    private void getExtends(BResumeBean dataBean) {
        //显示loadding
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq()
                .getBUserExtends(1, 1)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new rx.Observer<EquityBean>() {

                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mErrorPageView.hideLoading();
                        KLog.a(e.toString());
                        e.printStackTrace();
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(EquityBean mEquityBean) {
                        // Only a non-null response with code 1 goes on to the rights check. Its
                        // message is toasted in either case.
                        if (mEquityBean != null && mEquityBean.getCode() == 1) {
                            setClickData(mEquityBean.getData(), dataBean);
                        }
                        if (mEquityBean != null && !TextUtils.isEmpty(mEquityBean.getMsg())) {
                            ToastUtils.showShort(mEquityBean.getMsg());
                        }
                    }
                });
    }

    /**
     * 1 简历查看
     */
    private void setClickData(EquityBean.DataBean mDataBean, BResumeBean dataBean) {
        if (mDataBean != null) {
            // blockState 0 sends the user to the certification status screen before any quota
            // check. -1 (no saved value) and every other state fall through to the switch.
            if (blockState == 0) {
                EnterpriseCertificationStatusActivity.start(mContext, 4, "");
            } else {
                // Only ordinal 1 is handled. With number 3 the resume opens, with 0 the
                // daily-limit toast shows, and other ordinals do nothing.
                switch (mDataBean.getOrdinal()) {
                    case 1: //简历查看权限
                        if (mDataBean.getNumber() > 0) {
                            JobSeekersDetailActivity.start(mContext, String.valueOf(dataBean.getId()), 4, dataBean);
                        } else {
                            ToastUtils.showShort("每日可查看简历数已达上限");
                        }
                        break;
                }
            }
        }
    }

    private void saveWxNum(String messageEvent) {
        mErrorPageView.showLoading();
        // The wx number is sent as the single "wx" field of the request body.
        RequestParams params = new RequestParams();
        params.put("wx", messageEvent);
        RetrofitManager.getInstance().getDefaultReq().saveEnterpriseUserInfo(params.getBody())
                .compose(RxUtil.rxSchedulerHelper())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    // A failed request reaches onError, not onCompleted, so the loading view shown
                    // earlier is hidden there too.
                    @Override
                    public void onError(Throwable e) {
                        mErrorPageView.hideLoading();
                        e.printStackTrace();
                        KLog.a(e.toString());
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(BaseBean<String> mDataBeanBaseBean) {
                        // The number is cached locally under "wxnum" only after the server returns
                        // code 1. On failure, the server's message is shown if there is one.
                        if (mDataBeanBaseBean.getCode() == 1) {
                            ToastUtils.showShort("微信号保存成功");
                            SPUtil.put(mContext, "wxnum", messageEvent); //保存微信号本地
                        } else if (!TextUtils.isEmpty(mDataBeanBaseBean.getMsg())) {
                            ToastUtils.showShort(mDataBeanBaseBean.getMsg());
                        }
                    }
                });
    }

    @Override
    protected void initToolBar() {

    }

    /**
     * 存储所需要申请的权限
     */
    private String[] permissions = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * EasyPermissions处理权限返回
     *
     * @param requestCode  请求代码
     * @param permissions  申请的权限
     * @param grantResults 请求结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Calling super first keeps the base activity's handling. The forwarded result then
        // reaches the two callbacks below, which take no action here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    private void requestBuddyInfo() {
    }
}
