/*
 * Shows a paged list of job positions that match a search keyword and city, and lets the user
 * search again, change city and open a position's web detail page. The launching intent supplies
 * the keyword, location name and city id, and onCreate reads them, builds the list and issues the
 * first search. accessSearchData fetches one page, and setData then either replaces the shared
 * dataBeanList (request code 101) or appends to it (any other code). Each successful page also
 * calls getReEnrollList, whose ids mark matching rows as applied through notifyStatus. City
 * changes and new applications arrive as EventBus events, which rerun the search or update rows in
 * place.
 */
package com.velmelia.velmelia.userclient.activity.search;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.DeviceUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.SpannableStringUtils;
import com.syvevex.baselibrary.utils.StringUtils;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.https.RequestParams;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.RePositionDetailActivity;
import com.velmelia.velmelia.userclient.activity.SelectCityV2Activity;
import com.velmelia.velmelia.userclient.activity.attendance.SalaryHomeActivity;
import com.velmelia.velmelia.userclient.activity.mine.property.AddIdentityMessageActivity;
import com.velmelia.velmelia.userclient.activity.web.AgentWebActivity;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.entity.SearchResultBean;
import com.velmelia.velmelia.userclient.entity.TempWorkInfoBean;
import com.velmelia.velmelia.userclient.main.bean.FiltersBean;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.EditTextInputFilterUtil;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.view.RecycleViewDivider;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述: 搜索
 */
public class TemporaryActivity extends BaseActivity {

    @BindView(R.id.mEtSearch)
    EditText mEtSearch;
    @BindView(R.id.mLlTop)
    LinearLayout mLlTop;
    @BindView(R.id.mView)
    View mView;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    @BindView(R.id.mTvProperty)
    TextView mTvProperty;
    @BindView(R.id.mIvGuide)
    ImageView mIvGuide;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mRelativeLayout)
    RelativeLayout mRelativeLayout;
    @BindView(R.id.mIvSearch)
    ImageView mIvSearch;
    @BindView(R.id.mRlSearch)
    RRelativeLayout mRlSearch;
    @BindView(R.id.mLlLocation)
    LinearLayout mLlLocation;
    @BindView(R.id.mTvNowAddress)
    TextView mTvNowAddress;

    /**
     * The adapter renders dataBeanList directly, so every change to that list has to be followed
     * by a notify call on this adapter.
     */
    private HomePositionAdapter homePositionAdapter;
    /**
     * Backs the adapter. setData, notifyStatus, onResume and the event handler all change this one
     * list in place and never replace the reference.
     */
    private List<FiltersBean> dataBeanList = new ArrayList<>();
    /**
     * Keyword of the last search sent. Enter and city events compare the box text against it and
     * skip the request when nothing changed.
     */
    private String mSearchKeyWord = "";
    /**
     * Zero-based index of the last page merged into the list. It only advances when a load-more
     * page comes back with rows.
     */
    private int curPage = 0;
    /**
     * Page count from the latest successful search response, used to stop load-more.
     */
    private int totalPage;
    /**
     * Row the user opened, or -1 when there is none. onResume reads it and then resets it.
     */
    private int clickPosition = -1;

    private String locationName;
    private String cityId;
    private String curCityId;

    /**
     * Ids reported as applied. notifyStatus refills it and the application event adds to it.
     */
    private List<String> dataApplyList = new ArrayList<>();

    /**
     * The initial "-1" becomes an empty string in accessSearchData, so the x and y parameters go
     * out empty while the field keeps this value.
     */
    private String orderBy = "-1";//-1为默认 不传排序

    /**
     * 界面加载
     */
    public static void start(Context context, String keWord, String locationName, String cityId) {
        // These extra keys must match the ones onCreate reads back; a null argument just arrives
        // as a null extra.
        Intent intent = new Intent(context, TemporaryActivity.class);
        intent.putExtra("SearchKeyWord", keWord);//关键字
        intent.putExtra("locationName", locationName);//定位位置
        intent.putExtra("cityId", cityId);//城市id
        context.startActivity(intent);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temporary);
        // Views must be bound before initView runs, because it uses them straight away.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so city and application events are
        // received for the whole life of the activity, including while another screen is on top.
        registerEventBus();

        // getStringExtra returns null for a missing extra; the later TextUtils.isEmpty checks
        // cover this for the keyword and the location name.
        mSearchKeyWord = getIntent().getStringExtra("SearchKeyWord");
        locationName = getIntent().getStringExtra("locationName");
        cityId = getIntent().getStringExtra("cityId");
        // City id kept in shared preferences, falling back to "1". The city event uses it when the
        // selected id is "-1".
        curCityId = (String) SPUtil.get(mContext, "curCityId", "1");

        // initView has to run before initData, because the first search's callbacks use the
        // adapter and refresh layout that initView sets up.
        initView();
        initData();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersive(this, false);
    }

    /**
     * 处理事件
     */
    private void initView() {

        setTitleTopMargin();

        mTvNowAddress.setText(TextUtils.isEmpty(locationName) ? "未定位" : locationName);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // Rows are separated by a vertical divider sized from y12 and colored grayF6.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL,
                (int) CommonUtils.getDimens(R.dimen.y12), CommonUtils.getColor(R.color.grayF6)));
        homePositionAdapter = new HomePositionAdapter(R.layout.home_reposition_item, dataBeanList);
        mRecyclerView.setAdapter(homePositionAdapter);
        GlideUtils.handleRecycleView(mContext, mRecyclerView);
        homePositionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns early and drops the click when AntiShake.check reports true for this
                // view's id.
                if (AntiShake.check(view.getId())) {
                    return;
                }

                // Remembered so onResume can raise this row's view count when the user comes back.
                clickPosition = position;
                // Opens the detail web page with the row id, user id and token appended as query
                // parameters; the final argument 1 is passed on to AgentWebActivity.
                AgentWebActivity.start(mContext, "https://app.jobs-portal.example/tempworker/zixun.html" + "?positionId=" + dataBeanList.get(position).getId() + "&userId=" + AppUtils.getUserId(mContext) + "&token=" + AppUtils.getCToken(mContext), 1);
            }
        });

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh always restarts at page 0 with code 101, which tells setData to
                // replace the list.
                curPage = 0;
                accessSearchData(curPage, 101);
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Pages are zero-based. With totalPage 3 the last page is 2, so when curPage is 2
                // the check 2 + 1 == 3 ends load-more without a request.
                if (curPage + 1 == totalPage) {
                    mSmartRefreshLayout.finishLoadMore();
                    ToastUtils.showShort("暂无更多数据");
                    return;
                }
                // curPage is not advanced here; setData increments it only when page curPage + 1
                // returns rows, so a failed or empty load asks for the same page next time.
                accessSearchData(curPage + 1, 102);
            }
        });
        initSearch();
    }

    @Override
    protected void onResume() {
        super.onResume();

        //返回页面时 点击过的职位浏览量加1
        if (clickPosition != -1) {
            // Only the local count changes and no request is made. Rows without hits are skipped,
            // but clickPosition is still reset. The payload 0 requests a partial rebind of that
            // single row.
            if (dataBeanList.get(clickPosition).getHits() != null) {
                int views = dataBeanList.get(clickPosition).getHits().getViews();//浏览量
                dataBeanList.get(clickPosition).getHits().setViews(views + 1);
                homePositionAdapter.notifyItemChanged(clickPosition, 0);
            }

            clickPosition = -1;
        }
    }

    /**
     * 设置距离头部的距离
     */
    private void setTitleTopMargin() {
        // Pads the top layout by the status-bar height so its content starts below the status bar.
        int statusBarHeight = getStatusBarHeight();
        mRelativeLayout.setPadding(0, statusBarHeight, 0, 0);
    }

    /**
     * 搜索输入框
     */
    private void initSearch() {

        EditTextInputFilterUtil.setEditTextInhibitInputSpeChat(mEtSearch, 30);

        // Prefills the box with the launch keyword and puts the cursor after it.
        mEtSearch.setText(TextUtils.isEmpty(mSearchKeyWord) ? "" : mSearchKeyWord);
        mEtSearch.setSelection(mEtSearch.length());
        //输入框监听search事件
        mEtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter is handled and consumed. Other keys and the
                // key-up return false, so the EditText handles them as usual.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {

                    DeviceUtils.hideInputSoftFromWindowMethod(mContext, mEtSearch);

                    // Unlike the city-event path, this text is not trimmed, so "abc " and "abc"
                    // count as different keywords.
                    String searchKeyWord = mEtSearch.getText().toString();//拿到输入框的搜索值
                    if (searchKeyWord.equals(mSearchKeyWord)) {
                        //搜索参数未变化
                    } else {
                        //发送请求 更新数据
                        mSearchKeyWord = searchKeyWord;
                        curPage = 0;
                        // A changed keyword always restarts at page 0 with code 101, replacing the
                        // list.
                        accessSearchData(curPage, 101);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void initData() {
        // The first search and the worker-info query are independent and run at the same time.
        accessSearchData(curPage, 101);
        getWorker();
    }

    /**
     * 查询信息
     */
    private void getWorker() {
        // When the response code is 1 and data is present, the only effect is to reveal
        // mTvProperty; with any other code, a non-empty server message is toasted. Errors are only
        // printed, so mTvProperty keeps its layout visibility.
        RetrofitManager.getInstance().getDefaultReq().tempWorkInfo()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))//防止内存泄漏
                .subscribe(new Subscriber<TempWorkInfoBean>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(TempWorkInfoBean bean) {
                        if (bean.getCode() == 1) {
                            if (null != bean.getData()) {
                                mTvProperty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (!TextUtils.isEmpty(bean.getMsg())) {
                                ToastUtils.showShort(bean.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * 搜索职位
     */
    private void accessSearchData(final int page, final int requestCode) {

        //没有定位城市时默认北京市
        String city;
        if (TextUtils.isEmpty(locationName)) {
            city = "北京市";
        } else {
            city = locationName;
        }

        String selectCity = (String) SPUtil.get(mContext, "city", "");
        String mCurrentLon = (String) SPUtil.get(mContext, "mCurrentLon", "");
        String mCurrentLat = (String) SPUtil.get(mContext, "mCurrentLat", "");
        //当选择城市与当前查询城市相同 传递经纬度 否则置为空
        if (!city.equals(selectCity)) {
            mCurrentLon = "";
        }
        if (!city.equals(selectCity)) {
            mCurrentLat = "";
        }

        // Trace: orderBy "-1" becomes "", which is not "1", so x and y below are sent as empty
        // strings whatever coordinates were read.
        String mOrderBy = orderBy;
        //如果默认为-1 则置为空
        mOrderBy = "-1".equals(mOrderBy) ? "" : mOrderBy;

        // onCompleted hides this loading view; onError shows the no-network view instead.
        mErrorPageView.showLoading();

        Map<String, String> map = new HashMap<>();
        map.put("pageNo", String.valueOf(page));
        map.put("searchValue", TextUtils.isEmpty(mSearchKeyWord) ? "" : mSearchKeyWord);
        map.put("cityId", cityId);
        // The order sent is always "6"; mOrderBy only decides whether coordinates go along with
        // it.
        map.put("orderBy", "6");
        map.put("x", "1".equals(mOrderBy) ? mCurrentLon : "");
        map.put("y", "1".equals(mOrderBy) ? mCurrentLat : "");
        // Runs on an IO thread and reports on the main thread. Binding to DESTROY unsubscribes
        // when the activity is destroyed, so the UI calls below only run while it exists.
        RetrofitManager.getInstance().getDefaultReq().fuzzySearch(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))//防止内存泄漏
                .subscribe(new rx.Observer<SearchResultBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.toString());
                        // The retry button reruns the same page and request code, so a failed
                        // load-more retries as load-more, not as a refresh.
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View view) {
                                accessSearchData(page, requestCode);
                            }
                        });

                        //加载数据结束后收起刷新视图
                        if (requestCode == 101) {
                            // Code 101 came from the first load or a refresh, and anything else
                            // from load-more. The matching animation is ended so the indicator
                            // stops.
                            mSmartRefreshLayout.finishRefresh(true);
                        } else {
                            mSmartRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onNext(SearchResultBean searchResultBean) {
                        // With code 1, getReEnrollList is issued before setData, but its reply
                        // arrives on a later main-thread pass, so notifyStatus sees the rows
                        // setData has just stored. Any other code leaves the list unchanged.
                        if (searchResultBean.getCode() == 1) {
                            //获取报名职位id
                            getReEnrollList();
                            setData(searchResultBean.getData(), requestCode);
                        } else {
                            if (!TextUtils.isEmpty(searchResultBean.getMsg())) {
                                ToastUtils.showShort(searchResultBean.getMsg());
                            }
                        }
                        //加载数据结束后收起刷新视图
                        if (requestCode == 101) {
                            mSmartRefreshLayout.finishRefresh(true);
                        } else {
                            mSmartRefreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * 报名列表
     */
    private void getReEnrollList() {
        // Fetches the ids of positions the user has applied to. Failures are only logged, so row
        // states stay as they were.
        RetrofitManager.getInstance().getDefaultReq().reEnrollList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))//防止内存泄漏
                .subscribe(new rx.Observer<BaseBean<List<String>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(BaseBean<List<String>> listBaseBean) {
                        if (listBaseBean.getCode() == 1) {
                            List<String> data = listBaseBean.getData();
                            // A missing or empty list skips notifyStatus, so dataApplyList keeps
                            // its previous ids.
                            if (null != data && data.size() > 0) {
                                //已报名职位与列表对比 更改状态
                                notifyStatus(data);
                            }
                        }
                    }
                });
    }

    /**
     * 已报名职位与列表对比 更改报名状态
     */
    private void notifyStatus(List<String> data) {
        //保存报名的id
        dataApplyList.clear();
        dataApplyList.addAll(data);

        KLog.a("data=" + data.size());
        //职位id与 列表比较
        if (null != dataBeanList && dataBeanList.size() != 0) {

            // For each applied id, the first row whose id string matches is set to state 1. The
            // break stops after one match, so a later row with the same id keeps its state.
            // Example: ids ["7"] against row ids 5 and 7 marks only the second row.
            for (int i = 0; i < data.size(); i++) {

                for (int j = 0; j < dataBeanList.size(); j++) {
                    if (String.valueOf(dataBeanList.get(j).getId()).equals(data.get(i))) {
                        dataBeanList.get(j).setState(1);
                        break;
                    }
                }
            }

            // A single full rebind covers every change made by the loops.
            homePositionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds each FiltersBean to a home_reposition_item row: logo, company name, daily price, job
     * type and view count. Missing values become empty text, so recycled rows never keep stale
     * content.
     */
    private class HomePositionAdapter extends BaseQuickAdapter<FiltersBean, BaseViewHolder> {

        public HomePositionAdapter(int layoutResId, List<FiltersBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FiltersBean item) {
            RImageView mIvImage = helper.getView(R.id.mIvImage);
            TextView mTvName = helper.getView(R.id.mTvName);
            TextView mTvPrice = helper.getView(R.id.mTvPrice);
            TextView mTvOccupation = helper.getView(R.id.mTvOccupation);
            TextView mTvFocus = helper.getView(R.id.mTvFocus);
            RTextView mTvApply = helper.getView(R.id.mTvApply);

            GlideUtils.loadNormal(mContext, item.getHeadImg(), mIvImage);
            mTvName.setText(TextUtils.isEmpty(item.getCompanyName()) ? "" : item.getCompanyName());

            double salaryEnd = item.getSalaryEnd();//结算标准
            // The price is set only for a positive amount; otherwise the text is cleared.
            if (salaryEnd > 0) {
                // The amount is formatted by StringUtils.getDoubleString, enlarged 1.3 times, then
                // followed by " 元/天".
                mTvPrice.setText(SpannableStringUtils.getBuilder(StringUtils.getDoubleString(salaryEnd)).setProportion(1.3f).append(" 元/天").create());
            } else {
                mTvPrice.setText("");
            }

            mTvOccupation.setText(TextUtils.isEmpty(item.getPositionName()) ? "" : item.getPositionName());//工种

            // Rows without a hits object show empty text instead of a recycled row's count.
            if (item.getHits() != null) {
                mTvFocus.setText(String.format("关注量:  %d", item.getHits().getViews()));
            } else {
                mTvFocus.setText("");
            }
        }
    }

    private void setData(SearchResultBean.DataBean dataBean, int requestCode) {
        // Every successful response overwrites totalPage, whether it came from a refresh or from
        // load-more.
        totalPage = dataBean.getTotalPage();

        List<FiltersBean> filtersDataBeanList = dataBean.getContent();
        // Code 101 replaces the list and resets curPage to 0, and an empty refresh clears the list
        // and shows the empty view. Other codes append the rows and advance curPage by one, or
        // only toast when the page is empty. Example: with curPage 0, a load-more returning 10
        // rows grows the list by 10 and sets curPage to 1.
        if (requestCode == 101) {
            //刷新时替换列表数据
            if (null != filtersDataBeanList && filtersDataBeanList.size() > 0) {
                dataBeanList.clear();
                dataBeanList.addAll(filtersDataBeanList);
                curPage = 0;
            } else {
                dataBeanList.clear();
                showEmpty();
            }
        } else {
            if (null != filtersDataBeanList && filtersDataBeanList.size() > 0) {
                dataBeanList.addAll(filtersDataBeanList);
                curPage++;
            } else {
                ToastUtils.showShort("暂无更多数据");
            }
        }

        homePositionAdapter.notifyDataSetChanged();
    }

    private void showEmpty() {
        // Reuses the error page with the empty-data image and text and no button listener.
        mErrorPageView.setData(R.mipmap.icon_empty_data_bg, "没搜到哦~", "", null);
        mErrorPageView.showErrorView();
    }

    @OnClick({R.id.mTvBack, R.id.mLlLocation, R.id.mTvProperty})
    public void onViewClicked(View view) {
        // Repeated taps that AntiShake.check flags for this view id are ignored.
        if (AntiShake.check(view.getId())) {
            return;
        }

        switch (view.getId()) {
            case R.id.mTvBack:
                finish();
                break;
            case R.id.mTvProperty:
                //是否实名 跳转
                if (AppUtils.getRealName(mContext) != 1) {
                    AddIdentityMessageActivity.start(mContext, 1);
                } else {
                    SalaryHomeActivity.start(mContext, 2);
                }
                break;
            case R.id.mLlLocation:
                // Request code 3 matches the type value this activity checks for in the
                // city-selection event.
                SelectCityV2Activity.start(mContext, 3);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetUtils.MessageEvent msg) {
        // Events are told apart by ctrl, compared with a sender class's simple name; any other
        // ctrl is ignored.
        if (SelectCityV2Activity.class.getSimpleName().equals(msg.ctrl)) {

            // The payload is read as {type, cityName, id}. type must parse as an integer, or
            // Integer.parseInt throws NumberFormatException.
            if (msg.message instanceof String[]) {

                String[] objs = (String[]) msg.message;

                String string = objs[0];
                int type = Integer.parseInt(string);
                KLog.a("type=" + type);
                if (type == 3) {

                    String cityName = objs[1];
                    String id = objs[2];
                    //-1为定位到页面 返回
                    cityId = "-1".equals(id) ? curCityId : id;//定位城市id

                    KLog.a("cityName=" + cityName);
                    KLog.a("id=" + id);
                    KLog.a("cityId=" + cityId);

                    // A new, non-empty city name reruns page 0 for that city. Otherwise the search
                    // reruns only if the trimmed box text differs from the last keyword, so the
                    // same city with an unchanged box sends nothing.
                    if (!TextUtils.isEmpty(cityName) && !cityName.equals(locationName)) {
                        locationName = cityName;
                        mTvNowAddress.setText(cityName);
                        curPage = 0;
                        accessSearchData(curPage, 101);
                    } else {
                        String searchKeyWord = mEtSearch.getText().toString().trim();//拿到输入框的搜索值
                        if (searchKeyWord.equals(mSearchKeyWord)) {
                            //搜索参数未变化
                        } else {
                            //发送请求 更新数据
                            mSearchKeyWord = searchKeyWord;
                            curPage = 0;
                            accessSearchData(curPage, 101);
                        }
                    }
                }
            }
        } else if (RePositionDetailActivity.class.getSimpleName().equals(msg.ctrl)) {
            // The payload is the id of a newly applied position. The first matching row is marked
            // state 1 and the list is rebound, the same rule notifyStatus applies.
            if (msg.message instanceof String) {
                String reId = (String) msg.message;

                //保存新报名的id
                dataApplyList.add(reId);
                //通过id设置报名状态
                if (null != dataBeanList && dataBeanList.size() != 0) {
                    for (int i = 0; i < dataBeanList.size(); i++) {
                        if (reId.equals(String.valueOf(dataBeanList.get(i).getId()))) {
                            dataBeanList.get(i).setState(1);
                            break;
                        }
                    }
                    homePositionAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only while registered, pairing with registerEventBus in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 报名并拨打电话
     */
    private void goEnrollPosition(final String position_id, final String directorPhone) {
        // Sends an application with client 0 and the position id, and opens the dialer for
        // directorPhone when the code is 1. A non-empty server message is toasted whatever the
        // code. On error, the loading view is hidden and a retry prompt is shown.
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().reEnroll(
                new RequestParams().put("client", 0)
                        .put("positionId", position_id)
                        .getBody()).compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))//防止内存泄漏
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.toString());
                        mErrorPageView.hideLoading();
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(BaseBean<String> baseBean) {
                        if (baseBean.getCode() == 1) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + directorPhone));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                KLog.a("e:" + e.toString());
                                ToastUtils.showShort("检查到您手机没有安装此软件，请安装后使用该功能");
                            }
                        }
                        if (!TextUtils.isEmpty(baseBean.getMsg())) {
                            ToastUtils.showShort(baseBean.getMsg());
                        }
                    }
                });
    }

}
