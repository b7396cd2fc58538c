/*
 * Hosts the message screen as two tabs in a ViewPager driven by a sliding tab layout: a chat list
 * first, then a notification list. It also keeps the instant-messaging session logged in while the
 * fragment lives. initViews pads the title and shows the read button only on the first tab.
 * initData registers an online-status observer, which is removed in onDestroy, and builds or
 * refreshes the pager. When the observer reports UNLOGIN, getWYYAccount fetches an account and
 * token from the app server, and doLogin signs in with them, then saves the login and applies
 * notification settings.
 */
package com.velmelia.velmelia.userclient.main.message;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseFragment;
import com.velmelia.velmelia.base.ViewHolder;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.entity.WYUserBean;
import com.velmelia.velmelia.userclient.main.home.adapter.InnerPagerAdapter;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.wangyiyun.DemoCache;
import com.velmelia.velmelia.wangyiyun.preference.Preferences;
import com.velmelia.velmelia.wangyiyun.preference.UserPreferences;
import com.ruffian.library.widget.RTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * 消息
 *
 */

public class MessageHomeFragment extends BaseFragment {

  @BindView(R.id.mLlTitle)
  RelativeLayout mLlTitle;
  @BindView(R.id.mTvRead)
  RTextView mTvRead;
  @BindView(R.id.mSmartRefreshLayout)
  SmartRefreshLayout mSmartRefreshLayout;
  @BindView(R.id.mTabLayout)
  SlidingTabLayout mTabLayout;
  @BindView(R.id.mViewPager)
  ViewPager mViewPager;
  /**
   * Created by addRecentContactsFragment and placed as the first page.
   */
  private ChatMessageV2Fragment fragment1;
  private int curPage = 0;
  /**
   * Titles pair with mFragments by index: index 0 labels the chat list and index 1 labels the
   * MessageFragment.
   */
  private String[] mTitles = { "互动消息", "通知" };

  public MessageHomeFragment() {
    // Required empty public constructor
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
  }
  /**
   * Creates a new instance of this fragment.
   *
   * @return A new instance of fragment MessageHomeFragment.
   */
  public static MessageHomeFragment newInstance() {
    MessageHomeFragment fragment = new MessageHomeFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Cleared and refilled on each initData call, so repeated calls do not stack duplicate pages.
   */
  private ArrayList<Fragment> mFragments = new ArrayList<>();
  @Override
  protected int getLayoutId() {
    return R.layout.fragment_message_v2;
  }

  @Override
  protected void initViews(ViewHolder holder, View rootView, ViewGroup container) {
    setTitleTopMargin();
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        KLog.a("onPageSelected=position="+ position);
        // The read button belongs only to page 0, so it is hidden when the notification tab is
        // selected.
        mTvRead.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });

  }

  /**
   * true subscribes and false unsubscribes, both with the same observer object. The field
   * therefore must not be replaced between the two calls, or the removal would miss it.
   */
  private void registerObservers(boolean register){
    NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver,
            register);
  }

  Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {

    @Override
    public void onEvent(StatusCode code) {

      // Statuses that will not log in again by themselves, such as being kicked out, are only
      // logged here.
      if (code.wontAutoLogin()) {
        // 用户被踢出
        KLog.a("kick out desc: "+ code.getDesc());
      }else {
        if (code == StatusCode.NET_BROKEN) {
          // 网络断开
          KLog.a("kick out desc: 2131821207");
        } else if (code == StatusCode.UNLOGIN) {
          // 重新登录
          KLog.a("kick out desc: 2131821223");
          // UNLOGIN is the only status that starts a new login; NET_BROKEN, CONNECTING and
          // LOGINING are only logged.
          getWYYAccount();
        } else if (code == StatusCode.CONNECTING) {
          // 连接中
          KLog.a("kick out desc: 2131821221");
        } else if (code == StatusCode.LOGINING) {
          // 登录中
          KLog.a("kick out desc: 2131821222");
        }
      }
    }
  };

  @Override
  public void onDestroyView() {
	  super.onDestroyView();
	  KLog.a("onDestroyView");
  }

  @Override
  public void onDestroy(){
    // Unregisters the observer that initData registered, so it is not called after the fragment is
    // destroyed.
    registerObservers(false);
    super.onDestroy();
  }

  @Override
  protected void initData() {
    registerObservers(true);
    //最近消息列表
    mFragments.clear();
    // fragment1 must exist before it is added below; otherwise the first page would be null.
    addRecentContactsFragment();
    MessageFragment fragment = new MessageFragment();
    mFragments.add(fragment1);
    mFragments.add(fragment);
    // If tabs already exist, initData has run before on this view, so the tab layout is refreshed
    // against the existing pager instead of getting a second adapter.
    if(mTabLayout.getTabCount() > 0) {
      mTabLayout.notifyDataSetChanged();
      mTabLayout.onPageSelected(0);
      KLog.a("mTabLayout.getCurrentTab()="+ mTabLayout.getCurrentTab());

    }else {
      InnerPagerAdapter adapter = new InnerPagerAdapter(getChildFragmentManager(), mFragments, mTitles);
      mViewPager.setAdapter(adapter);
      // There are two pages, so a limit of 2 keeps both alive while switching tabs.
      mViewPager.setOffscreenPageLimit(2);
      mTabLayout.setViewPager(mViewPager);
      mTabLayout.onPageSelected(0);
      KLog.a("onPageSelected="+ mTabLayout.getCurrentTab());

    }
    // Both branches finish on the first tab.
    mViewPager.setCurrentItem(0);

  }

  @Override
  public void onPause() {
    super.onPause();
    KLog.a("onPause");
    displayOnPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    KLog.a("onResume");
    // A fragment hidden behind another tab still resumes with its activity; it only counts as
    // viewing messages while shown.
    if (!isHidden()) {
      // isHidden() is checked because a hidden fragment still gets onResume from its activity.
      // Without the check, the chatting account would be set to "all" while another tab is in
      // front.
      displayOnResume();
    }
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    KLog.a("hidden="+ hidden);
    if(hidden){
      // Hiding and pausing both reset the chatting account, so it stays at "all" only while this
      // screen is visible.
      displayOnPause();
    }else{
      displayOnResume();
    }

  }

  private void displayOnResume(){
    // Set to "all" while the screen is visible; displayOnPause sets MSG_CHATTING_ACCOUNT_NONE.
    NIMClient.getService(MsgService.class).setChattingAccount("all", SessionTypeEnum.None);

  }

  private void displayOnPause(){
    NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
  }

  private void setTitleTopMargin(){
    int statusBarHeight = getStatusBarHeight();
    // Top padding is the status bar height plus y20. For example, a 24px status bar and a 20px y20
    // give 44px of top padding; the bottom padding is y10.
    mLlTitle.setPadding(0,(int)(statusBarHeight + CommonUtils
        .getDimens(R.dimen.y20)),0,(int)CommonUtils
        .getDimens(R.dimen.y10));
  }

  @OnClick({R.id.mTvRead})
  public void onClick(View v) {
    if(AntiShake.check(v.getId())) {
      //判断太频繁
      return;
    }
    switch (v.getId()) {
      case R.id.mTvRead:
        // The event carries this class's simple name and the REFRESH_DATA tag, so a receiver can
        // tell which screen asked for the refresh.
        EventBus.getDefault().post(new NetUtils.MessageEvent(MessageHomeFragment.class.getSimpleName(), "REFRESH_DATA"));
        break;

    }
  }

  /**
   * ********************** 最近联系人 **********************
   */

  private void addRecentContactsFragment() {
      fragment1 = new ChatMessageV2Fragment();
  }

  /**
   * ********************** 注销 **********************
   */

  private void kickOut(StatusCode code) {
    KLog.a("code=" + code);
    Preferences.clearUserToken();
    if (code == StatusCode.PWD_ERROR) {
      KLog.a("user password error");
      ToastHelper.showToast(getActivity(), R.string.login_failed);
    } else {
      KLog.a("Kicked!");
    }
    // Only DATA_UPGRADE passes a message, the database-encryption string; every other code passes
    // an empty string.
    onLogout(code == StatusCode.DATA_UPGRADE ? getString(R.string.kickout_encrypt_database): "");
  }

  private void onLogout(String desc) {
    KLog.a("desc=" + desc);
  }
  private void getWYYAccount(){
    // The request is bound until DESTROY, so a reply that arrives after the fragment is destroyed
    // is not delivered to the observer below.
    RetrofitManager.getInstance().getDefaultReq().getWYUser()
        .compose(this.<WYUserBean>bindUntilEvent(FragmentEvent.DESTROY))
        .compose(RxUtil.<WYUserBean>rxSchedulerHelper())
        .subscribe(new rx.Observer<WYUserBean>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            e.printStackTrace();
            KLog.a(e.getMessage());
          }

          @Override
          public void onNext(WYUserBean bean) {
            // A login is started only when the reply has code 1 and non-null data; any other reply
            // is dropped without logging.
            if (bean != null && bean.getCode() == 1 && bean.getData() != null) {
              doLogin(bean.getData().getAccid(),bean.getData().getToken(),1);
            }
          }
        });

  }
  private void doLogin(String account, String token, int mPlatform){
    // 登录
    final LoginInfo loginInfo = new LoginInfo(account, token);
    RequestCallback<LoginInfo> callback =
        new RequestCallback<LoginInfo>() {
          @Override
          public void onSuccess(LoginInfo param) {
            KLog.a("login success");
            KLog.a("param="+ param.getAccount());
            // The account is cached, the login is saved and notification settings are applied only
            // after the SDK reports success.
            DemoCache.setAccount(account);
            saveLoginInfo(loginInfo);
            initNotificationConfig();
          }

          @Override
          public void onFailed(int code) {
            // Failure code 302 is the only one logged; other failures and exceptions pass
            // silently.
            if (code == 302) {
              KLog.a("账号密码错误");
            }
          }

          @Override
          public void onException(Throwable exception) {
          }
        };
    // login is asynchronous, so the callback runs later, not before this method returns.
    NIMClient.getService(AuthService.class).login(loginInfo).setCallback(callback);
  }

  private void saveLoginInfo(final LoginInfo loginInfo) {
    Preferences.saveLoginInfo(loginInfo);
  }

  private void initNotificationConfig() {
    // 初始化消息提醒配置
    NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

    // 加载状态栏配置
    StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
    // If no status-bar config is stored, the one from DemoCache is used and saved, so later calls
    // read it from UserPreferences.
    if (statusBarNotificationConfig == null) {
      statusBarNotificationConfig = DemoCache.getNotificationConfig();
      UserPreferences.setStatusConfig(statusBarNotificationConfig);
    }
    // 更新配置
    statusBarNotificationConfig.notificationEntrance = MainActivity.class;
    KLog.a("notificationEntrance1="+ statusBarNotificationConfig.notificationEntrance);
    // notificationEntrance is set before the update, so tapping a status-bar notification opens
    // MainActivity.
    NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
  }
}
