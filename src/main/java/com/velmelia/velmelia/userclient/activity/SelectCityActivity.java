/*
 * Shows a city picker as a ListView whose header holds the stored location city and a hidden
 * hot-city grid, plus an A–Z side bar that scrolls the list to a letter. The intent extra "type"
 * chooses the data source: 1 reads the bundled asset city.json, and any other value, including the
 * default -1, fetches from the network. Both sources pass a HotCityBean whose code is 1 to
 * setCityData, which fills the hot grid and flattens the letter groups into list_AllCity behind
 * adapter_all. Every pick (location label, hot city or list row) goes through initLocationName,
 * which posts an EventBus MessageEvent with the city name and closes the activity.
 */
package com.velmelia.velmelia.userclient.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.adapter.AllCityItemAdapter;
import com.velmelia.velmelia.userclient.activity.adapter.HotCityAdapter;
import com.velmelia.velmelia.userclient.entity.AllCityBean;
import com.velmelia.velmelia.userclient.entity.HotCityBean;
import com.velmelia.velmelia.userclient.entity.HotListBean;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.utils.SideBar;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RTextView;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

/**
 * 城市选择
 */
public class SelectCityActivity extends BaseActivity {
    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.view)
    View view;

    @BindView(R.id.mLvPlace)
    ListView mLvPlace;
    @BindView(R.id.mSideBar)
    SideBar mSideBar;
    @BindView(R.id.mLlSideBar)
    LinearLayout mLlSideBar;

    /**
     * Hot cities from the last setCityData call; the grid click handler indexes into this list, so
     * index i must match the adapter's row i.
     */
    private List<HotListBean> hotList;
    /**
     * Looked up from the inflated header rather than bound by ButterKnife, so it stays null until
     * initCityView runs.
     */
    RecyclerView mRvHotCity;

    /**
     * Flat list in letter order A..Z, and server order within a letter; ListView position minus
     * the one header row gives the index here.
     */
    private List<AllCityBean> list_AllCity = new ArrayList<>();  //城市数据

    /**
     * Null until setCityData runs; the side bar listener returns early while it is null.
     */
    private AllCityItemAdapter adapter_all;   // 适配器
    @BindView(R.id.mSideBarText)
    RTextView mSideBarText;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    /**
     * A value of 1 selects the asset data and the "_location" event key; any other value selects
     * the network and the plain key.
     */
    private int type;
    TextView mTvLocationCity;
    @BindView(R.id.mRlSelect)
    RelativeLayout mRlSelect;
    public static void start(Context context, String cityName,int type) {
        Intent starter = new Intent(context, SelectCityActivity.class);
        starter.putExtra("city", cityName);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }
    /**
     * Puts no "type" extra, so the activity reads -1 and loads from the network.
     */
    public static void start(Context context, String cityName) {
        Intent starter = new Intent(context, SelectCityActivity.class);
        starter.putExtra("city", cityName);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        // Must run before initCityView, which uses the bound mLvPlace, mToolBar and mSideBar.
        ButterKnife.bind(this);
        initCityView();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this,
                true);
    }

    private void initCityView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_listview_header_select_city, null);
        mTvLocationCity = view.findViewById(R.id.mTvLocationCity);
        TextView mTvItem1 = view.findViewById(R.id.mTvItem1);
        mRvHotCity = view.findViewById(R.id.mRvHotCity);
        mTvItem1.setVisibility(View.GONE);
        mRvHotCity.setVisibility(View.GONE);
        // The header is added here, before setCityData sets the adapter, so it occupies ListView
        // position 0; the row click and side bar offsets rely on that.
        mLvPlace.addHeaderView(view);
        mToolBar.setLeftFinish(this);
        type = getIntent().getIntExtra("type", -1);
        getIntent().getStringExtra("city");
        // The label shows the city saved under the "city" preference, or the "未定位" placeholder
        // when empty; the click listener compares against that same literal.
        String cityName = (String) SPUtil.get(mContext, "city", "");
        mTvLocationCity.setText(TextUtils.isEmpty(cityName) ? "未定位" : cityName);
        initListener();
        if (type != 1) {
            showCityList();
        } else {
            readTextFromSDcard();
        }
    }
    /**
     * Reads the asset city.json line by line into one string, dropping line breaks, then parses it
     * with Gson on the calling thread. Only a bean with code 1 is shown; an IO or encoding error
     * is printed and the list stays empty.
     */
    private void readTextFromSDcard(){
        try {
            InputStream is = getAssets().open("city.json");
            InputStreamReader isr = new InputStreamReader(is, "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            StringBuilder builder = new StringBuilder();
            String mimeTypeLine = null;
            while ((mimeTypeLine = br.readLine()) != null) {
                builder.append(mimeTypeLine);
            }
            isr.close();
            br.close();
            String json=builder.toString();
            Gson gson = new Gson();
            HotCityBean hotCityBean = gson.fromJson(json, HotCityBean.class);
            if (hotCityBean!=null&&hotCityBean.getCode()==1){
                setCityData(hotCityBean);                  //用数据setview
            }
            KLog.a("TAG", builder.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    private void initListener() {
        mTvLocationCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text decides: the placeholder closes the activity without posting an
                // event, and a real name is posted like any other pick.
                String cityName = mTvLocationCity.getText().toString();
                if ("未定位".equals(cityName)) {
                    finish();
                } else {
                    initLocationName(cityName);
                }
            }
        });
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if (s != null) {
                    if (null == adapter_all) {
                        return;
                    } else {
                        // Looks up the adapter row of the first city under the touched letter; -1
                        // means no city under that letter, so the scroll is left unchanged.
                        int position = adapter_all.getPositionForSection(s.charAt(0));
                        adapter_all.notifyDataSetChanged();
                        if (position != -1) {
                            // Adapter positions leave out the header, which takes row 0 of the ListView.
                            mLvPlace.setSelection(position + mLvPlace.getHeaderViewsCount());
                        }
                        mSideBar.setTextView(mSideBarText);
                    }
                }
            }
        });
    }

    /**
     * An empty name does nothing and leaves the activity open.
     */
    private void initLocationName(String cityName) {
        if (!TextUtils.isEmpty(cityName)) {
            if (type != 1) {
                // Posted with the key "SelectCityActivity" for the network-loaded list.
                NetUtils.MessageEvent messageEvent = new NetUtils.MessageEvent(SelectCityActivity.class.getSimpleName(), cityName);
                EventBus.getDefault().post(messageEvent);
            } else {
                // Posted with the key "SelectCityActivity_location" when type is 1, so listeners
                // can tell the two modes apart.
                NetUtils.MessageEvent messageEvent = new NetUtils.MessageEvent(SelectCityActivity.class.getSimpleName() + "_location", cityName);
                EventBus.getDefault().post(messageEvent);
            }
            finish();
        }
    }

    private void showCityList() {
        // Loading stays visible until onCompleted; on an error it is replaced by a no-network page
        // whose button calls this method again.
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq()
                .showHotAndAllCity()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<HotCityBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        KLog.a("okhttp", throwable.toString());
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View v) {
                                showCityList();
                            }
                        });
                    }

                    @Override
                    public void onNext(HotCityBean hotCityBean) {
                        if (hotCityBean!=null&&hotCityBean.getCode()==1){
                            setCityData(hotCityBean);                  //用数据setview
                        }
                    }
                });
    }

    /**
     * Does nothing when the bean has no data. Otherwise it builds the hot grid and then the
     * lettered list.
     */
    private void setCityData(HotCityBean hotCityBean) {
        HotCityBean.DataBean dataBean = hotCityBean.getData();
        if (dataBean!=null){
            hotList = dataBean.getHotList();
            // Hot cities are laid out three per row.
            mRvHotCity.setLayoutManager(new GridLayoutManager(this, 3));
            HotCityAdapter hotCityAdapter = new HotCityAdapter(R.layout.hotcity_recycle_selectcity_item, hotList);
            mRvHotCity.setAdapter(hotCityAdapter);
            hotCityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    String cityName = hotList.get(i).getName();
                    initLocationName(cityName);
                }
            });
            HotCityBean.DataBean.AllListBean allListBean = dataBean.getAllList();
            // Reads the field named after each letter from AllListBean through reflection. A
            // missing field or a null allListBean throws, the exception is caught, and that letter
            // is skipped. A null list is also skipped. For example, if field "B" holds two cities,
            // two AllCityBean entries with key "B" are appended after all the "A" entries.
            for (char chars = 'A'; chars <= 'Z'; chars++) {
                try {
                    Field field = allListBean.getClass().getDeclaredField(String.valueOf(chars));
                    List<HotCityBean.DataBean.AllListBean.AZBean> list = (List<HotCityBean.DataBean.AllListBean.AZBean>) field.get(allListBean);
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            HotCityBean.DataBean.AllListBean.AZBean bean = list.get(i);
                            AllCityBean allcitys = new AllCityBean();
                            allcitys.setKey(String.valueOf(chars));
                            allcitys.setCityName(bean.getName());
                            list_AllCity.add(allcitys);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The adapter is built over list_AllCity itself, so the click handler's list index and
            // the adapter rows refer to the same entries.
            adapter_all = new AllCityItemAdapter(SelectCityActivity.this, list_AllCity);
            mLvPlace.setAdapter(adapter_all);
            adapter_all.notifyDataSetChanged();
            mLvPlace.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (list_AllCity != null && list_AllCity.size() > 0 && position > 0) {
                        // Position 0 is the header view, so list rows are shifted by one; e.g.
                        // position 3 maps to list_AllCity index 2. A header tap is ignored.
                        String cityName = list_AllCity.get(position - 1).getCityName();
                        initLocationName(cityName);
                    }
                }
            });
        }
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }
}
