/*
 * Hosts three SortListFragment tabs under a header showing the current city, and coordinates with
 * them only through EventBus MessageEvents whose ctrl strings are built from class simple names.
 * City name and id come from SPUtil at start, are posted sticky with the "_location" suffix before
 * the tabs exist, and are re-posted when a type-2 city result arrives. The condition list is
 * fetched once in initData and again on demand whenever errorCode records a failed fetch.
 * Registration in initViews and removal in onDestroy bound the span in which events are handled.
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

import com.flyco.tablayout.SlidingTabLayout;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseFragment;
import com.velmelia.velmelia.base.ViewHolder;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.SelectCityV2Activity;
import com.velmelia.velmelia.userclient.activity.search.SearchActivity;
import com.velmelia.velmelia.userclient.entity.AllSortBean;
import com.velmelia.velmelia.userclient.main.home.adapter.InnerPagerAdapter;
import com.velmelia.velmelia.userclient.main.sort.fragment.SortListFragment;
import com.velmelia.velmelia.utils.CommonUtils;
import com.ruffian.library.widget.RTextView;
import com.trello.rxlifecycle.FragmentEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import rx.Observer;

/**
 * 职位分类筛选（SortFragment 的新版）：三个 SortListFragment 标签页。城市从 SelectCityV2Activity
 * 选择（类型 2），以 "SortV2Fragment_location" {城市id, 城市名} 告诉各页，并让当前页重新加载；
 * 筛选条件（getCondition）交给 MainActivity 的右侧筛选栏 RightSideslipLay，"筛选"按钮发
 * "SortV2Fragment_Filtrate" 打开它，选好的条件由 MainActivity 发给各页。
 */
public class SortV2Fragment extends BaseFragment {

    private TextView mTvNowAddress;
    private ImageView mIvGuide;
    private LinearLayout mLlLocation;
    private SlidingTabLayout mTabLayout;
    private RTextView mTvFiltrate;
    private ViewPager mViewPager;
    private LinearLayout mLlTitle;
    private RelativeLayout mRlSearch;

    /**
     * 选城市页回传时区分来源
     */
    private static final int CITY_TYPE = 2;
    private final String[] mTitles = {"赏金职位", "同城推荐", "就近分配"};
    private final ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Set to 0 by onNext or onCompleted and to 1 by onError. The filter button and the tabs'
     * "_error" REFRESH_DATA event only retry the fetch when it is 1.
     */
    private int errorCode = 0;//1 筛选条件请求失败
    /**
     * locationName and cityId always travel together in each "_location" event and are also handed
     * to SearchActivity. cityId falls back to "1" when nothing is stored.
     */
    private String locationName;
    private String cityId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sort_v2;
    }

    @Override
    protected void initViews(ViewHolder holder, View rootView, ViewGroup container) {
        mTvNowAddress = rootView.findViewById(R.id.mTvNowAddress);
        mIvGuide = rootView.findViewById(R.id.mIvGuide);
        mLlLocation = rootView.findViewById(R.id.mLlLocation);
        mTabLayout = rootView.findViewById(R.id.mTabLayout);
        mTvFiltrate = rootView.findViewById(R.id.mTvFiltrate);
        mViewPager = rootView.findViewById(R.id.mViewPager);
        mLlTitle = rootView.findViewById(R.id.mLlTitle);
        mRlSearch = rootView.findViewById(R.id.mRlSearch);
        // Guards against registering twice if initViews runs again. EventBus throws when the same
        // subscriber is registered a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        locationName = (String) SPUtil.get(mActivity, "city", "");
        // When no city is stored, the placeholder label is shown and is also what later gets
        // posted as the city name.
        locationName = TextUtils.isEmpty(locationName) ? "未定位" : locationName;
        cityId = (String) SPUtil.get(mActivity, "curCityId", "1");
        mTvNowAddress.setText(locationName);
        // The y20 dimension is added to the status bar height for the top padding, and used alone
        // for the bottom padding.
        mLlTitle.setPadding(0, (int) (getStatusBarHeight() + CommonUtils.getDimens(R.dimen.y20)), 0,
                (int) CommonUtils.getDimens(R.dimen.y20));
        // All three views share this listener, which forwards to the private onClick where the
        // debounce and the switch on view id live.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SortV2Fragment.this.onClick(view);
            }
        };
        mLlLocation.setOnClickListener(listener);
        mRlSearch.setOnClickListener(listener);
        mTvFiltrate.setOnClickListener(listener);
    }

    @Override
    protected void initData() {
        // 粘性发送：各页在创建时就能拿到城市，首次加载前必须有城市名
        EventBus.getDefault().postSticky(new NetUtils.MessageEvent(SortV2Fragment.class.getSimpleName() + "_location",
                new String[]{cityId, locationName}));
        // Order matters here: the sticky location goes out first, then the fetch starts, then the
        // tabs are built. Sticky events are delivered on registration, so tabs created afterwards
        // still receive the city.
        getAllSortData();
        setTabLayout();
    }

    private void setTabLayout() {
        mFragments.clear();
        for (int i = 0; i < mTitles.length; i++) {
            SortListFragment sortListFragment = new SortListFragment();
            Bundle bundle = new Bundle();
            // Each tab receives its index under "position", from 0 to 2, in mTitles order.
            bundle.putInt("position", i);
            sortListFragment.setArguments(bundle);
            mFragments.add(sortListFragment);
        }
        mViewPager.setAdapter(new InnerPagerAdapter(getChildFragmentManager(), mFragments, mTitles));
        // The limit equals the tab count of 3, so once built, every page stays alive and keeps
        // receiving events while off screen.
        mViewPager.setOffscreenPageLimit(mTitles.length);
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.onPageSelected(0);
    }

    private void onClick(View view) {
        // A true result from AntiShake.check for this view id drops the tap.
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.mLlLocation:
                // CITY_TYPE is echoed back as datas[0] of the result event, and onMessageEvent
                // checks it there.
                SelectCityV2Activity.start(mActivity, CITY_TYPE);
                break;
            case R.id.mRlSearch:
                SearchActivity.start(mActivity, locationName, cityId);
                break;
            case R.id.mTvFiltrate:
                // 筛选条件上次没取到就再取一次
                if (errorCode == 1) {
                    getAllSortData();
                }
                // The "open" event is posted even when a retry has just started, so the panel
                // opens with whatever conditions it already has.
                EventBus.getDefault().post(new NetUtils.MessageEvent(SortV2Fragment.class.getSimpleName() + "_Filtrate", "open"));
                break;
        }
    }

    /**
     * 所有筛选条件，交给右侧筛选栏
     */
    private void getAllSortData() {
        // bindUntilEvent(DESTROY) ends the subscription when the fragment is destroyed, so none of
        // the callbacks below run afterwards.
        RetrofitManager.getInstance().getDefaultReq().getCondition()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<AllSortBean>() {
                    @Override
                    public void onCompleted() {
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
                        errorCode = 0;
                        // Only responses with code 1 are forwarded, posted with the bare class
                        // name as ctrl and the bean as message. Other codes still leave errorCode
                        // at 0, so no retry follows.
                        if (allSortBean.getCode() == 1) {
                            EventBus.getDefault().post(new NetUtils.MessageEvent(SortV2Fragment.class.getSimpleName(), allSortBean));
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetUtils.MessageEvent messageEvent) {
        // Only two ctrl values are handled here; any other event is ignored.
        if (SelectCityV2Activity.class.getSimpleName().equals(messageEvent.ctrl)) {
            // {类型, 城市名, 城市id}；id 为 -1 表示定位城市，沿用当前城市 id
            if (messageEvent.message instanceof String[]) {
                String[] datas = (String[]) messageEvent.message;
                // The array needs at least three elements and datas[0] equal to "2"; city results
                // for other types are ignored.
                if (datas.length < 3 || !String.valueOf(CITY_TYPE).equals(datas[0])) {
                    return;
                }
                String city = datas[1];
                // Picking the same city name again returns early, so no sticky update or reload is
                // posted.
                if (TextUtils.isEmpty(city) || city.equals(locationName)) {
                    return;
                }
                locationName = city;
                // For example, {"2", "X", "-1"} keeps the stored curCityId (default "1"), while
                // {"2", "X", "15"} sets cityId to "15".
                cityId = "-1".equals(datas[2]) ? (String) SPUtil.get(mActivity, "curCityId", "1") : datas[2];
                mTvNowAddress.setText(city);
                // Posting sticky again means tabs created later read the new city rather than the
                // one posted in initData.
                EventBus.getDefault().postSticky(new NetUtils.MessageEvent(SortV2Fragment.class.getSimpleName() + "_location",
                        new String[]{cityId, locationName}));
                // 当前页立即重新加载，其他页在显示时加载
                EventBus.getDefault().post(new NetUtils.MessageEvent(SortV2Fragment.class.getSimpleName(),
                        new String[]{String.valueOf(getCurrentTab()), locationName}));
            }
        } else if ((SortListFragment.class.getSimpleName() + "_error").equals(messageEvent.ctrl)) {
            // Retries only after a failed fetch; a REFRESH_DATA event after a successful one does
            // nothing.
            if ("REFRESH_DATA".equals(messageEvent.message) && errorCode == 1) {
                getAllSortData();
            }
        }
    }

    /**
     * 视图未创建时为 -1
     */
    public int getCurrentTab() {
        if (mTabLayout != null) {
            return mTabLayout.getCurrentTab();
        } else {
            return -1;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
