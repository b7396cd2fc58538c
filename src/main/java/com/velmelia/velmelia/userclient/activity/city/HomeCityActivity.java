/*
 * Shows a city picker: a ListView header holds a grid of the located and earlier chosen cities and
 * a grid of hot cities fetched from the server, above an A–Z list built from a bundled JSON asset.
 * onCreate binds the views and calls initCityView, which wires the search box and side bar, starts
 * the network request, fills the history grid, and last reads the asset and installs the list
 * adapter, so adapter_all stays null until that step. Searching filters old_list_AllCity into
 * list_AllCity, which the list click handler indexes. Every pick goes through initLocationName,
 * which records it with HomeCityHistorySp, posts an EventBus event and closes the screen.
 */
package com.velmelia.velmelia.userclient.activity.city;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SPUtil;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.adapter.AllCityItemAdapter;
import com.velmelia.velmelia.userclient.activity.adapter.HotCityAdapter;
import com.velmelia.velmelia.userclient.entity.AllCityBean;
import com.velmelia.velmelia.userclient.entity.HotCityBean;
import com.velmelia.velmelia.userclient.entity.HotListBean;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.utils.SideBar;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.helper.RTextViewHelper;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class HomeCityActivity extends BaseActivity {
    @BindView(R.id.mTvBack)
    TextView mTvBack;
    @BindView(R.id.view)
    View view;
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
    @BindView(R.id.mEtSearch)
    EditTextWithDel mEtSearch;

    /**
     * Order type from the "type" extra; it stays -1 when the screen was opened through the
     * one-argument start.
     */
    private int type;
    /**
     * Cities the list adapter currently shows and the list click handler indexes; filterData
     * replaces it with each filtered result.
     */
    private List<AllCityBean> list_AllCity = new ArrayList<>();
    /**
     * Full, unfiltered city list that every search runs against; setAllCityData refills it from
     * list_AllCity.
     */
    private List<AllCityBean> old_list_AllCity = new ArrayList<>();
    /**
     * Null until setAllCityData runs, so listeners set up earlier cannot assume it exists.
     */
    private AllCityItemAdapter adapter_all;//城市列表
    /**
     * Header label that is hidden together with the hot-city block while the search box holds
     * text.
     */
    private TextView mTvItem2;

    private static final int MSG_LOAD_DATA = 0x001;
    private static final int MSG_LOAD_SUCCESS = 0x002;
    private static final int MSG_LOAD_FAILED = 0x003;
    private static final int MSG_REFRESH = 0x004;
    /**
     * Static, so once set it stays true for every later instance of this screen in the same
     * process.
     */
    private static boolean isLoaded = false;

    /**
     * cityHandler only creates the thread while this is null, so at most one is started.
     */
    private Thread thread;
    //热门城市列表
    private List<HotListBean> hotList = new ArrayList<>();

    //历史选择的城市列表
    private List<HotListBean> historyList = new ArrayList<>();

    /**
     * Opens the picker with the given string as the "city" extra and no "type" extra.
     */
    public static void start(Context activity, String type) {
        Intent intent = new Intent(activity, HomeCityActivity.class);
        intent.putExtra("city", type);
        activity.startActivity(intent);
    }

    /**
     * Also passes orderType as the "type" extra, which initCityView reads into type.
     */
    public static void start(Context activity, String type, int orderType) {
        Intent intent = new Intent(activity, HomeCityActivity.class);
        intent.putExtra("city", type);
        intent.putExtra("type", orderType);
        activity.startActivity(intent);
    }

    /**
     * ButterKnife.bind must follow setContentView because it looks the views up in the inflated
     * layout, and initCityView uses those bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_city);
        ButterKnife.bind(this);
        initCityView();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    private LinearLayout mLlHot;
    private LinearLayout mLlHistory;
    private RecyclerView mRvHotCity;
    private RecyclerView mRvHistory;

    private void initCityView() {
        //用法其实和Activity一模一样，只是这里使用LayoutInflater来加载头布局
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_listview_header_home_city, null);
        mLlHot = headView.findViewById(R.id.mLlHot);
        mLlHistory = headView.findViewById(R.id.mLlHistory);
        TextView mTvItem1 = headView.findViewById(R.id.mTvItem1);
        mTvItem2 = headView.findViewById(R.id.mTvItem2);
        mRvHotCity = headView.findViewById(R.id.mRvHotCity);
        mRvHistory = headView.findViewById(R.id.mRvHistory);

        // The header takes ListView position 0, so every city row is offset by one; the list click
        // handler and the side bar both correct for this.
        mLvPlace.addHeaderView(headView);
        //返回
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The order of the calls below matters: initListener subscribes before any list adapter
        // exists, showCityList only starts an asynchronous request, and readTextFromSDcard runs
        // last, synchronously on the main thread, creating adapter_all.
        type = getIntent().getIntExtra("type", -1);
        String city = getIntent().getStringExtra("city");
        String location_city = (String) SPUtil.get(mContext, "city", "未定位");
        //检索
        initListener();
        //城市列表
        showCityList();
        //历史选择历史
        setHistoryData();
        //解析新的城市列表
        readTextFromSDcard();
    }

    //本地存储 历史选择 的城市列表
    private void setHistoryData() {
        // Stored entries come back newest first, each the JSON string written by initLocationName;
        // an empty store gives an empty list.
        List<String> historys = HomeCityHistorySp.getSearchHistory(mContext);
        if (historys.size() > 0) {
            for (int i = 0; i < historys.size(); i++) {
                String itemStr = historys.get(i);
                // Each entry is the JSON built in initLocationName, so it maps onto the bean's id
                // and name.
                HotListBean bean = new Gson().fromJson(itemStr, HotListBean.class);
                historyList.add(bean);
            }
        }
        //历史选择的城市，第一项为定位的城市
        String location_cityId = (String) SPUtil.get(mContext, "location_cityId", "1");
        String location_city = (String) SPUtil.get(mContext, "location_city", "北京市");
        HotListBean bean = new HotListBean();
        bean.setId(Integer.parseInt(location_cityId));
        bean.setName(location_city);
        // Index 0 is where HomeCityAdapter draws the location icon; e.g. two stored entries give a
        // list of three with the located city first.
        historyList.add(0, bean);

        // This loop only logs the stored entries, starting after the located city at index 0.
        if (historyList.size() > 1) {
            for (int i = 1; i < historyList.size(); i++) {
                KLog.a("getId=" + historyList.get(i).getId());
                KLog.a("getName=" + historyList.get(i).getName());
            }
        }
        //历史选择的城市
        mRvHistory.setLayoutManager(new GridLayoutManager(HomeCityActivity.this, 3));
        HomeCityAdapter mHomeCityAdapter = new HomeCityAdapter(R.layout.hotcity_recycle_selectcity_item, historyList);
        mRvHistory.setAdapter(mHomeCityAdapter);
        // The grid has no header, so positions map straight to historyList; tapping the located
        // city also goes through initLocationName and gets saved to history.
        mHomeCityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                String name = historyList.get(i).getName();
                String id = String.valueOf(historyList.get(i).getId());
                initLocationName(name, id);
            }
        });
    }

    //检索
    private void filterData(String filterStr) {
        // Rebuilds list_AllCity from old_list_AllCity for the given text and hands it to
        // adapter_all, which must already exist.
        KLog.a("filterStr=" + filterStr);
        List<AllCityBean> filterList = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            filterList.clear();
            // An empty query reuses old_list_AllCity itself rather than a copy, so afterwards both
            // fields point to one list and the sort below reorders the full list in place.
            filterList = old_list_AllCity;

            // The hot block and its label show again only once the query is cleared.
            mLlHot.setVisibility(View.VISIBLE);
            mTvItem2.setVisibility(View.VISIBLE);
        } else {
            mLlHot.setVisibility(View.GONE);
            mTvItem2.setVisibility(View.GONE);

            filterList.clear();
            for (AllCityBean city : old_list_AllCity) {
                String name = city.getCityName();
                // A city matches if its name contains the query ignoring case, or if the
                // PinyinUtils.getPingYin form of its name starts with the query ignoring case;
                // e.g. query "an" keeps a name whose pinyin form begins "AN" but not one where
                // "AN" only appears later.
                if (name.toUpperCase().indexOf(
                        filterStr.toString().toUpperCase()) != -1
                        || PinyinUtils.getPingYin(name).toUpperCase()
                        .startsWith(filterStr.toString().toUpperCase())) {
                    filterList.add(city);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterList, new PinyinComparator());
        // The result was sorted by key through PinyinComparator; Collections.sort is stable, so
        // cities sharing a letter keep their asset order. Storing it here keeps the click
        // handler's indexes in step with what the adapter shows.
        list_AllCity = filterList;
        adapter_all.updateListView(filterList);
    }

    /**
     * Reads the bundled asset seleCity.json on the calling thread, here the main thread, and
     * builds the A–Z list from it.
     */
    private void readTextFromSDcard() {
        InputStream is = null;
        try {
            is = getAssets().open("seleCity.json");
            InputStreamReader isr = new InputStreamReader(is, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(isr);

            StringBuilder stringBuilder = new StringBuilder();
            String text;

            // Lines are joined without separators, which keeps the JSON valid since line breaks
            // between tokens carry no meaning.
            while ((text = bufferedReader.readLine()) != null) {
                stringBuilder.append(text);
            }
            is.close();
            bufferedReader.close();
            String json = stringBuilder.toString();
            Gson gson = new Gson();
            HotCityBean bean = gson.fromJson(json, HotCityBean.class);
            // Only a response with code 1 builds the list; otherwise setAllCityData is never
            // called and adapter_all stays null, which the side bar listener checks for.
            if (bean != null) {
                if (bean.getCode() == 1) {
                    setAllCityData(bean);
                }
            }
        } catch (IOException e) {
            // An IOException is only printed, leaving the screen with an empty list.
            e.printStackTrace();
        }
    }

    /**
     * Flattens the per-letter lists of the parsed asset into one list, tagging each city with its
     * letter as key, then installs the list adapter and its click handler.
     */
    private void setAllCityData(HotCityBean bean) {
        //使用反射进行遍历
        HotCityBean.DataBean.AllListBean allList = bean.getData().getAllList();
        //A-Z
        for (char c = 'A'; c <= 'Z'; c++) {
            Field field = null;
            try {
                // Looks up a field named after the letter on AllListBean; a missing letter or a
                // field that can't be read throws, is caught below, and only that letter is
                // skipped.
                field = allList.getClass().getDeclaredField(String.valueOf(c));
                List<HotCityBean.DataBean.AllListBean.AZBean> azList = (List<HotCityBean.DataBean.AllListBean.AZBean>) field.get(allList);
                if (azList != null) {
                    for (int j = 0; j < azList.size(); j++) {
                        HotCityBean.DataBean.AllListBean.AZBean itemBean = azList.get(j);
                        AllCityBean cityBean = new AllCityBean();
                        // The key is the value PinyinComparator sorts on.
                        cityBean.setKey("" + c);
                        cityBean.setCityName(itemBean.getName());
                        cityBean.setId(itemBean.getId());
                        list_AllCity.add(cityBean);
                    }
                    // Refreshed after each non-null letter, so after the loop it holds a copy of
                    // the full list; list_AllCity is only appended to and starts empty because
                    // this runs once per screen.
                    old_list_AllCity.clear();
                    old_list_AllCity.addAll(list_AllCity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The adapter gets list_AllCity itself; later searches pass it new lists through
        // updateListView.
        adapter_all = new AllCityItemAdapter(this, list_AllCity);
        mLvPlace.setAdapter(adapter_all);
        adapter_all.notifyDataSetChanged();
        mLvPlace.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (list_AllCity != null && list_AllCity.size() > 0) {
                    // Subtracts the one header row: position 3 reads list index 2, and a tap on
                    // the header at position 0 is clamped to index 0.
                    String locationCity = list_AllCity.get((position > 0) ? (position - 1) : 0).getCityName();
                    String locationId = String.valueOf(list_AllCity.get((position > 0) ? (position - 1) : 0).getId());
                    initLocationName(locationCity, locationId);
                }
            }
        });

    }


    /**
     * 监听事件
     */
    private void initListener() {
        // RxTextView.textChanges emits the current text as soon as it is subscribed; skip(1) drops
        // that first event, which would arrive before adapter_all exists. debounce with zero
        // seconds adds no wait, and observeOn keeps filterData and its view updates on the main
        // thread.
        RxTextView.textChanges(mEtSearch)
                //不发出指定时间内的数据
                .debounce(0, TimeUnit.SECONDS)
                //跳过n项数据
                .skip(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CharSequence>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CharSequence charSequence) {
                        String condition = charSequence.toString();
                        filterData(condition);
                    }
                });

        // 设置右侧[A-Z]快速导航栏触摸监听
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Touching a letter scrolls the list to the first city of that letter, when the
                // adapter has one.
                if (s != null) {
                    if (adapter_all == null) {
                        return;
                    }
                    // 该字母首次出现的位置
                    int position = adapter_all.getPositionForSection(s.charAt(0));
                    adapter_all.notifyDataSetChanged();
                    if (position != -1) {
                        // The adapter position counts list items only, so the header count is
                        // added; e.g. a first C city at index 5 becomes ListView row 6.
                        mLvPlace.setSelection(position + mLvPlace.getHeaderViewsCount());
                    }
                    mSideBar.setTextView(mSideBarText);
                }
            }
        });
    }



    /**
     * Single exit for every pick from the history grid, the hot grid or the list: records the
     * choice, notifies subscribers and closes the screen.
     */
    private void initLocationName(String locationCity, String locationId) {
        //组装数据
        String json="{\"id\":\""+locationId+"\",\"name\":\""+locationCity+"\"}";
        // The JSON is built by concatenation, so picking the same id and name again produces the
        // exact string HomeCityHistorySp compares, moving that entry to the front instead of
        // adding a second one.
        KLog.a("json="+json);
        //保存到本地
        HomeCityHistorySp.saveSearchHistory(mContext,json);

        KLog.a("name=" + locationCity);
        KLog.a("id=" + locationId);
        // History is saved even for an empty name, but the event is posted and the screen closed
        // only for a non-empty one; subscribers get the tag "HomeCityActivity_location" with the
        // array {id, name} in that order.
        if (!TextUtils.isEmpty(locationCity)) {
            NetUtils.MessageEvent locationMsg = new NetUtils.MessageEvent(HomeCityActivity.class.getSimpleName() + "_location", new String[]{locationId, locationCity});
            EventBus.getDefault().post(locationMsg);
            finish();
        }
    }

    /**
     * Acts on two codes: MSG_LOAD_DATA starts the worker thread once and MSG_LOAD_SUCCESS sets
     * isLoaded; any other code does nothing.
     */
    private Handler cityHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (null == thread) {
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;
            }
        }
    };


    //城市列表
    private void showCityList() {
        // Fetches the hot-city list; the loading view stays up until the request completes or
        // fails.
        mErrorPageView.showLoading();
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so no
        // callback reaches the views after that.
        RetrofitManager.getInstance().getDefaultReq().showCities().compose(RxUtil.<CitySortBean>rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Observer<CitySortBean>() {
            @Override
            public void onCompleted() {
                mErrorPageView.hideLoading();
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                KLog.a(throwable.toString());
                // The error page's button calls showCityList again, repeating the whole request
                // with its loading view.
                mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                    @Override
                    public void onClickListener(View view) {
                        showCityList();
                    }
                });
            }

            @Override
            public void onNext(CitySortBean citySortBean) {
                if (citySortBean != null) {
                    // Only code 1 reaches setCityData; any other response leaves the hot grid as
                    // it was.
                    if (citySortBean.getCode() == 1) {
                        List<HotListBean> data = citySortBean.getData();
                        setCityData(data);
                    }
                }
            }
        });
    }

    //热门城市
    private void setCityData(List<HotListBean> data) {
        // Null or empty data keeps the current hotList and grid; otherwise hotList is replaced and
        // a new adapter is attached on each call.
        if (data != null && data.size() > 0) {
            hotList.clear();
            hotList.addAll(data);


            mRvHotCity.setLayoutManager(new GridLayoutManager(HomeCityActivity.this, 3));
            HotCityAdapter mHomeCityAdapter = new HotCityAdapter(R.layout.hotcity_recycle_selectcity_item, hotList);
            mRvHotCity.setAdapter(mHomeCityAdapter);
            mHomeCityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    // Reads hotList by grid position, which matches because the adapter was given
                    // hotList itself.
                    String name = hotList.get(i).getName();
                    String id = String.valueOf(hotList.get(i).getId());
                    initLocationName(name,id);
                }
            });

        }
    }

    /**
     * History grid adapter: every item shows its name inside mLinearLayout, and only item 0 gets
     * the location icon.
     */
    public class HomeCityAdapter extends BaseQuickAdapter<HotListBean, BaseViewHolder> {
        public HomeCityAdapter(int layoutResId, List<HotListBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            // super binds the item through convert first, so the icon settings below are applied
            // on top of it.
            super.onBindViewHolder(holder, position);

            RTextView mRLocation = holder.getView(R.id.text_hotcity_recycle_item1);
            RTextViewHelper helper = mRLocation.getHelper();
            // Item 0 is the located city that setHistoryData puts first.
            if (position == 0) {
                helper.setIconHeight((int) CommonUtils.getDimens(R.dimen.y30));
                helper.setIconWidth((int) CommonUtils.getDimens(R.dimen.x24));
                helper.setIconNormal(CommonUtils.getDrawable(R.mipmap.icon_dingwei));
            } else {
                // Clearing the icon and its size matters because a holder recycled from position 0
                // would otherwise still show it.
                helper.setIconNormal(null);
                helper.setIconHeight(0);
                helper.setIconWidth(0);
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, HotListBean allCityModel) {
            RTextView text = helper.getView(R.id.text_hotcity_recycle_item);
            RTextView text1 = helper.getView(R.id.text_hotcity_recycle_item1);
            RLinearLayout mLinearLayout = helper.getView(R.id.mLinearLayout);
            // Hides the plain text view so only the name inside mLinearLayout shows.
            text.setVisibility(View.GONE);
            mLinearLayout.setVisibility(View.VISIBLE);
            text1.setText(allCityModel.getName());
        }
    }

}
