/*
 * Shows a four-level picker (province, city, county, town) that loads the whole region tree in one
 * request, plus a grid of hot entries and a located-city shortcut. setCityData converts the top
 * level into a list for the first of four TownsListFragment children, created in initFragment.
 * Each pick in a child comes back over EventBus to onMessageEvent, which uses the stored positions
 * to walk provinceList down to the next level and hands that list to the next child. A final
 * choice leaves through initLocationName, which posts type, name and id to SelectCityV2Activity
 * and closes the host activity.
 */
package com.velmelia.velmelia.userclient.activity.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.velmelia.velmelia.userclient.activity.adapter.HotCityAdapter;
import com.velmelia.velmelia.userclient.entity.AllCityListBean;
import com.velmelia.velmelia.userclient.entity.HotListBean;
import com.velmelia.velmelia.userclient.entity.TownsBean;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RTextView;
import com.trello.rxlifecycle.FragmentEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

/**
 * 乡镇选择
 */
public class TownsFragment extends BaseFragment {

    @BindView(R.id.mTvLocationCity)
    TextView mTvLocationCity;
    @BindView(R.id.mRvHotTowns)
    RecyclerView mRvHotTowns;
    @BindView(R.id.mTvSelectProvince)
    RTextView mTvSelectProvince;
    @BindView(R.id.mTvSelectCity)
    RTextView mTvSelectCity;
    @BindView(R.id.mTvSelectCounty)
    RTextView mTvSelectCounty;
    @BindView(R.id.mTvSelectTowns)
    RTextView mTvSelectTowns;
    @BindView(R.id.mFrameLayout)
    FrameLayout mFrameLayout;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;

    /**
     * Always four children once data has loaded, indexed 0 to 3 for province, city, county and
     * town; before the first successful load it is empty.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Passed to each child and echoed back in the result event; initViews overwrites any value
     * given through setType with the "type" argument.
     */
    private int type;
    private int index;
    /**
     * Never assigned here, so each child receives 0 as its "level" argument.
     */
    private int level;
    /**
     * Positions picked at each level, starting at -1; onMessageEvent chains position1 to position3
     * to index into provinceList, so each is only valid after its own level was picked.
     */
    private int position1 = -1;
    private int position2 = -1;
    private int position3 = -1;
    private int position4 = -1;
    /**
     * Index of the child currently shown; setIndexSelected reads it to hide the old child before
     * replacing it.
     */
    private int mIndex;//当前处于哪个索引下
    /**
     * Top-level list from the last load; onClick ignores tab taps while it is empty.
     */
    private List<AllCityListBean> data = new ArrayList<>();
    private List<HotListBean> hotList;
    /**
     * The raw nested tree from the response, kept so lower levels can be built on demand without
     * another request.
     */
    private List<TownsBean.DataBean.AllListBean> provinceList;


    public void setType(int type) {
        this.type = type;
    }

    /**
     * Registers for EventBus in onCreate so child picks are received; onDestroy is the matching
     * unregister.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_towns;
    }

    @Override
    protected void initViews(ViewHolder holder, View convertView, ViewGroup container) {
        // Requires arguments to be set; getArguments() returning null would throw here.
        type = getArguments().getInt("type", 0);
        initCityView();
    }

    private void initCityView() {
        // All four tabs start disabled and are only enabled by onMessageEvent as each level gets a
        // selection.
        setClick(mTvSelectProvince, false);
        setClick(mTvSelectCity, false);
        setClick(mTvSelectCounty, false);
        setClick(mTvSelectTowns, false);
        // The last located city name is read from shared preferences; an empty value shows the
        // placeholder label instead.
        String city = (String) SPUtil.get(mActivity, "city", "");
        mTvLocationCity.setText(TextUtils.isEmpty(city) ? "未定位" : city);
        //定位城市
        initListener();
        showCityList();
    }

    private void initListener() {
        mTvLocationCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check compares against the same placeholder text set in initCityView, so
                // both strings must change together.
                String mCity = mTvLocationCity.getText().toString();
                // 已定位则回传定位城市，否则直接关闭页面
                if (!"未定位".equals(mCity)) {
                    // A located city has no region id, so -1 is sent as the id.
                    initLocationName(-1, mCity);
                } else {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * 定位事件
     */
    private void initLocationName(int id, String name) {
        // An empty name posts nothing and leaves the page open. The event array is {type, name,
        // id} as strings, for example {"0", name, "-1"} from the location shortcut.
        KLog.a("type=" + type);
        if (!TextUtils.isEmpty(name)) {
            NetUtils.MessageEvent messageEvent = new NetUtils.MessageEvent(
                    SelectCityV2Activity.class.getSimpleName(), new String[]{String.valueOf(type), name, String.valueOf(id)});
            EventBus.getDefault().post(messageEvent);
            getActivity().finish();
        }
    }

    /**
     * 请求乡镇数据
     */
    private void showCityList() {
        // Loading is hidden only in onCompleted; an error replaces it with the no-network page,
        // whose button calls this method again.
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().showTownshipList()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<TownsBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.toString());
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View view) {
                                showCityList();
                            }
                        });
                    }

                    @Override
                    public void onNext(TownsBean bean) {
                        // Only a response code of 1 is used; any other code completes without
                        // filling the lists.
                        if (null != bean && bean.getCode() == 1) {
                            setCityData(bean);
                        }
                    }
                });
    }

    /**
     * 设置城市数据
     */
    private void setCityData(TownsBean bean) {
        TownsBean.DataBean data = bean.getData();
        if (data != null) {
            hotList = data.getHotList();
            // The hot list is shown in a 3-column grid, and setNestedScrollingEnabled(false) lets
            // the outer scroll container handle scrolling.
            mRvHotTowns.setLayoutManager(new GridLayoutManager(mActivity, 3));
            HotCityAdapter hotCityAdapter = new HotCityAdapter(R.layout.hotcity_recycle_selectcity_item, hotList);
            mRvHotTowns.setAdapter(hotCityAdapter);
            mRvHotTowns.setNestedScrollingEnabled(false);//解决联动
            hotCityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    // Hot items skip the level-by-level walk and return their id and name right
                    // away.
                    int id = hotList.get(position).getId();
                    String name = hotList.get(position).getName();
                    initLocationName(id, name);
                }
            });
            List<TownsBean.DataBean.AllListBean> allList = data.getAllList();
            provinceList = allList;
            // A null or empty tree creates no children, so data stays empty and tab taps do
            // nothing.
            if (null != allList && allList.size() > 0) {
                List<AllCityListBean> allCityList = new ArrayList<>();
                allCityList.clear();
                for (int i = 0; i < allList.size(); i++) {
                    AllCityListBean cityListBean = new AllCityListBean();
                    cityListBean.setName(allList.get(i).getName());
                    cityListBean.setId(allList.get(i).getId());
                    cityListBean.setLevel(allList.get(i).getLevel());
                    cityListBean.setHasChildren(allList.get(i).isHasChildren());
                    allCityList.add(cityListBean);
                }
                // 获取到数据之后只设置第一个即可，后面的要点击了之后才能有数据
                initFragment(allCityList);
            }
        }
    }

    /**
     * 获取Fragment传过来的值
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetUtils.MessageEvent messageEvent) {
        // Only events whose ctrl equals the TownsListFragment simple name are handled. The message
        // is {levelIndex, position, name}, for example {"0", "2", "X"} means the third province,
        // named X, was picked.
        if (TownsListFragment.class.getSimpleName().equals(messageEvent.ctrl)) {
            if (messageEvent.message instanceof String[]) {
                final String[] data = (String[]) messageEvent.message;
                index = Integer.parseInt(data[0]);
                // Only the position for the reported level is updated; lower positions keep older
                // values until their level is picked again.
                if (index == 0) {
                    position1 = Integer.parseInt(data[1]);
                } else if (index == 1) {
                    position2 = Integer.parseInt(data[1]);
                } else if (index == 2) {
                    position3 = Integer.parseInt(data[1]);
                } else if (index == 3) {
                    position4 = Integer.parseInt(data[1]);
                }
                String name = data[2];
                // Picking at level 0 resets the lower tab labels, builds the city list from
                // provinceList.get(position1), loads it into child 1, shows it and enables the
                // first two tabs.
                if (index == 0) {
                    mTvSelectProvince.setText(name);
                    mTvSelectCity.setText("城市");
                    mTvSelectCounty.setText("区县");
                    mTvSelectTowns.setText("乡镇");
                    List<TownsBean.DataBean.AllListBean.ChildrenBeanXX> allChildData = provinceList.get(position1).getChildren();
                    List<AllCityListBean> allCityList = new ArrayList<>();
                    allCityList.clear();
                    for (int j = 0; j < allChildData.size(); j++) {
                        AllCityListBean areaBean = new AllCityListBean();
                        areaBean.setName(allChildData.get(j).getName());
                        areaBean.setId(allChildData.get(j).getId());
                        areaBean.setLevel(allChildData.get(j).getLevel());
                        areaBean.setHasChildren(allChildData.get(j).isHasChildren());
                        allCityList.add(areaBean);
                    }
                    ((TownsListFragment) mFragments.get(1)).refreshData(allCityList, 1);
                    setIndexSelected(1);
                    setClick(mTvSelectProvince, true);
                    setClick(mTvSelectCity, true);
                    setClick(mTvSelectCounty, false);
                    setClick(mTvSelectTowns, false);
                } else if (index == 1) {
                    mTvSelectCity.setText(name);
                    mTvSelectCounty.setText("区县");
                    mTvSelectTowns.setText("乡镇");
                    List<TownsBean.DataBean.AllListBean.ChildrenBeanXX.ChildrenBeanX> areaData = provinceList.get(position1).getChildren().get(position2).getChildren();
                    List<AllCityListBean> allCityList = new ArrayList<>();
                    allCityList.clear();
                    for (int k = 0; k < areaData.size(); k++) {
                        AllCityListBean cityListBean = new AllCityListBean();
                        cityListBean.setName(areaData.get(k).getName());
                        cityListBean.setId(areaData.get(k).getId());
                        cityListBean.setLevel(areaData.get(k).getLevel());
                        cityListBean.setHasChildren(areaData.get(k).isHasChildren());
                        allCityList.add(cityListBean);
                    }
                    ((TownsListFragment) mFragments.get(2)).refreshData(allCityList, 2);
                    setIndexSelected(2);
                    setClick(mTvSelectProvince, true);
                    setClick(mTvSelectCity, true);
                    setClick(mTvSelectCounty, true);
                    setClick(mTvSelectTowns, false);
                } else if (index == 2) {
                    mTvSelectCounty.setText(name);
                    mTvSelectTowns.setText("乡镇");
                    List<TownsBean.DataBean.AllListBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> childrenData = provinceList.get(position1)
                            .getChildren().get(position2)
                            .getChildren().get(position3)
                            .getChildren();
                    List<AllCityListBean> allCityList = new ArrayList<>();
                    allCityList.clear();
                    for (int k = 0; k < childrenData.size(); k++) {
                        AllCityListBean cityListBean = new AllCityListBean();
                        cityListBean.setName(childrenData.get(k).getName());
                        cityListBean.setId(childrenData.get(k).getId());
                        cityListBean.setLevel(childrenData.get(k).getLevel());
                        cityListBean.setHasChildren(childrenData.get(k).isHasChildren());
                        allCityList.add(cityListBean);
                    }
                    ((TownsListFragment) mFragments.get(3)).refreshData(allCityList, 3);
                    setIndexSelected(3);
                    setClick(mTvSelectProvince, true);
                    setClick(mTvSelectCity, true);
                    setClick(mTvSelectCounty, true);
                    setClick(mTvSelectTowns, true);
                }
                // Index 3 only records position4 and changes no tab or child here.
                KLog.a("index=" + index);
                KLog.a("name=" + name);
                KLog.a("position=" + position1);
                KLog.a("position2=" + position2);
                KLog.a("position3=" + position3);
                KLog.a("position4=" + position4);
            }
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * All three flags are set together so a disabled tab neither reacts to taps nor takes focus.
     */
    private void setClick(View view, boolean isFlag) {
        view.setClickable(isFlag);
        view.setEnabled(isFlag);
        view.setFocusable(isFlag);
    }

    private void initFragment(List<AllCityListBean> allCityList) {
        // Assigning data here is what unlocks onClick, and only child 0 gets the list in its
        // arguments; the others start with null and are filled later through refreshData.
        data = allCityList;
        mFragments.clear();
        for (int i = 0; i < 4; i++) {//省份，城市，区县，乡镇
            TownsListFragment townsListFragment = new TownsListFragment();
            Bundle data = new Bundle();
            data.putInt("index", i);
            data.putInt("level", level);
            data.putInt("type", type);
            data.putSerializable("data", i == 0 ? (Serializable) allCityList : null);
            // setUserVisibleHint(true) is set on all four children before any of them is added.
            townsListFragment.setUserVisibleHint(true);
            townsListFragment.setArguments(data);
            mFragments.add(townsListFragment);
        }
        FragmentTransaction mTransaction = getChildFragmentManager().beginTransaction();
        // Only child 0 is added now; the others are added the first time setIndexSelected shows
        // them.
        if (!mFragments.get(0).isAdded()) {
            mTransaction.add(R.id.mFrameLayout, mFragments.get(0));
            mTransaction.commitAllowingStateLoss();
            // Running pending transactions at once makes the child attached before
            // setIndexSelected reads isAdded.
            getChildFragmentManager().executePendingTransactions();
            // With mIndex still 0 on the first load this call returns at once, so child 0 is made
            // visible by the add above.
            setIndexSelected(0);
        }
    }


    private void setIndexSelected(int index) {
        // Selecting the tab already shown is a no-op, which also skips the recolouring below.
        if (mIndex == index) {
            return;
        }
        // The selected tab gets the yellow text, background and border; every other tab gets grey.
        mTvSelectProvince.setTextColor((index == 0) ? CommonUtils.getColor(R.color.yellow400) : CommonUtils.getColor(R.color.black66));
        mTvSelectCity.setTextColor((index == 1) ? CommonUtils.getColor(R.color.yellow400) : CommonUtils.getColor(R.color.black66));
        mTvSelectCounty.setTextColor((index == 2) ? CommonUtils.getColor(R.color.yellow400) : CommonUtils.getColor(R.color.black66));
        mTvSelectTowns.setTextColor((index == 3) ? CommonUtils.getColor(R.color.yellow400) : CommonUtils.getColor(R.color.black66));

        mTvSelectProvince.getHelper().setBackgroundColorNormal((index == 0) ? CommonUtils.getColor(R.color.yellow4EB) : CommonUtils.getColor(R.color.grayF6))
                .setBorderColorNormal((index == 0) ? CommonUtils.getColor(R.color.yellow400) : CommonUtils.getColor(R.color.grayF6));
        mTvSelectCity.getHelper().setBackgroundColorNormal((index == 1) ? CommonUtils.getColor(R.color.yellow4EB) : CommonUtils.getColor(R.color.grayF6))
                .setBorderColorNormal((index == 1) ? CommonUtils.getColor(R.color.yellow400) : CommonUtils.getColor(R.color.grayF6));
        mTvSelectCounty.getHelper().setBackgroundColorNormal((index == 2) ? CommonUtils.getColor(R.color.yellow4EB) : CommonUtils.getColor(R.color.grayF6))
                .setBorderColorNormal((index == 2) ? CommonUtils.getColor(R.color.yellow400) : CommonUtils.getColor(R.color.grayF6));
        mTvSelectTowns.getHelper().setBackgroundColorNormal((index == 3) ? CommonUtils.getColor(R.color.yellow4EB) : CommonUtils.getColor(R.color.grayF6))
                .setBorderColorNormal((index == 3) ? CommonUtils.getColor(R.color.yellow400) : CommonUtils.getColor(R.color.grayF6));

        FragmentTransaction mTransaction = getChildFragmentManager().beginTransaction();
        // The old child is hidden before mIndex changes, so the order matters: update mIndex first
        // and the wrong child would be hidden.
        mTransaction.hide(mFragments.get(mIndex));
        // A child not yet attached is added and shown in the same transaction; one already added
        // is only shown, so its list and scroll state stay in place.
        if (!mFragments.get(index).isAdded()) {
            mTransaction.add(R.id.mFrameLayout, mFragments.get(index)).show(mFragments.get(index));
        } else {
            if (index == 1) {
                mTransaction.show(mFragments.get(index));
            } else {
                mTransaction.show(mFragments.get(index));
            }
        }
        mTransaction.commit();
        // Executing at once keeps isAdded results correct if another switch follows right away,
        // for example from onMessageEvent.
        getChildFragmentManager().executePendingTransactions();
        mIndex = index;
    }

    @OnClick({R.id.mTvSelectProvince, R.id.mTvSelectCity, R.id.mTvSelectCounty, R.id.mTvSelectTowns})
    public void onClick(View view) {
        // Taps are ignored until the first list has loaded, because mFragments is empty until
        // then.
        if (data == null || data.size() == 0) return;
        // When AntiShake.check returns true for this view id, the tap is dropped.
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.mTvSelectProvince:
                setIndexSelected(0);
                break;
            case R.id.mTvSelectCity:
                setIndexSelected(1);
                break;
            case R.id.mTvSelectCounty:
                setIndexSelected(2);
                break;
            case R.id.mTvSelectTowns:
                setIndexSelected(3);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here matches the registration in onCreate so no event reaches a destroyed
        // fragment.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
