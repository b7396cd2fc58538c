/*
 * Shows a paged list of job positions for a keyword and city, and asks the server again whenever
 * the keyword, the pay-type filter, pull-to-refresh or load-more changes. Every request goes
 * through accessSearchData, which builds its query from the shared fields mSearchKeyWord, cityId
 * and sort. setData merges each reply into list, the same List that HomeStationAdapter renders.
 * curPage advances only after a load-more page returns items, and totalPage from the latest reply
 * decides whether another load-more is allowed. Requests are bound to the activity's DESTROY
 * event, so a reply that arrives after the screen closes is never delivered.
 */
package com.velmelia.velmelia.userclient.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.utils.DeviceUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.packcluster.PackClusterDetailActivity;
import com.velmelia.velmelia.userclient.entity.HomeStationBean;
import com.velmelia.velmelia.userclient.entity.HomeStationBeanList;
import com.velmelia.velmelia.userclient.main.home.adapter.HomeStationAdapter;
import com.velmelia.velmelia.utils.EditTextInputFilterUtil;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

/**
 * 描述: 职位搜索结果（关键字 + 城市，分页）。
 * sort 为薪资发放类型：-1 全部，1 日薪，2 周薪，0 临时工（热招页的三个入口）。关键字为空时搜索该城市全部职位。
 */
public class SearchResultActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout mRelativeLayout;
    private EditText mEtSearch;
    private TextView mTvCity;
    private RadioGroup mRgSort;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private ErrorPageView mErrorPageView;

    private HomeStationAdapter adapter;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place rather than
     * replaced, because the adapter keeps this same reference.
     */
    private List<HomeStationBean> list = new ArrayList<>();
    private String mSearchKeyWord;
    private String locationName;
    private String cityId;
    /**
     * Pay-type filter; -1 means no filter, and the key is then left out of the request map.
     */
    private int sort;
    /**
     * Zero-based index of the last page merged into list; load-more asks for curPage + 1.
     */
    private int curPage = 0;
    /**
     * Page count from the latest reply; it stays 0 until the first reply arrives, so any load-more
     * before then is refused by the curPage + 1 >= totalPage check.
     */
    private int totalPage;

    public static void start(Context context, String keyWord, String locationName, String cityId) {
        // Defaults sort to -1, so the unfiltered radio button is checked and no sort is sent.
        start(context, keyWord, locationName, cityId, -1);
    }

    public static void start(Context context, String keyWord, String locationName, String cityId, int sort) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra("SearchKeyWord", keyWord);//关键字
        intent.putExtra("locationName", locationName);//城市名
        intent.putExtra("cityId", cityId);//城市id
        intent.putExtra("sort", sort);
        context.startActivity(intent);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersive(this, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        mSearchKeyWord = getIntent().getStringExtra("SearchKeyWord");
        locationName = getIntent().getStringExtra("locationName");
        cityId = getIntent().getStringExtra("cityId");
        //推送跳转不带城市id时用当前城市
        if (TextUtils.isEmpty(cityId)) {
            // The stored current-city id is used, and the literal default applies only when
            // nothing has been stored under that key.
            cityId = (String) SPUtil.get(mContext, "curCityId", "1");
        }
        // A missing extra yields -1, the unfiltered case.
        sort = getIntent().getIntExtra("sort", -1);
        initView();
        // The first load counts as a refresh (101), so setData replaces the list and shows the
        // empty view if nothing comes back.
        accessSearchData(curPage, 101);
    }

    private void initView() {
        mRelativeLayout = findViewById(R.id.mRelativeLayout);
        mEtSearch = findViewById(R.id.mEtSearch);
        mTvCity = findViewById(R.id.mTvCity);
        mRgSort = findViewById(R.id.mRgSort);
        mSmartRefreshLayout = findViewById(R.id.mSmartRefreshLayout);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mErrorPageView = findViewById(R.id.mErrorPageView);
        findViewById(R.id.mIvBack).setOnClickListener(this);
        findViewById(R.id.mTvSearch).setOnClickListener(this);
        // Pads the header down by the status bar height so its content starts below the status bar
        // area.
        mRelativeLayout.setPadding(0, getStatusBarHeight(), 0, 0);
        mTvCity.setText(TextUtils.isEmpty(locationName) ? "未定位" : locationName);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new HomeStationAdapter(R.layout.home_position_item_v2, list);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (AntiShake.check(view.getId())) {
                    return;
                }
                // Opens the detail page only for positions inside list, passing that item's id.
                if (position < list.size()) {
                    PackClusterDetailActivity.start(mContext, list.get(position).getId());
                }
            }
        });
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts at page 0; setData also resets curPage for any 101 reply.
                curPage = 0;
                accessSearchData(curPage, 101);
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: with totalPage 3, curPage 0 loads page 1 and then page 2, after which 2
                // + 1 >= 3 stops further requests and shows the no-more-data toast.
                if (curPage + 1 >= totalPage) {
                    mSmartRefreshLayout.finishLoadMore();
                    ToastUtils.showShort("暂无更多数据");
                    return;
                }
                // curPage is not advanced here; setData increments it only when the page arrives
                // with items, so a failed or empty load leaves the same page to request again.
                accessSearchData(curPage + 1, 102);
            }
        });

        // Checks the button for the launch sort before the listener is attached, so this initial
        // check does not fire a second request alongside the one from onCreate.
        mRgSort.check(sort == 1 ? R.id.mRbRiXin : sort == 2 ? R.id.mRbZhouXin : sort == 0 ? R.id.mRbLin : R.id.mRbAll);
        mRgSort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.mRbRiXin) {
                    sort = 1;
                } else if (checkedId == R.id.mRbZhouXin) {
                    sort = 2;
                } else if (checkedId == R.id.mRbLin) {
                    sort = 0;
                } else {
                    sort = -1;
                }
                // Any filter change starts over at page 0 and replaces the list.
                curPage = 0;
                accessSearchData(curPage, 101);
            }
        });

        EditTextInputFilterUtil.setEditTextInhibitInputSpeChat(mEtSearch, 30);
        mEtSearch.setText(TextUtils.isEmpty(mSearchKeyWord) ? "" : mSearchKeyWord);
        // Puts the cursor after the prefilled keyword.
        mEtSearch.setSelection(mEtSearch.length());
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the IME search or done action, or only the key-down of a hardware Enter,
                // so one press does not search twice; returning true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Taps that AntiShake flags as repeats on the same view id are ignored.
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.mIvBack:
                finish();
                break;
            case R.id.mTvSearch:
                search();
                break;
            default:
                break;
        }
    }

    /**
     * 用输入框的关键字重新搜索（可以为空）
     */
    private void search() {
        // Hides the keyboard before the new results load.
        DeviceUtils.hideInputSoftFromWindowMethod(mContext, mEtSearch);
        // The keyword is trimmed; an empty keyword is allowed and is sent as an empty searchValue.
        mSearchKeyWord = mEtSearch.getText().toString().trim();
        curPage = 0;
        accessSearchData(curPage, 101);
    }

    /**
     * 搜索职位
     *
     * @param requestCode 101 刷新，102 加载更多
     */
    private void accessSearchData(final int page, final int requestCode) {
        mErrorPageView.showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("cityId", cityId);
        // A keyword that is still null (no extra was given) is sent as an empty string.
        map.put("searchValue", TextUtils.isEmpty(mSearchKeyWord) ? "" : mSearchKeyWord);
        if (sort != -1) {
            map.put("sort", sort);
        }
        KLog.a("map=" + map);
        // The DESTROY binding unsubscribes when the activity is destroyed, so none of the
        // callbacks below run against released views.
        RetrofitManager.getInstance().getDefaultReq().searchResult(map)
                .compose(RxUtil.<HomeStationBeanList>rxSchedulerHelper())
                .compose(this.<HomeStationBeanList>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<HomeStationBeanList>() {
                    @Override
                    public void onCompleted() {
                        // Runs only when the stream ends normally; on failure the loading view is
                        // hidden in onError instead.
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.a(e.toString());
                        mErrorPageView.hideLoading();
                        // Stops whichever indicator matches the request, the refresh header or the
                        // load-more footer.
                        finishRefresh(requestCode);
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View v) {
                                if (AntiShake.check(v.getId())) return;
                                // Retry repeats the same page and requestCode that failed.
                                accessSearchData(page, requestCode);
                            }
                        });
                    }

                    @Override
                    public void onNext(HomeStationBeanList bean) {
                        // Only code 1 with non-null data is merged; any other reply shows its
                        // message if it has one and leaves list unchanged.
                        if (bean != null && bean.getCode() == 1 && bean.getData() != null) {
                            setData(bean.getData(), requestCode);
                        } else if (bean != null && !TextUtils.isEmpty(bean.getMsg())) {
                            ToastUtils.showShort(bean.getMsg());
                        }
                        // Stops the indicator on every onNext path, merged or not.
                        finishRefresh(requestCode);
                    }
                });
    }

    private void finishRefresh(int requestCode) {
        // 101 ends pull-to-refresh; any other code ends the load-more footer.
        if (requestCode == 101) {
            mSmartRefreshLayout.finishRefresh(true);
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    private void setData(HomeStationBeanList.DataBean dataBean, int requestCode) {
        // totalPage is taken from every reply, including load-more replies.
        totalPage = dataBean.getTotalPage();
        List<HomeStationBean> content = dataBean.getContent();
        if (requestCode == 101) {
            list.clear();
            // Example: after three load-mores curPage is 3; a refresh reply sets it back to 0,
            // matching the single page now in list.
            curPage = 0;
            if (content != null && content.size() > 0) {
                list.addAll(content);
                mErrorPageView.hideErrorView();
            } else {
                // An empty first page swaps the list for the empty-data view.
                mErrorPageView.setData(R.mipmap.icon_empty_data_bg, "没有找到相关职位~", "", null);
                mErrorPageView.showErrorView();
            }
        } else {
            if (content != null && content.size() > 0) {
                list.addAll(content);
                // Example: curPage 1 plus a non-empty page 2 becomes 2; an empty page leaves it at
                // 1.
                curPage++;
            } else {
                ToastUtils.showShort("暂无更多数据");
            }
        }
        // Redraws the whole list because rows may have been both removed and added.
        adapter.notifyDataSetChanged();
    }
}
