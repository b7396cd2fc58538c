/*
 * Shows a city picker: a list header with the stored located city and a three-column hot-city
 * grid, above an A–Z list of all cities with a letter side bar. initViews reads type from the
 * arguments, then builds the header, wires the listeners and makes one request that returns both
 * hot and all cities. A response with code 1 goes to setCityData, which fills both adapters. Every
 * pick, whether the located city, a hot city or a list row, goes through initLocationName. That
 * method posts an event tagged with SelectCityV2Activity's simple name, carrying type, name and
 * id, and then finishes the host activity.
 */
package com.velmelia.velmelia.userclient.activity.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SPUtil;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseFragment;
import com.velmelia.velmelia.base.ViewHolder;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.SelectCityV2Activity;
import com.velmelia.velmelia.userclient.activity.adapter.AllCityItemAdapter;
import com.velmelia.velmelia.userclient.activity.adapter.HotCityAdapter;
import com.velmelia.velmelia.userclient.entity.AllCityBean;
import com.velmelia.velmelia.userclient.entity.HotCityBean;
import com.velmelia.velmelia.userclient.entity.HotListBean;
import com.velmelia.velmelia.utils.SideBar;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RTextView;
import com.trello.rxlifecycle.FragmentEvent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

//所有城市列表Fragment
public class CityFragment extends BaseFragment {

    @BindView(R.id.view)
    View view;
    Unbinder unbinder;
    TextView mTvLocationCity;
    RecyclerView mRvHotCity;
    @BindView(R.id.mLvPlace)
    ListView mLvPlace;
    @BindView(R.id.mSideBar)
    SideBar mSideBar;
    @BindView(R.id.mLlSideBar)
    LinearLayout mLlSideBar;
    @BindView(R.id.mSideBarText)
    RTextView mSideBarText;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;

    @BindView(R.id.mRlSelect)
    RelativeLayout mRlSelect;

    /**
     * setCityData appends rows here in letter order. List click positions index into this list
     * after the header is subtracted, so it must match what adapter_all shows.
     */
    private List<AllCityBean> list_AllCity = new ArrayList<>();
    /**
     * Sent back unchanged as the first string of the posted event.
     */
    private int type;
    private AllCityItemAdapter adapter_all;
    /**
     * Kept as a field so the grid's click handler can read the tapped item by position.
     */
    private List<HotListBean> hotList;

    /**
     * initViews replaces type with the "type" argument, so a value set here only lasts if it is
     * set after initViews.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_city;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews(ViewHolder holder, View view, ViewGroup container) {
        //从参数获取type数据
        type = getArguments().getInt("type", 0);
        initCityView();
    }

    private void initCityView() {
        //热门城市
        View header = LayoutInflater.from(mActivity).inflate(R.layout.layout_listview_header_select_city, null);
        mTvLocationCity = header.findViewById(R.id.mTvLocationCity);
        mRvHotCity = header.findViewById(R.id.mRvHotCity);
        mLvPlace.addHeaderView(header);
        // An empty stored name shows the placeholder text, and the click listener tests for that
        // same text.
        String city = (String) SPUtil.get(mActivity, "city", "");
        mTvLocationCity.setText(TextUtils.isEmpty(city)?"未定位":city);
        // The listeners need mTvLocationCity, which only exists once the header has been inflated
        // above.
        initListener();
        showCityList();
    }

    private void initListener() {
        mTvLocationCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //把选择城市和城市ID传到选择地址界面
                String mTvLocationCity1 = mTvLocationCity.getText().toString();
                // The placeholder means there is no location, so a click only closes the screen
                // and posts nothing.
                if(!"未定位".equals(mTvLocationCity1)){
                    String cityId = (String) SPUtil.get(mActivity, "curCityId", "");
                    // If no city id is stored, -1 is sent as the id.
                    long id = TextUtils.isEmpty(cityId)?-1:Long.parseLong(cityId);

                    initLocationName(mTvLocationCity1, id);
                }else {
                    getActivity().finish();
                }

            }
        });
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if (s != null) {
                    // Touches are ignored until setCityData has created the adapter.
                    if(adapter_all == null) return;
                    // Looks up the first row for the letter's first char; -1 means there is no
                    // row, so the list stays where it is. The header count is added, e.g. row 5 is
                    // selected at list position 6 with one header.
                    int position = adapter_all.getPositionForSection(s.charAt(0));
                    adapter_all.notifyDataSetChanged();
                    if (position != -1) {
                        mLvPlace.setSelection(position + mLvPlace.getHeaderViewsCount());
                    }
                    if (mSideBarText != null) {
                        mSideBar.setTextView(mSideBarText);
                    }
                }
            }
        });
    }

    private void initLocationName(String cityName, long cityId) {
        KLog.a("type=" + type);
        // An empty name posts nothing and leaves the screen open.
        if (!TextUtils.isEmpty(cityName)) {
            // The payload is three strings [type, name, id], e.g. type 0 and id 12 give {"0",
            // name, "12"}.
            NetUtils.MessageEvent event = new NetUtils.MessageEvent(SelectCityV2Activity.class.getSimpleName(), new String[]{String.valueOf(type), cityName, String.valueOf(cityId)});
            EventBus.getDefault().post(event);
            getActivity().finish();
        }
    }

    //热门和全部城市的网络请求
    private void showCityList() {
        // Loading stays visible until onCompleted hides it or onError swaps in the no-network
        // page.
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().showHotAndAllCity()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(this.<HotCityBean>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<HotCityBean>() {
                    @Override
                    public void onCompleted() {
                        // unbind in onDestroyView sets this view to null before DESTROY, so a
                        // callback can arrive after the view is gone.
                        if (mErrorPageView != null) {

                            mErrorPageView.hideLoading();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                       e.printStackTrace();
                       KLog.a(e.toString());
                        if (mErrorPageView == null) return;
                        // The retry button sends the same request again and shows loading again.
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View v) {
                                showCityList();
                            }
                        });
                    }

                    @Override
                    public void onNext(HotCityBean hotCityBean) {
                        // Only code 1 fills the lists; a null response or any other code leaves
                        // them empty.
                        if (hotCityBean != null && hotCityBean.getCode() == 1) {
                            setCityData(hotCityBean);
                        }
                    }
                });

    }

    private void setCityData(HotCityBean hotCityBean) {

        HotCityBean.DataBean data = hotCityBean.getData();
        if (data != null) {
            hotList = data.getHotList();
            mRvHotCity.setLayoutManager(new GridLayoutManager(mActivity, 3));
            HotCityAdapter adapter = new HotCityAdapter(R.layout.hotcity_recycle_selectcity_item, hotList);
            mRvHotCity.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    // The grid has no header, so i indexes hotList directly.
                    String cityName = hotList.get(i).getName();
                    int id = hotList.get(i).getId();
                    initLocationName(cityName, id);
                }
            });
            //全部城市
            HotCityBean.DataBean.AllListBean cityList = data.getAllList();
            // Each letter looks up a field named by that letter. Any exception, such as a missing
            // field, an inaccessible field or a null cityList, is caught and only that letter is
            // skipped. Two cities under field B, for example, give two rows keyed "B" in list
            // order.
            for (char c = 'A'; c <= 'Z'; c++) {
                try {
                    Class<? extends HotCityBean.DataBean.AllListBean> cityListClass = cityList.getClass();
                    Field declaredField = cityListClass.getDeclaredField(String.valueOf(c));
                    List<HotCityBean.DataBean.AllListBean.AZBean> azList = (List<HotCityBean.DataBean.AllListBean.AZBean>) declaredField.get(cityList);
                    if (azList != null) {
                        for (int i = 0; i < azList.size(); i++) {
                            HotCityBean.DataBean.AllListBean.AZBean azBean = azList.get(i);
                            AllCityBean allCityBean = new AllCityBean();
                            allCityBean.setKey(c + "");
                            allCityBean.setCityName(azBean.getName());
                            allCityBean.setId(azBean.getId());
                            list_AllCity.add(allCityBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The adapter gets the same list object that the click handler indexes.
            adapter_all = new AllCityItemAdapter(mActivity, list_AllCity);
            mLvPlace.setAdapter(adapter_all);
            adapter_all.notifyDataSetChanged();
            mLvPlace.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // position 0 is the list header
                    if (i < 1) return;
                    String cityName = list_AllCity.get(i-1).getCityName();
                    int id = list_AllCity.get(i-1).getId();
                    initLocationName(cityName, id);
                }
            });
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields to the view made by BaseFragment and keeps the unbinder for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound fields to null, which is why the request callbacks check mErrorPageView.
        unbinder.unbind();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregister is called only when the fragment is currently registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
