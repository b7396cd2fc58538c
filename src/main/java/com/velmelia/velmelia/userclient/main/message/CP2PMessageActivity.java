/*
 * Runs a one-to-one chat screen built on the NIM SDK, with a header showing the peer's name,
 * title, a verification badge and the job being discussed. onCreate reads the peer account from
 * the intent, finds the header views and registers SDK observers. It then merges the header fields
 * with the extension map stored on the SDK's recent-contact record and writes the merged map back,
 * so the header survives between visits. The header fields are shared state: a sticky EventBus
 * handler can fill them before the merge runs, and the merge keeps any non-empty value already
 * set. The same handler also saves a WeChat id into the user's résumé through two chained
 * requests, and asks for recording permissions.
 */
package com.velmelia.velmelia.userclient.main.message;

import android.Manifest;
import android.annotation.SuppressLint;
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
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.https.ApiService;
import com.velmelia.velmelia.https.RequestParams;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.discover.DisReportActivity;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.entity.CStationDetailsBean;
import com.velmelia.velmelia.userclient.entity.CommonSortBean;
import com.velmelia.velmelia.userclient.entity.ResumeBean;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.utils.SoftHideKeyBoardUtil;
import com.velmelia.velmelia.wangyiyun.DemoCache;
import com.velmelia.velmelia.widget.dialog.CommonBottomMoreDialog;
import com.velmelia.velmelia.widget.dialog.PermissionRequestDialog;
import com.ruffian.library.widget.RTextView;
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

/**
 * 点对点聊天界面.
 */
public class CP2PMessageActivity extends CBaseMessageActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Peer account taken from the "account" extra; used for blacklist calls, the recent-contact
     * lookup and the chatting-account setting.
     */
    private String contactId;
    /**
     * Set in onResume and cleared in onStop, not in onPause; showCommandMessage returns early
     * while it is false.
     */
    private boolean isResume = false;

    private TextView mTvTitle;
    private RTextView mTvAuthentication;
    private TextView mTvPosition;
    /**
     * Recent-contact record for the peer; stays null when the logged-in account is unknown or
     * equals contactId, and then nothing is persisted.
     */
    private RecentContact contact;
    /**
     * Header values stored on the recent contact; getRecentExtension replaces it with the
     * contact's own map or with a new map.
     */
    private Map<String, Object> extension = new HashMap<>();

    /**
     * Header fields default to empty, and authentication defaults to "0"; an empty value means
     * unknown and lets the stored value fill it.
     */
    private String name = "";
    private String position = "";
    private String positionName = "";
    private String authentication = "0";
    /**
     * Job details received from a POST_C_STATION event; when set, getRecentExtension re-posts it
     * instead of the bare position name.
     */
    private CStationDetailsBean.DataBean dataBean;


    /**
     * 启动聊天
     *
     * @param context:上下文环境
     * @param contactId：聊天对象账号
     * @param customization:自定义数据
     * @param anchor:定位消息
     */
    public static void start(Context context, String contactId, SessionCustomization customization, IMMessage anchor) {
        // The extras written here are later passed to the message fragment as its arguments, so
        // their keys must match what the fragment reads.
        Intent intent = new Intent();
        intent.putExtra("account", contactId);
        intent.putExtra("customization", customization);
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        intent.setClass(context, CP2PMessageActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance at the top of the task, which then
        // receives the intent through onNewIntent instead of being created again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before getRecentExtension, so header fields delivered by sticky events can be in
        // place before the merge.
        registerEventBus();

        contactId = getIntent().getStringExtra("account");
        // Views must exist before getRecentExtension, because it ends in setTopData, which writes
        // to them.
        findViewId();
        requestBuddyInfo();
        displayOnlineState();
        registerObservers(true);

        ImmersionBarUtil.setImmersiveStautusBar(this, true);
        /**
         * 解决聊天界面输入框被键盘挡住的问题
         */
        SoftHideKeyBoardUtil.assistActivity(this);
        // Done last so the views, contactId and any event-supplied fields are all ready.
        getRecentExtension();
    }

    private void findViewId() {
        mTvTitle = findViewById(R.id.mTvTitle);
        mTvPosition = findViewById(R.id.mTvPosition);
        mTvAuthentication = findViewById(R.id.mTvAuthentication);
        ImageView mIvMore = findViewById(R.id.mIvMore);
        TextView mTvBack = findViewById(R.id.mTvBack);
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

    private void showMoreDialog() {
        // Read once when the dialog opens; onBlacklist toggles based on this captured value, and
        // the "取消拉黑TA" label is passed only when the peer is already blacklisted.
        boolean black = NIMClient.getService(FriendService.class).isInBlackList(contactId);
        CommonBottomMoreDialog dialog = new CommonBottomMoreDialog(mContext, black ? "取消拉黑TA" : "");
        dialog.setConfirmListener(new CommonBottomMoreDialog.ConfirmListener() {
            @Override
            public void onReport() {
                // Opens the report screen with type 2, the current user id and the peer account.
                DisReportActivity.start(mContext, 2, AppUtils.getUserId(mContext), contactId);
            }

            @Override
            public void onBlacklist() {
                KLog.a("black=" + black);
                if (black) {
                    NIMClient.getService(FriendService.class).removeFromBlackList(contactId)
                            .setCallback(new RequestCallbackWrapper<Void>() {
                                @Override
                                public void onResult(int code, Void result, Throwable exception) {
                                    ToastUtils.showShort("已取消拉黑");
                                }
                            });
                } else {
                    //加入黑名单
                    NIMClient.getService(FriendService.class).addToBlackList(contactId)
                            .setCallback(new RequestCallbackWrapper<Void>() {
                                @Override
                                public void onResult(int code, Void result, Throwable exception) {
                                    ToastUtils.showShort("已拉黑");
                                }
                            });
                }

            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    private void getRecentExtension() {
        KLog.a("contactId" + contactId);
        // A record is looked up only for a known logged-in account chatting with someone else;
        // when none exists, an empty one stamped with the current time is created so the extension
        // has somewhere to live.
        if (DemoCache.getAccount() != null && !DemoCache.getAccount().equals(contactId)) {
            KLog.a("DemoCache.getAccount()" + DemoCache.getAccount());
            MsgService service = NIMClient.getService(MsgService.class);
            contact = service.queryRecentContact(contactId, SessionTypeEnum.P2P);
            contact = (contact == null) ?
                    service.createEmptyRecentContact(contactId,
                            SessionTypeEnum.P2P, 0, System.currentTimeMillis(), true)
                    : contact;
        }

        if (contact != null) {
            extension = contact.getExtension();
        }
        String name1 = "";
        String position1 = "";
        String phone1 = "";
        String wxNum1 = "";
        String positionName1 = "";
        String authentication1 = "0";
        // Merge rule: a non-empty in-memory value wins and the stored value fills gaps. For
        // example, name "" with stored "Li" becomes "Li", while name "Wang" keeps "Wang".
        // Authentication is taken from the store only when name is empty, and a null stored
        // position becomes "". The four merged values are then written back into the map.
        if (extension != null && extension.size() > 0) {
            name1 = (String) extension.get("name");
            position1 = (String) extension.get("position");
            phone1 = (String) extension.get("phone");
            wxNum1 = (String) extension.get("wxNum");
            positionName1 = (String) extension.get("positionName");
            authentication1 = (String) extension.get("authentication");
            authentication = TextUtils.isEmpty(name) ? authentication1 : authentication;
            name = TextUtils.isEmpty(name) ? name1 : name;
            position = TextUtils.isEmpty(position) ? (position1 == null ? "" : position1) : position;
            positionName = TextUtils.isEmpty(positionName) ? positionName1 : positionName;
            extension.put("name", name);
            extension.put("position", position);
            extension.put("authentication", authentication);
            extension.put("positionName", positionName);
        } else {
            // Nothing stored yet, so a new map gets only the non-empty fields plus authentication,
            // which is always written ("0" by default).
            KLog.a("-------第一次保存");
            extension = new HashMap<>();
            if (!TextUtils.isEmpty(name)) {
                extension.put("name", name);
            }
            if (!TextUtils.isEmpty(position)) {
                extension.put("position", position);
            }
            extension.put("authentication", authentication);
            if (!TextUtils.isEmpty(positionName)) {
                extension.put("positionName", positionName);
            }
        }
        // Re-posts the job as a sticky event for other subscribers: dataBean under this class's
        // simple name, or else the position name string under POST_C_STATION. This class's own
        // handler acts on POST_C_STATION only when the payload is a DataBean, so the string form
        // is ignored here.
        if (dataBean == null) {
            if (!TextUtils.isEmpty(positionName)) {
                EventBus.getDefault().postSticky(new NetUtils.MessageEvent("POST_C_STATION", positionName));
            }
        } else {
            EventBus.getDefault().postSticky(new NetUtils.MessageEvent(CP2PMessageActivity.class.getSimpleName(), dataBean));
        }
        KLog.a("name1=" + name1 + "----name=" + name);
        KLog.a("position1=" + position1 + "----position=" + position);
        KLog.a("positionName1=" + positionName1 + "----positionName=" + positionName);
        KLog.a("phone1=" + phone1);
        KLog.a("wxNum1=" + wxNum1);
        KLog.a("authentication1=" + authentication1 + "----authentication=" + authentication);
        // The header is drawn from the merged fields first, and then the same values are persisted
        // on the recent contact.
        setTopData();
        setRecentData();
    }

    private void setTopData() {
        KLog.a("name=" + name);
        KLog.a("position=" + position);
        KLog.a("authentication=" + authentication);
        KLog.a("positionName=" + positionName);
        //是否实名  0:未实名 1:已实名
        mTvAuthentication.setVisibility(authentication.equals("1") ? View.VISIBLE : View.GONE);
        // Without a name, the title falls back to the SDK's display name for the session;
        // otherwise name "Wang" and position "HR" give "Wang·HR".
        mTvTitle.setText(TextUtils.isEmpty(name) ? UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P) : name + "·" + position);
        // An empty positionName shows the default "招聘者" label; otherwise it shows the job being
        // discussed.
        mTvPosition.setText(TextUtils.isEmpty(positionName) ? "招聘者" : "正在沟通的岗位:" + positionName);
    }

    private void setRecentData() {
        if (contact != null) {
            // Attaches the merged map and saves the record through the SDK; skipped when no recent
            // contact was resolved.
            contact.setExtension(extension);
            KLog.a("json-" + new Gson().toJson(extension));
            NIMClient.getService(MsgService.class).updateRecent(contact);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters every observer that onCreate registered, using the same method with false,
        // and removes three sticky reply-id events so a later chat screen does not receive them.
        registerObservers(false);
        NetUtils.removeStickyEvent(EventBus.getDefault(), "POST_WECHAT_REPLYID");
        NetUtils.removeStickyEvent(EventBus.getDefault(), "POST_RESUME_REPLYID");
        NetUtils.removeStickyEvent(EventBus.getDefault(), "POST_PHONE_REPLYID");

    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the current chatting account so the SDK no longer treats this conversation as
        // open while the screen is hidden.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResume = true;
        // Marks this peer as the open P2P conversation whenever the screen returns to the
        // foreground.
        NIMClient.getService(MsgService.class).setChattingAccount(contactId, SessionTypeEnum.P2P);
    }

    @Override
    protected void onStop() {
        super.onStop();
        isResume = false;
    }

    private void displayOnlineState() {
        // Returns early when online state is disabled, leaving the subtitle untouched.
        if (!NimUIKitImpl.enableOnlineState()) {
            return;
        }
        String detailContent = NimUIKitImpl.getOnlineStateContentProvider().getDetailDisplay(sessionId);
        setSubTitle(detailContent);
    }

    /**
     * One method both adds and removes observers, so registration and removal stay paired; the
     * online-state listener depends on enableOnlineState on both sides.
     */
    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeCustomNotification(commandObserver, register);
        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, register);
        NimUIKit.getContactChangedObservable().registerObserver(friendDataChangedObserver, register);
        if (NimUIKit.enableOnlineState()) {
            NimUIKit.getOnlineStateChangeObservable().registerOnlineStateChangeListeners(onlineStateChangeObserver, register);
        }
    }

    /**
     * Ignores notifications for other sessions or non-P2P sessions.
     */
    private Observer<CustomNotification> commandObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification message) {
            if (!sessionId.equals(message.getSessionId()) || message.getSessionType() != SessionTypeEnum.P2P) {
                return;
            }
            showCommandMessage(message);
        }
    };

    /**
     * Reacts only when the changed accounts include this session.
     */
    private UserInfoObserver userInfoObserver = new UserInfoObserver() {
        @Override
        public void onUserInfoChanged(List<String> accounts) {
            if (!accounts.contains(sessionId)) {
                return;
            }
            requestBuddyInfo();
        }
    };

    /**
     * Every friend or blacklist change resets the title to the SDK display name, replacing any
     * "name·position" title set by setTopData.
     */
    private ContactChangedObserver friendDataChangedObserver = new ContactChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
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


    private void requestBuddyInfo() {

    }

    /**
     * Refreshes the subtitle only when this session's account is among those whose state changed.
     */
    private OnlineStateChangeObserver onlineStateChangeObserver = new OnlineStateChangeObserver() {
        @Override
        public void onlineStateChange(Set<String> accounts) {
            if (!accounts.contains(sessionId)) {
                return;
            }
            displayOnlineState();
        }
    };

    /**
     * Notifications are handled only between onResume and onStop; content that is not valid JSON
     * is caught and ignored.
     */
    protected void showCommandMessage(CustomNotification message) {
        if (!isResume) {
            return;
        }

        String content = message.getContent();
        try {
            JSON.parseObject(content).getIntValue("id");
        } catch (Exception e) {

        }
    }

    @Override
    protected CMessageFragment fragment() {
        // Reuses the intent extras (account, customization, optional anchor) as fragment arguments
        // and adds the P2P session type under "type".
        Bundle arguments = getIntent().getExtras();
        arguments.putSerializable("type", SessionTypeEnum.P2P);
        CMessageFragment fragment = new CMessageFragment();
        fragment.setArguments(arguments);
        fragment.setContainerId(R.id.message_fragment_container);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.nim_c_message_activity;
    }

    @Override
    protected void initToolBar() {
    }

    @SuppressLint("CheckResult")
    private void getHXToolData() {
        // Fetches the common reply list and, on code 1, posts it as a sticky event keyed by this
        // class's simple name; the subscription ends when the activity is destroyed.
        RetrofitManager.getInstance().getDefaultReq()
                .getCommonReplyList()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<CommonSortBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.a("e=" + e.getMessage());
                        e.printStackTrace();
                    }

                    @SuppressLint("CheckResult")
                    @Override
                    public void onNext(CommonSortBean hxToolsListBean) {
                        if (hxToolsListBean.getCode() == 1) {
                            EventBus.getDefault().postSticky(new NetUtils.MessageEvent(CP2PMessageActivity.class.getSimpleName(), hxToolsListBean));
                        }
                    }
                });
    }

    @Override
    protected boolean enableSensor() {
        return true;
    }

    /**
     * Sticky main-thread handler; it dispatches on the ctrl key, and unknown keys fall through
     * without effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(NetUtils.MessageEvent messageEvent) {
        KLog.a("messageEvent=" + messageEvent.ctrl);

        // The message is the WeChat id typed in the input panel; it is saved by resubmitting the
        // résumé.
        if ((CInputPanel.class.getSimpleName() + "save_wxnum").equals(messageEvent.ctrl)) {
            showResumeData((String) messageEvent.message);

        } else if ("POST_C_STATION".equals(messageEvent.ctrl)) {
            //c端发送卡片跳转职位详情
            if (messageEvent.message instanceof CStationDetailsBean.DataBean) {
                // Header fields set here reach the screen only when getRecentExtension runs
                // afterwards, as it does in onCreate.
                dataBean = (CStationDetailsBean.DataBean) messageEvent.message;
                CStationDetailsBean.DataBean.ExtdataBean ex = dataBean.getExtdata();
                if (ex != null) {
                    KLog.a("ex=" + new Gson().toJson(ex));
                    name = ex.getNikeName();
                    // The numeric real-name flag becomes the string setTopData compares against,
                    // so 1 becomes "1".
                    authentication = String.valueOf(ex.getRealPass());
                    position = ex.getPosition();
                }
                positionName = dataBean.getPositionName();
                // Removing the sticky event stops it from being delivered again to later
                // subscribers.
                NetUtils.removeStickyEvent(EventBus.getDefault(), "POST_C_STATION");
            }
        } else if ((CInputPanel.class.getSimpleName()).equals(messageEvent.ctrl)) {
            if ("RECORD_AUDIO".equals((messageEvent.message))) {
                // When any of the three permissions is missing, an explanation dialog is shown
                // first, and its confirm action requests all of them with request code 1.
                if (!EasyPermissions.hasPermissions(this, permissions)) {
                    new PermissionRequestDialog(this, () -> {
                        EasyPermissions.requestPermissions(this, getString(R.string.common_permission_text), 1, permissions);
                    }).showDialog(permissions);
                }
            }
        }
    }

    /**
     * Loads the current résumé first so it can be resubmitted with only the WeChat id changed;
     * nothing is saved unless the load returns code 1.
     */
    private void showResumeData(String wx) {
        RetrofitManager.getInstance()
                .getDefaultReq()
                .getResumeInfo()
                .compose(this.<ResumeBean>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxUtil.<ResumeBean>rxSchedulerHelper())
                .subscribe(new rx.Observer<ResumeBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.getMessage());
                    }

                    @Override
                    public void onNext(ResumeBean baseBean) {
                        if (baseBean != null)
                            if (baseBean.getCode() == 1) {
                                setResumeData(baseBean.getData(), wx);
                            }
                    }
                });
    }

    private void setResumeData(ResumeBean.DataBean bean, String wx) {
        saveResumeData(bean, wx);
    }

    private void saveResumeData(ResumeBean.DataBean bean, String wx) {
        ApiService apiService = RetrofitManager.getInstance().getDefaultReq();
        RequestParams paramsBuilder = new RequestParams();
        // Empty or null text fields are sent as "", while the other fields are passed exactly as
        // the bean holds them.
        paramsBuilder.put("birthDate", TextUtils.isEmpty(bean.getBirthDate()) ? "" : bean.getBirthDate());

        paramsBuilder.put("education", TextUtils.isEmpty(bean.getEducation()) ? "" : bean.getEducation());

        paramsBuilder.put("expectedSalary", bean.getExpectedSalary());

        paramsBuilder.put("gander", bean.getGander());

        paramsBuilder.put("homeTown", TextUtils.isEmpty(bean.getHomeTown()) ? "" : bean.getHomeTown());

        // Sending the stored id makes the server update this résumé rather than a new one.
        paramsBuilder.put("id", bean.getId());

        paramsBuilder.put("jobState", bean.getJobState());

        paramsBuilder.put("name", TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());

        paramsBuilder.put("skills", TextUtils.isEmpty(bean.getSkills()) ? "" : bean.getSkills());

        paramsBuilder.put("wantWorks", TextUtils.isEmpty(bean.getWantWorks()) ? "" : bean.getWantWorks());

        paramsBuilder.put("worked", !TextUtils.isEmpty(bean.getWorked()) ? bean.getWorked() : "");

        // Only the WeChat id comes from the caller; every other field comes from the loaded
        // résumé.
        paramsBuilder.put("wx", wx);


        apiService.saveResumeInfo(paramsBuilder.getBody())
                .compose(RxUtil.<BaseBean<String>>rxSchedulerHelper())
                .compose(this.<BaseBean<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.toString());
                    }

                    @Override
                    public void onNext(BaseBean<String> stringBaseBean) {
                        // Only on code 1 is the id also cached locally under "wxnum"; otherwise
                        // the server's message is shown when there is one.
                        if (stringBaseBean.getCode() == 1) {

                            ToastUtils.showShort("微信号保存成功");
                            SPUtil.put(mContext, "wxnum", wx);
                        } else {

                            if (!TextUtils.isEmpty(stringBaseBean.getMsg())) {
                                ToastUtils.showShort(stringBaseBean.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * 所需录音及存储权限
     */
    private String permissions[] = {Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


}
