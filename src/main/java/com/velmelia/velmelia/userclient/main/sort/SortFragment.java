/*
 * Shows a three-tab pager of list pages with a city selector, a search entry and a filter button.
 * initViews registers for EventBus and shows the saved city name, then initData starts the
 * city-list and filter-condition requests and builds the tabs without waiting for either. Results
 * and city changes reach other screens as NetUtils.MessageEvent posts keyed by this class's simple
 * name: filter conditions are posted sticky, and city changes carry the current tab index. The
 * errorCode field records whether the last filter request failed, and both the filter click and a
 * child page's refresh event retry the request only in that case.
 */
package com.velmelia.velmelia.userclient.main.sort;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.FraCommUtil;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseFragment;
import com.velmelia.velmelia.base.ViewHolder;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.SelectCityV2Activity;
import com.velmelia.velmelia.userclient.activity.search.SearchActivity;
import com.velmelia.velmelia.userclient.entity.AllCitySortBean;
import com.velmelia.velmelia.userclient.entity.AllSortBean;
import com.velmelia.velmelia.userclient.main.home.adapter.InnerPagerAdapter;
import com.velmelia.velmelia.userclient.main.sort.fragment.SortListFragment;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.widget.LocationPop;
import com.ruffian.library.widget.RTextView;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

import rx.Observer;

@Deprecated
public class SortFragment extends BaseFragment {
    @BindView(R.id.mTvNowAddress)
    TextView mTvNowAddress;
    @BindView(R.id.mIvGuide)
    ImageView mIvGuide;
    @BindView(R.id.mLlLocation)
    LinearLayout mLlLocation;
    @BindView(R.id.mTabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.mTvFiltrate)
    RTextView mTvFiltrate;
    @BindView(R.id.mLlTop)
    LinearLayout mLlTop;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.mLlTitle)
    LinearLayout mLlTitle;
    @BindView(R.id.mRlSearch)
    RelativeLayout mRlSearch;
    /**
     * The number of titles sets how many SortListFragment pages setSortData builds, and each
     * page's index is passed to it as "position".
     */
    private String[] mTitles = {"赏金职位", "同城推荐", "就近分配"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Written only by the getAllSortData callbacks, and read by the filter click and the refresh
     * event to decide whether to request again.
     */
    private int errorCode = 0; //1为筛选条件请求失败，0为成功
    /**
     * Filled from the last city response with code 1; while it stays empty, the refresh handler
     * requests the cities again.
     */
    private List<AllCitySortBean.DataBean> allCityBeanList = new ArrayList<>();
    private LocationPop locationPop;//城市列表
    /**
     * Compared with each picked city, so a change event is posted only when the name actually
     * differs.
     */
    private String locationName; //当前城市名

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sort;
    }

    @Override
    protected void initViews(ViewHolder holder, View converView, ViewGroup container) {
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // it is already done.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Uses the placeholder when no "city" has been stored, and the empty check below also
        // covers a stored empty string.
        locationName = (String) SPUtil.get(mActivity, "city", "未定位");
        KLog.a("locationName=" + locationName);
        mTvNowAddress.setText(!TextUtils.isEmpty(locationName) ? locationName : "未定位");
        setTitleTopMargin();

    }

    private void setTitleTopMargin() {
        // Top padding is the status bar height plus y20, and bottom padding is y20; for example, a
        // 24 px status bar and y20 = 20 px give top 44 and bottom 20.
        int statusBarHeight = getStatusBarHeight();
        mLlTitle.setPadding(0, (int) (statusBarHeight + CommonUtils.getDimens(R.dimen.y20)), 0, (int) CommonUtils.getDimens(R.dimen.y20));
    }


    @Override
    protected void initData() {
        // Both requests run asynchronously, so their callbacks may arrive after the tabs and the
        // post below.
        getCityData();
        getAllSortData();
        setTabTabLayout();
        // This post is not sticky, so only subscribers that are already registered receive the
        // starting city name.
        EventBus.getDefault().post(new NetUtils.MessageEvent(SortFragment.class.getSimpleName(), locationName));
    }

    public void getCityData() {
        // Binding until DESTROY drops the result once the fragment is destroyed, so the callbacks
        // do not run against a finished fragment.
        RetrofitManager.getInstance().getDefaultReq().getCityListNotOrder()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<AllCitySortBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(AllCitySortBean allCitySortBean) {
                        // Responses with any code other than 1 leave the city list and the popup
                        // unchanged.
                        if (allCitySortBean.getCode() == 1){
                            initLocationData(allCitySortBean.getData());
                        }
                    }
                });
    }


    //设置tabLayout
    private void setTabTabLayout() {
        // The page list is rebuilt on every call; when tabs already exist, the tab layout is only
        // asked to redraw.
        setSortData();
        if (mTabLayout.getTabCount() > 0) {
            mTabLayout.notifyDataSetChanged();
        } else {
            InnerPagerAdapter innerPagerAdapter = new InnerPagerAdapter(getChildFragmentManager(),
                    mFragments, mTitles);
            mViewPager.setAdapter(innerPagerAdapter);
            // A limit of 3 covers both of the other pages, so none of the three pages is destroyed
            // when switching tabs.
            mViewPager.setOffscreenPageLimit(3);
            mTabLayout.setViewPager(mViewPager);
            // Applies the selected-tab state to the first tab right after the tabs are attached.
            mTabLayout.onPageSelected(0);
        }

    }

    private void setSortData() {
        mFragments.clear();
        for (int i = 0; i < mTitles.length; i++) {
            SortListFragment sortListFragment = new SortListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            sortListFragment.setArguments(bundle);
            mFragments.add(sortListFragment);
        }
    }

    @OnClick({R.id.mLlLocation, R.id.mRlSearch, R.id.mTvFiltrate})
    public void onClick(View view) {
        // AntiShake reports a repeat click on the same id, and such a click is ignored.
        if (AntiShake.check(view.getId())) {    //判断是否多次点击
            return;
        }
        switch (view.getId()) {
            case R.id.mLlLocation: // 选择城市
                SelectCityV2Activity.start(mActivity, locationName);
                break;

            case R.id.mRlSearch: // 搜索
                SearchActivity.start(mActivity, locationName,
                        (String) SPUtil.get(mActivity, "curCityId", "1"));
                break;

            case R.id.mTvFiltrate: // 展示筛选列表
                // The request is retried only after a failure. The "open" event is posted either
                // way, so listeners may open with conditions from an earlier sticky post.
                if (errorCode == 1) {
                    getAllSortData();
                }
                EventBus.getDefault().post(new NetUtils.MessageEvent(SortFragment.class.getSimpleName() + "_Filtrate", "open"));
                break;
        }
    }

    //获取所有筛选条件
    private void getAllSortData() {

        RetrofitManager.getInstance().getDefaultReq().getCondition()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<AllSortBean>() {
                    @Override
                    public void onCompleted() {
                        // Under the RxJava 1 contract, onCompleted and onError are exclusive, so
                        // reaching this line means no error occurred.
                        errorCode = 0;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(String.valueOf(e.getMessage()));
                        errorCode = 1;
                    }

                    @Override
                    public void onNext(AllSortBean allSortBean) {
                        // A response is counted as success even when its code is not 1, so such a
                        // response is not retried later.
                        errorCode = 0;
                        if (allSortBean.getCode() == 1) {
                            // Sticky, so a subscriber that registers after the response arrives
                            // still receives the latest conditions.
                            EventBus.getDefault().postSticky(new NetUtils.MessageEvent(
                                    SortFragment.class.getSimpleName(),
                                    allSortBean));

                        }
                    }
                });
    }

    //设置城市列表数据
    private void initLocationData(List<AllCitySortBean.DataBean> data) {
        allCityBeanList.clear();
        // A null or empty response leaves the list empty, which makes the refresh handler request
        // it again.
        if (data != null && data.size() > 0) {
            allCityBeanList.addAll(data);
        }
        // The popup height is 68% of the screen height; for example, a 2000 px screen gives 1360
        // px.
        int hei = (int) (FraCommUtil.getScreenMetrics(mActivity).heightPixels * 0.68);
        locationPop = new LocationPop(mActivity, allCityBeanList,
                TextUtils.isEmpty(locationName) ? "未定位" : locationName, hei);
        // The dismiss listener resets the arrow icon and the white title text.
        locationPop.setOnDismissListener(onDismissListener);
        //设置城市点击事件
        locationPop.setOnCommentPopupClickListener(new LocationPop.OnCommentPopupItemClickListener() {
            @Override
            public void onCommentItemClickListener(int potion) {
                // The callback's index points into allCityBeanList, so it must match the order the
                // popup was built with.
                String city = allCityBeanList.get(potion).getName();
                mTvNowAddress.setText(city);
                locationPop.setLocationName(city);
                // Picking the city that is already shown only refreshes the label. A new city
                // posts a two-element array, [current tab index, city name], such as ["1", name].
                if (!city.equals(locationName)) {
                    locationName = city;
                    EventBus.getDefault().post(new NetUtils.MessageEvent(SortFragment.class.getSimpleName(),
                            new String[]{String.valueOf(mTabLayout.getCurrentTab()), locationName}
                    ));
                }
            }

            @Override
            public void onLocationClickListener(String location) {
                // The located city takes the same path as a list pick: the label and popup are
                // updated, and an event is posted only on a change.
                mTvNowAddress.setText(location);
                locationPop.setLocationName(location);
                if (!location.equals(locationName)) {
                    locationName = location;
                    EventBus.getDefault().post(new NetUtils.MessageEvent(SortFragment.class.getSimpleName(),
                            new String[]{String.valueOf(mTabLayout.getCurrentTab()), locationName}
                    ));
                }
            }
        });

    }

    /**
     * Dismisses only a popup that exists and is currently showing.
     */
    private void dismissDialog(BasePopupWindow popupWindow) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

    }

    private BasePopupWindow.OnDismissListener onDismissListener = new BasePopupWindow.OnDismissListener() {
        @Override
        public boolean onBeforeDismiss() {
            mIvGuide.setBackgroundResource(R.mipmap.icon_main_station_arrow);
            mTvNowAddress.setTextColor(CommonUtils.getColor(R.color.white));
            return super.onBeforeDismiss();
        }

        @Override
        public void onDismiss() {
            dismissDialog(locationPop);
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetUtils.MessageEvent messageEvent) {
        // Reacts only to SortListFragment's "_error" key carrying "REFRESH_DATA". It re-requests
        // just what is missing: the cities while the list is empty, and the conditions after a
        // failure.
        if (messageEvent.ctrl.equals(SortListFragment.class.getSimpleName() + "_error")) {
            if ("REFRESH_DATA".equals(messageEvent.message)) {
                if (allCityBeanList == null || allCityBeanList.size() == 0) {
                    getCityData();
                }
                if (errorCode == 1) {
                    getAllSortData();
                }
            }
        }
    }

    /**
     * Returns -1 when the tab layout is not bound, which happens before the views are bound or
     * after they are unbound.
     */
    public int getCurrentTab() {
        if (mTabLayout != null) {
            return mTabLayout.getCurrentTab();
        } else {
            return -1;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KLog.a("onDestroy");
        // Pairs with the registration in initViews, so the subscription lasts until the fragment
        // itself is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
