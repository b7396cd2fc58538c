/*
 * Runs a search screen: it loads hot-search tags from the server into a flow layout, shows up to
 * five recent searches read from a local cache, and opens the result screen for a term typed in
 * the text field, a tapped tag, a history row or a suggestion row. Each of those paths goes
 * through startIntentSearchResultActivity. That method first puts the term at the front of
 * historyList and writes the whole list back to the cache under "historySearch", then passes it on
 * with the location and city that start received. History is re-read from the cache in onResume,
 * so coming back from results shows the updated list. A live-suggestion path (initDimSearch and
 * initDimSearchData) watches text changes, posts a fuzzy-search request and fills mRvSearch
 * through setSearchData.
 */
package com.velmelia.velmelia.userclient.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.jakewharton.rxbinding.widget.RxTextView;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.utils.FraCommUtil;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.search.adapter.HistoryAdapter;
import com.velmelia.velmelia.userclient.activity.search.adapter.SearchKeyAdapter;
import com.velmelia.velmelia.userclient.entity.HistoryBean;
import com.velmelia.velmelia.userclient.entity.HotSearchBean;
import com.velmelia.velmelia.userclient.entity.SearchResultBean;
import com.velmelia.velmelia.userclient.main.bean.FiltersBean;
import com.velmelia.velmelia.utils.DoCacheSearchUtil;
import com.velmelia.velmelia.utils.EditTextInputFilterUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RTextView;
import com.trello.rxlifecycle.ActivityEvent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.mLlBack)
    LinearLayout mLlBack;
    @BindView(R.id.mEtSearch)
    EditText mEtSearch;
    @BindView(R.id.mRelativeLayout)
    RelativeLayout mRelativeLayout;
    @BindView(R.id.mViewLine)
    View mViewLine;
    @BindView(R.id.mRvHotSearch)
    RecyclerView mRvHotSearch;
    @BindView(R.id.mFlowLayout)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.mLlClear)
    LinearLayout mLlClear;
    @BindView(R.id.mRvHistory)
    RecyclerView mRvHistory;
    @BindView(R.id.mLlHistory)
    LinearLayout mLlHistory;
    @BindView(R.id.mRvSearch)
    RecyclerView mRvSearch;
    @BindView(R.id.mIvCancel)
    ImageView mIvEmpty;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;

    /**
     * Created in onCreate before initView runs, because the tag adapter's getView inflates each
     * hot-search tag with it.
     */
    private LayoutInflater mInflater;

    //热搜列表
    private TagAdapter mTagAdapter;
    /**
     * locationName and cityId come from the launching Intent and are handed unchanged to
     * SearchResultActivity.start for every search.
     */
    private String locationName;
    private String cityId;

    /**
     * Stored from each suggestion response; nothing else in this class reads it.
     */
    private int mTotalPages;
    /**
     * The same list instance is held by SearchKeyAdapter, so setSearchData clears and refills it
     * in place rather than replacing it.
     */
    List<FiltersBean> searchList = new ArrayList<>();
    private SearchKeyAdapter searchKeyAdapter;

    //历史列表
    private DoCacheSearchUtil doCacheSearchUtil;
    /**
     * Raw list read from the cache; its entries are copied into historyList, which is the list
     * that gets edited and saved.
     */
    private List<HistoryBean> historySearch;
    private HistoryAdapter historyAdapter;
    /**
     * In-memory history, newest first and capped at five entries by saveSearchHistory;
     * HistoryAdapter shows this same instance.
     */
    private List<HistoryBean> historyList = new ArrayList<>();

    /**
     * Backing list of mTagAdapter; responses are appended to it and the tag layout is told to
     * redraw.
     */
    private List<HotSearchBean.DataBean> hotList = new ArrayList<>();

    //屏蔽表情
    InputFilter inputFilter = new InputFilter() {
        // Compiled once per filter instance; only the special-character pattern below is rebuilt
        // on each call.
        Pattern emoji = Pattern.compile(
                "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        //屏蔽特殊字符
        String speChat = "[`~!@#$%^&*()+=|{}\':;\',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        // Returning "" drops the inserted chunk and returning null accepts it unchanged. The
        // checks run in order (emoji, special characters, space), and the first match shows a
        // toast and rejects the whole chunk. For example, pasting "a b" passes the first two
        // checks, contains a space, and nothing is inserted.
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                ToastUtils.showShort("不支持输入表情");
                return "";
            }
            Pattern pattern = Pattern.compile(speChat);
            Matcher matcher = pattern.matcher(source.toString());
            if (matcher.find()) {
                ToastUtils.showShort("不支持输入特殊字符");
                return "";
            }
            if(source.toString().contains(" ")){
                ToastUtils.showShort("不支持输入空格");
                return "";
            }
            return null;
        }
    };

    /**
     * The extra keys written here must match the ones read in onCreate.
     */
    public static void start(Context context, String locationName, String cityId) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("locationName", locationName);
        intent.putExtra("cityId", cityId);
        context.startActivity(intent);
    }

    /**
     * Order matters: views must be bound before initView uses them, and initView builds
     * mTagAdapter before getHotSearchData, whose result calls mTagAdapter.notifyDataChanged.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        locationName = getIntent().getStringExtra("locationName");
        cityId = getIntent().getStringExtra("cityId");

        mInflater = LayoutInflater.from(this);
        initView();
        getHotSearchData();
    }

    private void getHotSearchData() {

        // The loading view is hidden again in onCompleted or onError, so it clears after either
        // outcome.
        mErrorPageView.showLoading();

        // bindUntilEvent(DESTROY) drops the response if the screen is destroyed first, so the
        // callbacks never touch views that are gone.
        RetrofitManager.getInstance().getDefaultReq().goodsByIsHotBot().compose(RxUtil.<HotSearchBean>rxSchedulerHelper())
                .compose(this.<HotSearchBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<HotSearchBean>() {
                    @Override
                    public void onNext(HotSearchBean searchBean) {
                        // Only code 1 fills the tags. Other codes are ignored without a message,
                        // and onCompleted still hides the loader.
                        if (searchBean != null && searchBean.getCode() == 1) {
                            List<HotSearchBean.DataBean> hotSearch = searchBean.getData();
                            setHotSearchData(hotSearch);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mErrorPageView.hideLoading();
                        ToastUtils.showShort("热搜数据获取失败");
                    }


                });
    }


    private void setHotSearchData(List<HotSearchBean.DataBean> hotSearch) {
        // A null or empty response leaves hotList as it is but still refreshes the layout.
        if (hotSearch != null && hotSearch.size() > 0) {
            hotList.addAll(hotSearch);
        }
        //刷新热搜列表
        mTagAdapter.notifyDataChanged();
    }

    private void initView() {
        //限制长度30,禁止输入特殊字符
        EditTextInputFilterUtil.setEditTextInhibitInputSpeChat(mEtSearch,30);
        //热搜
        initFlowLayout();
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires for the Send or Done IME action, or for a hardware Enter key-down. The
                // key-up of the same Enter press does not match, so one press searches once.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    String s = mEtSearch.getText().toString();

                    // Empty input does nothing, so no blank term reaches history.
                    if (!TextUtils.isEmpty(s)) {
                        startIntentSearchResultActivity(s, 1);
                        mEtSearch.getText().clear();
                    }
                }
                // Returning false lets the keyboard still run its default handling of the action.
                return false;
            }
        });
    }

    /**
     * Binds the suggestion list to searchList; tapping a row searches that row's position name
     * and, with flag 1, resets the input.
     */
    private void initDimSearch() {

        mRvSearch.setLayoutManager(new LinearLayoutManager(this));
        searchKeyAdapter = new SearchKeyAdapter(R.layout.activity_search_key_item, searchList);
        mRvSearch.setAdapter(searchKeyAdapter);
        searchKeyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                String s = searchList.get(i).getPositionName();
                if (!TextUtils.isEmpty(s)) {
                    startIntentSearchResultActivity(s, 1);
                }
            }
        });
    }


    private void initFlowLayout() {
        mTagAdapter = new TagAdapter<HotSearchBean.DataBean>(hotList) {
            @Override
            public View getView(FlowLayout parent, int position, HotSearchBean.DataBean searchBean) {
                RTextView textView = (RTextView) mInflater.inflate(R.layout.tv_hot_search, mFlowLayout, false);
                // A missing name shows an empty tag instead of passing null to setText.
                textView.setText(TextUtils.isEmpty(hotList.get(position).getName()) ? "" : hotList.get(position).getName());
                return textView;
            }
        };
        mFlowLayout.setAdapter(mTagAdapter);
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String name = hotList.get(position).getName();
                KLog.a("OKHTTp", "name=" + name);
                if (!TextUtils.isEmpty(name)) {
                    // Flag 0: the text field and suggestion list are left as they are.
                    startIntentSearchResultActivity(name, 0);
                }

                // Returning true marks the tag click as handled.
                return true;
            }
        });

    }

    /**
     * RxTextView.textChanges emits the current text as soon as it is subscribed, and skip(1) drops
     * that first value so opening the screen sends no request. Later edits to non-empty text query
     * suggestions, and clearing the field hides the list.
     */
    private void initDimSearchData() {
        /**
         * 文本框不为空时实时查询
         */
        RxTextView.textChanges(mEtSearch)
                .debounce(0, TimeUnit.SECONDS)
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
                        String searchKey = charSequence.toString();
                        if (!TextUtils.isEmpty(searchKey)) {
                            searchKeyData(searchKey);
                        } else {
                            mRvSearch.setVisibility(View.GONE);
                        }
                    }

                });
    }

    /**
     * Every request asks for page "0" with empty cityName and orderBy; only searchValue changes.
     */
    private void searchKeyData(String s) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", "0");
        map.put("searchValue", s);
        map.put("cityName", "");
        map.put("orderBy", "");
        RetrofitManager.getInstance().getDefaultReq().fuzzySearch(map).compose(RxUtil.<SearchResultBean>rxSchedulerHelper())
                .compose(this.<SearchResultBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<SearchResultBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(SearchResultBean searchKeyBean) {
                        // A non-1 code or an error leaves the previous suggestions on screen,
                        // since onError does nothing.
                        if (searchKeyBean != null && searchKeyBean.getCode() == 1) {

                            SearchResultBean.DataBean data = searchKeyBean.getData();
                            setSearchData(data);
                        }
                    }
                });
    }

    /**
     * data must be non-null, because getTotalPage is called on it directly. The list is cleared
     * first, so each response replaces the previous suggestions instead of adding to them.
     */
    private void setSearchData(SearchResultBean.DataBean data) {
        searchList.clear();
        mTotalPages = data.getTotalPage();
        List<FiltersBean> searchList1 = data.getContent();
        if (searchList1 != null && searchList1.size() > 0) {
            searchList.addAll(searchList1);
            mRvSearch.setVisibility(View.VISIBLE);
        }else {
            //data无数据，清空
            searchList.clear();
            // An empty result still leaves the list visible, now with no rows.
            mRvSearch.setVisibility(View.VISIBLE);
        }
        searchKeyAdapter.notifyDataSetChanged();

    }

    @OnClick({R.id.mLlBack, R.id.mLlClear, R.id.mIvCancel})
    public void onViewClicked(View view) {
        // When AntiShake.check reports this view id, the click is dropped before any action runs.
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.mLlBack:
                finish();
                break;
            // The field is bound from the id mIvCancel; clearing the text also fires a text change
            // with empty text.
            case R.id.mIvCancel:
                mEtSearch.getText().clear();
                break;
            case R.id.mLlClear:
                clearHistorySearch();
                break;
            default:
                break;
        }
    }

    /**
     * Flag i decides whether the input is reset: 1 for typed or suggested terms, 0 for tags and
     * history rows. History is saved before launching, so onResume on return reads the updated
     * cache.
     */
    private void startIntentSearchResultActivity(String searchKey, int i) {
        saveSearchHistory(searchKey);
        SearchResultActivity.start(this, searchKey, locationName, cityId);
        if (i == 1) {
            mEtSearch.getText().clear();
            mRvSearch.setVisibility(View.GONE);
        }
    }

    /**
     * Empties the memory list and the cache, then hides the whole history section instead of
     * redrawing the adapter.
     */
    private void clearHistorySearch() {
        historyList.clear();
        //清空保存历史记录
        doCacheSearchUtil.clear();
        //清除历史记录显示
        mLlHistory.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initHistorySearch();
    }

    /**
     * Runs on every resume, rebuilding the layout manager and adapter each time. It also assigns
     * doCacheSearchUtil, which saveSearchHistory and clearHistorySearch rely on; onResume runs
     * before any click can reach them.
     */
    private void initHistorySearch() {
        historyList.clear();
        doCacheSearchUtil = DoCacheSearchUtil.get(this);
        // A missing key gives null and hides the section. A stored empty list is non-null and
        // still shows it.
        historySearch = (List<HistoryBean>) doCacheSearchUtil.getAsObject("historySearch");
        if (historySearch != null) {

            historyList.addAll(historySearch);
            mLlHistory.setVisibility(View.VISIBLE);
            mRvHistory.setLayoutManager(new LinearLayoutManager(this));
            historyAdapter = new HistoryAdapter(R.layout.recycle_history_items, historyList);
            mRvHistory.setAdapter(historyAdapter);
            historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (AntiShake.check(view.getId())) {//导航去重
                        return;
                    }
                    String s = historyList.get(position).getName();
                    if (!TextUtils.isEmpty(s)) {
                        startIntentSearchResultActivity(s, 0);
                    }
                }
            });
        } else {
            mLlHistory.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps at most five distinct names, newest first. Example: with [a,b,c,d,e], saving "c"
     * removes c, leaves four entries and prepends it, giving [c,a,b,d,e]. Saving "f" finds no
     * match, so index 4 (e) is dropped and f is prepended, giving [f,a,b,c,d]. With an empty list
     * the term is simply added.
     */
    private void saveSearchHistory(String d) {

        if (historyList.size() == 0) {
            HistoryBean historyBean = new HistoryBean();
            historyBean.setName(d);
            historyList.add(historyBean);
        } else if (historyList.size() > 0 && historyList.size() < 5) {
            for (int i = 0; i < historyList.size(); i++) {
                if (historyList.get(i).getName().equals(d)) {
                    historyList.remove(i);
                }
            }
            HistoryBean historyBean = new HistoryBean();
            historyBean.setName(d);
            historyList.add(0, historyBean);
        } else if (historyList.size() == 5) {
            for (int i = 0; i < historyList.size(); i++) {
                if (historyList.get(i).getName().equals(d)) {
                    historyList.remove(i);
                }
            }
            if (historyList.size() < 5) {
                HistoryBean historyBean = new HistoryBean();
                historyBean.setName(d);
                historyList.add(0, historyBean);
            } else if (historyList.size() == 5) {
                historyList.remove(4);
                HistoryBean historyBean = new HistoryBean();
                historyBean.setName(d);
                historyList.add(0, historyBean);
            }
        }
        //保存新历史搜索数据表
        doCacheSearchUtil.put("historySearch", (Serializable) historyList);
    }

    /**
     * Pausing, including when the result screen opens, hides the soft keyboard so it does not stay
     * open over the next screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //收起键盘
        FraCommUtil.dismissInput(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
