/*
 * Lets the user pick job labels from a two-level category list or a keyword search and hands the
 * picks back to the caller over EventBus. getWorkLevel loads the left list of top-level categories
 * and then the right list of child items, which setWorkData groups into titled sections by their
 * ct1 value. Toggle messages tagged "addId" and deletions from the chip row both update
 * selectName, worklabel and the status flag on the shown items, which must stay in step. The right
 * toolbar button joins the chosen ids, posts an EventClassifyBean and finishes.
 */
package com.velmelia.velmelia.userclient.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.https.ApiService;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.mine.adapter.ClassifyAdapter;
import com.velmelia.velmelia.userclient.activity.mine.adapter.ResumeWork2Adapter;
import com.velmelia.velmelia.userclient.activity.mine.adapter.SelectResumeAdapter;
import com.velmelia.velmelia.userclient.entity.AllCityBean;
import com.velmelia.velmelia.userclient.entity.EventClassifyBean;
import com.velmelia.velmelia.userclient.entity.ProvinceCityBean;
import com.velmelia.velmelia.userclient.entity.ResumeLevelBean;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class ClassifyActivity extends BaseActivity {

    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mRvLeft)
    RecyclerView mRvLeft;
    @BindView(R.id.mRvRight)
    RecyclerView mRvRight;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    @BindView(R.id.mTvSelect)
    TextView mTvSelect;
    @BindView(R.id.mRvSelect)
    RecyclerView mRvSelect;
    @BindView(R.id.mEtSearch)
    EditText mEtSearch;
    @BindView(R.id.mRvDown)
    RecyclerView mRvDown;
    @BindView(R.id.mLlBottom)
    LinearLayout mLlBottom;

    /**
     * Shows worklist1; its highlighted row is kept equal to onePosition on every category tap and
     * after the first load.
     */
    private ClassifyAdapter leftAdapter;
    /**
     * Shows resumeLevelBeanList and is told the current selected count and the cap before each
     * redraw.
     */
    private ResumeWork2Adapter rightAdapter;
    /**
     * Wraps selectName directly, so it is created in initView, after onCreate may have replaced
     * selectName with the caller's list.
     */
    private SelectResumeAdapter selectAdapter;
    /**
     * Same adapter class as the right pane, but it wraps searchLevelBeanList for the search
     * results list.
     */
    private ResumeWork2Adapter seachAdapter;
    /**
     * Chosen labels in pick order, with no duplicate ids because of the membership check in
     * onEventMainThread; this order becomes the order of ids in wantWorks.
     */
    private List<AllCityBean> selectName = new ArrayList<>();
    /**
     * Index into worklist1 of the highlighted category; it is -1 until the first top-level load
     * sets it to 0.
     */
    private int onePosition = -1;
    /**
     * Map from id to name that mirrors selectName; it stays null until a caller's bean supplies it
     * or the first pick creates it.
     */
    private Map<Integer, String> worklabel;
    /**
     * Chosen ids joined with ';', rebuilt from selectName when the user confirms.
     */
    private String wantWorks;
    //岗位类型
    private int type;
    //选择个数
    private int count;

    //搜索岗位
    private List<ResumeLevelBean> searchLevelBeanList = new ArrayList<>();
    /**
     * Top-level categories; the search also uses it to turn a result's pid into a category name.
     */
    private List<ProvinceCityBean.DataBean> worklist1 = new ArrayList<>();
    /**
     * Right pane sections; cleared and refilled in place because rightAdapter holds this same
     * list.
     */
    private List<ResumeLevelBean> resumeLevelBeanList = new ArrayList<>();

    /**
     * Without extras, type stays 0, which gives the fallback title and a cap of five picks.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ClassifyActivity.class);
        context.startActivity(intent);
    }

    /**
     * The "type" extra written here is read by onCreate when no EventClassifyBean is supplied.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, ClassifyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Reopens the picker with an earlier selection; the bean's type replaces the plain type extra
     * in onCreate.
     */
    public static void start(Context context, EventClassifyBean bean) {
        Intent intent = new Intent(context, ClassifyActivity.class);
        intent.putExtra("eventClassifyBean", bean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify);
        ButterKnife.bind(this);
        registerEventBus();
        // The extra is read first and then replaced by the bean's type when a bean is present, so
        // a bean always decides the type.
        type = getIntent().getIntExtra("type", 0);
        EventClassifyBean bean = (EventClassifyBean) getIntent().getSerializableExtra("eventClassifyBean");
        if (bean != null) {
            worklabel = bean.getResultlabel();
            wantWorks = bean.getResult();
            // The caller's list becomes the live selection that the chip adapter will wrap and
            // edit.
            selectName = bean.getSelectName();
            type = bean.getType();
            KLog.a("selectName=" + new Gson().toJson(selectName));
        }
        // initView needs type and selectName already set, because it derives the title, the cap
        // and the adapters from them.
        initView();
        initData();

    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }

    private void initView() {
        mToolBar.setLeftFinish(this);
        // Types 1, 4 and 5 share one title, type 3 has its own, and any other value, 0 included,
        // gets the third.
        mToolBar.setIsBackTextVisable(true, (type == 1 || type == 4 || type == 5) ? "想做的工作" : type == 3 ? "岗位类型" : "曾经做过的工作", CommonUtils.getColor(R.color.black1A), 18);
        // Type 3 allows a single pick; every other type allows five.
        count = type == 3 ? 1 : 5;
        // count is joined into the pattern and %s takes the size, so two picks under a cap of five
        // show 已选2/5个.
        mTvSelect.setText(String.format("已选%s/" + count + "个", selectName.size()));
        if (worklabel != null && !TextUtils.isEmpty(wantWorks)) {
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvSelect.setLayoutManager(layoutManager);
        selectAdapter = new SelectResumeAdapter(R.layout.recycle_item_select_resume, selectName);
        mRvSelect.setAdapter(selectAdapter);
        selectAdapter.notifyDataSetChanged();
        // Deleting a chip removes the label from both selectName and worklabel, clears its status
        // in the right pane, and patches the search list too while it is visible.
        selectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns early when AntiShake.check flags the click, so a burst of taps on the
                // same view id does one removal.
                if (AntiShake.check(view.getId())) {
                    return;
                }
                if (view.getId() == R.id.mTvDelete) {
                    // The id is read before removal because the position no longer points at this
                    // item afterwards.
                    int id = selectName.get(position).getId();
                    selectName.remove(position);
                    worklabel.remove(id);
                    selectAdapter.notifyDataSetChanged();
                    mTvSelect.setText(String.format("已选%s/" + count + "个", selectName.size()));
                    //遍历数据
                    if (resumeLevelBeanList != null && resumeLevelBeanList.size() > 0) {
                        for (int j = 0; j < resumeLevelBeanList.size(); j++) {
                            List<ProvinceCityBean.DataBean> cityBeanList = resumeLevelBeanList.get(j).getResumeBean();
                            if (cityBeanList != null && cityBeanList.size() > 0) {
                                for (int k = 0; k < cityBeanList.size(); k++) {
                                    if (id == cityBeanList.get(k).getId()) {
                                        cityBeanList.get(k).setStatus(0);
                                    }
                                }
                            }
                        }
                    }
                    // The new count and the cap are pushed before notifyDataSetChanged so the
                    // rebound rows use them.
                    rightAdapter.setSelectData(selectName.size());
                    rightAdapter.selectCountMaxNum(count);
                    rightAdapter.notifyDataSetChanged();
                    //搜索时
                    if (mRvDown.getVisibility() == View.VISIBLE) {
                        if (searchLevelBeanList != null && searchLevelBeanList.size() > 0) {
                            for (int j = 0; j < searchLevelBeanList.size(); j++) {
                                List<ProvinceCityBean.DataBean> cityBeanList = searchLevelBeanList.get(j).getResumeBean();
                                if (cityBeanList != null && cityBeanList.size() > 0) {
                                    for (int k = 0; k < cityBeanList.size(); k++) {
                                        if (id == cityBeanList.get(k).getId()) {
                                            cityBeanList.get(k).setStatus(0);
                                        }
                                    }
                                }
                            }
                        }
                        seachAdapter.setSelectData(selectName.size());
                        seachAdapter.selectCountMaxNum(count);
                        seachAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(mContext);
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        mRvLeft.setLayoutManager(layoutManager1);
        leftAdapter = new ClassifyAdapter(R.layout.recycle_item_classify, worklist1);
        mRvLeft.setAdapter(leftAdapter);
        leftAdapter.notifyDataSetChanged();
        // A category tap highlights it at once and starts the child request; the right pane keeps
        // its old rows until setWorkData replaces them.
        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onePosition = position;
                // The tapped position is passed along so setWorkData can title a section that has
                // no ct1 values.
                getWorkLevel(2, worklist1.get(position).getId(), position);
                mRvRight.smoothScrollToPosition(0);
                leftAdapter.setSelectedPosition(onePosition);
                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();
            }
        });
        mRvRight.setLayoutManager(new LinearLayoutManager(mContext));
        rightAdapter = new ResumeWork2Adapter(R.layout.recycle_item_work2, resumeLevelBeanList);
        mRvRight.setAdapter(rightAdapter);
        rightAdapter.selectCountMaxNum(count);
        rightAdapter.setSelectData(selectName.size());
        KLog.a("selectName.size()=" + selectName.size());
        rightAdapter.notifyDataSetChanged();
        // Hands the tapped position and the current selection count to the adapter.
        mRvRight.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                KLog.a("selectName.size()=" + selectName.size());
                rightAdapter.setSelectData(selectName.size());
                rightAdapter.setFirstPosition(position);
            }
        });
        //搜索下拉列表
        initDimSearch();
        initDimSearchData();
    }

    //搜索显示
    private void initDimSearchData() {
        // textChanges emits the field's current text on subscribe; skip(1) drops that first
        // emission, so the screen starts on the category panes without a search.
        RxTextView.textChanges(mEtSearch).debounce(0, TimeUnit.SECONDS).skip(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CharSequence>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            // Runs on the main thread because of observeOn, since both branches change view
            // visibility.
            @Override
            public void onNext(CharSequence cs) {
                String str = cs.toString();
                // Any non-empty text starts a request; clearing the field hides the results and
                // shows the category panes again.
                if (!TextUtils.isEmpty(str)) {
                    //可以查询
                    searchKeyData(str);
                } else {
                    mLlBottom.setVisibility(View.VISIBLE);
                    mRvDown.setVisibility(View.GONE);
                }
            }
        });
    }

    //搜索数据
    private void searchKeyData(String key) {
        // Each text change sends its own request, and bindUntilEvent stops delivery once the
        // activity is destroyed; errors and codes other than 1 leave the last results on screen.
        RetrofitManager.getInstance().getDefaultReq().worklabelSearch(key)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<ProvinceCityBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ProvinceCityBean cityBean) {
                        if (cityBean != null && cityBean.getCode() == 1) {
                            setSearchData(cityBean.getData());
                        }
                    }
                });
    }

    //设置搜索结果列表
    private void setSearchData(List<ProvinceCityBean.DataBean> dataBeans1) {
        // Cleared first so an empty response also empties the list; seachAdapter is notified at
        // the end in both branches.
        searchLevelBeanList.clear();
        if (dataBeans1 != null && dataBeans1.size() > 0) {
            mRvDown.setVisibility(View.VISIBLE);
            mLlBottom.setVisibility(View.GONE);
            // LinkedHashSet keeps group names in first-seen order and drops repeats, so each title
            // appears once.
            Set<String> strings = new LinkedHashSet<>();
            for (int i = 0; i < dataBeans1.size(); i++) {
                // With no ct1, the category whose id equals the item's pid gives the name. For
                // example, pid 7 matches category 7, and its name is written into ct1 so the
                // grouping loop below finds the item. An item whose pid matches no category stays
                // in no section.
                if (TextUtils.isEmpty(dataBeans1.get(i).getCt1())) {
                    int pid = dataBeans1.get(i).getPid();
                    if (worklist1 != null && worklist1.size() > 0) {
                        for (int j = 0; j < worklist1.size(); j++) {
                            if (pid == worklist1.get(j).getId()) {
                                strings.add(worklist1.get(j).getName());
                                dataBeans1.get(i).setCt1(worklist1.get(j).getName());
                            }
                        }
                    }
                } else {
                    strings.add(dataBeans1.get(i).getCt1());
                }
            }
            if (strings.size() > 0) {
                for (String str : strings) {
                    ResumeLevelBean resumeLevelBean = new ResumeLevelBean();
                    resumeLevelBean.setTitle(str);
                    List<ProvinceCityBean.DataBean> cityBeanList = new ArrayList<>();
                    KLog.a("str=" + str);
                    // Each section holds the results whose ct1 equals its title, in response
                    // order.
                    for (int i = 0; i < dataBeans1.size(); i++) {
                        if (str.equals(dataBeans1.get(i).getCt1())) {
                            cityBeanList.add(dataBeans1.get(i));
                            resumeLevelBean.setResumeBean(cityBeanList);
                        }
                    }
                    searchLevelBeanList.add(resumeLevelBean);
                }
            }
            KLog.a("searchLevelBeanList22222=" + new Gson().toJson(searchLevelBeanList));
            // Sets status 1 on results whose id is already in selectName, so picks made earlier
            // show as selected.
            if (selectName != null && selectName.size() > 0) {
                //匹配岗位的选以
                if (searchLevelBeanList != null && searchLevelBeanList.size() > 0) {
                    for (int i = 0; i < selectName.size(); i++) {
                        int id = selectName.get(i).getId();
                        for (int j = 0; j < searchLevelBeanList.size(); j++) {
                            List<ProvinceCityBean.DataBean> cityBeanList = searchLevelBeanList.get(j).getResumeBean();
                            if (cityBeanList != null && cityBeanList.size() > 0) {
                                for (int k = 0; k < cityBeanList.size(); k++) {
                                    if (id == cityBeanList.get(k).getId()) {
                                        cityBeanList.get(k).setStatus(1);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            mLlBottom.setVisibility(View.VISIBLE);
            mRvDown.setVisibility(View.GONE);
        }
        seachAdapter.notifyDataSetChanged();
    }

    //搜索
    private void initDimSearch() {
        // The search adapter gets the count and cap when it is created; later changes reach it
        // from chip deletion and onEventMainThread.
        mRvDown.setLayoutManager(new LinearLayoutManager(mContext));
        seachAdapter = new ResumeWork2Adapter(R.layout.recycle_item_work2, searchLevelBeanList);
        mRvDown.setAdapter(seachAdapter);
        seachAdapter.setSelectData(selectName.size());
        seachAdapter.selectCountMaxNum(count);
        mRvDown.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                seachAdapter.setFirstPosition(position);
            }
        });
    }

    /**
     * The top-level load also chains the first category's child load, so this one call fills both
     * panes.
     */
    private void initData() {
        getWorkLevel(1, -1, -1);
    }

    //岗位类别
    private void getWorkLevel(int level, int id, int position) {
        // The loading view is shown for every request and hidden in onCompleted or onError.
        mErrorPageView.showLoading();
        ApiService mApiService = RetrofitManager.getInstance().getDefaultReq();
        Observable<ProvinceCityBean> observable;
        if (level == 1) {
            observable = mApiService.getWorklabelLevel0();
        } else {
            observable = mApiService.getWorklabelLevel1(id);
        }
        observable.compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<ProvinceCityBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mErrorPageView.hideLoading();
                        // Retry reissues the same request with the same level, id and position.
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View v) {
                                getWorkLevel(level, id, position);
                            }
                        });
                    }

                    @Override
                    public void onNext(ProvinceCityBean cityBean) {
                        // A response with a code other than 1 is dropped, and the lists keep their
                        // current contents.
                        if (cityBean != null && cityBean.getCode() == 1) {
                            setWorkData(level, cityBean.getData(), position);
                        }
                    }
                });
    }

    /**
     * Level 1 fills the left list and then requests children for index 0. Other levels rebuild the
     * right pane, grouping items by ct1. For example, A and C with ct1 X and B with ct1 Y give
     * sections X [A, C] and Y [B]. Once any item has a ct1, items without one are left out.
     */
    private void setWorkData(int level, List<ProvinceCityBean.DataBean> dataBeans, int position) {
        if (dataBeans != null && dataBeans.size() > 0) {
            if (level == 1) {
                worklist1.clear();
                worklist1.addAll(dataBeans);
                onePosition = 0;
                leftAdapter.setSelectedPosition(onePosition);
                leftAdapter.notifyDataSetChanged();
                // This chained call makes the first category's children show without a tap.
                getWorkLevel(2, worklist1.get(onePosition).getId(), onePosition);
            } else {
                //右边
                resumeLevelBeanList.clear();
                Set<String> strings = new LinkedHashSet<>();
                for (int i = 0; i < dataBeans.size(); i++) {
                    if (!TextUtils.isEmpty(dataBeans.get(i).getCt1())) {
                        strings.add(dataBeans.get(i).getCt1());
                    }
                }
                // No item had a ct1, so all items form one section titled with the tapped
                // category's name.
                if (strings.size() > 0) {
                    for (String str : strings) {
                        ResumeLevelBean resumeLevelBean = new ResumeLevelBean();
                        resumeLevelBean.setTitle(str);
                        List<ProvinceCityBean.DataBean> cityBeanList = new ArrayList<>();
                        KLog.a("str=" + str);
                        for (int i = 0; i < dataBeans.size(); i++) {
                            if (str.equals(dataBeans.get(i).getCt1())) {
                                cityBeanList.add(dataBeans.get(i));
                                resumeLevelBean.setResumeBean(cityBeanList);
                            }
                        }
                        resumeLevelBeanList.add(resumeLevelBean);
                    }
                } else {
                    //没有level1
                    ResumeLevelBean resumeLevelBean = new ResumeLevelBean();
                    resumeLevelBean.setResumeBean(dataBeans);
                    // The guard skips the title when no category position was supplied.
                    if (position != -1) {
                        resumeLevelBean.setTitle(TextUtils.isEmpty(worklist1.get(position).getName()) ? "" : worklist1.get(position).getName());
                    }
                    resumeLevelBeanList.add(resumeLevelBean);
                }
                //匹配岗位的选以
                if (selectName != null && selectName.size() > 0) {
                    if (resumeLevelBeanList != null && resumeLevelBeanList.size() > 0) {
                        for (int i = 0; i < selectName.size(); i++) {
                            int id = selectName.get(i).getId();
                            for (int j = 0; j < resumeLevelBeanList.size(); j++) {
                                List<ProvinceCityBean.DataBean> cityBeanList = resumeLevelBeanList.get(j).getResumeBean();
                                if (cityBeanList != null && cityBeanList.size() > 0) {
                                    for (int k = 0; k < cityBeanList.size(); k++) {
                                        if (id == cityBeanList.get(k).getId()) {
                                            cityBeanList.get(k).setStatus(1);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                rightAdapter.setSelectData(selectName.size());
                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();
            }
        } else {
            // An empty level-2 response clears the right pane; an empty level-1 response leaves
            // the left list unchanged.
            if (level == 2) {
                resumeLevelBeanList.clear();
                rightAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows the error page; its reload button restarts from the top-level load.
     */
    private void showErrorView() {
        mErrorPageView.setData(R.mipmap.no_network_bg, "", "重新加载", new ErrorPageView.OnErrorBtnClickListener() {
            @Override
            public void onClickListener(View v) {
                getWorkLevel(1, -1, -1);
            }
        }).showErrorView();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }


    /**
     * Handles "addId" messages whose payload is a String array of status, id and name.
     * Integer.parseInt throws if the first two are not numeric. Membership in selectName is
     * toggled, but the right pane status comes from the status field. For example,
     * {"1","42","Cook"} with 42 not chosen appends it, maps 42 to Cook, sets matching items to 1
     * and raises the counter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetUtils.MessageEvent messageEvent) {
        KLog.a("messageEvent=" + messageEvent.ctrl);
        if ("addId".equals(messageEvent.ctrl)) {
            if (messageEvent.message instanceof String[]) {
                String[] strings = (String[]) messageEvent.message;
                for (int i = 0; i < strings.length; i++) {
                    KLog.a("message=" + strings[i]);

                }
                int status = Integer.parseInt(strings[0]);
                int workId = Integer.parseInt(strings[1]);
                String name = strings[2];
                boolean CT = false;
                //遍历list
                for (int i = 0; i < selectName.size(); i++) {
                    if (selectName.get(i).getId() == workId) {
                        CT = true;
                        break;
                    }
                }
                if (!CT) {
                    selectName.add(new AllCityBean(workId, name));
                    // Created here because the map is null when the screen opened without a bean.
                    if (worklabel == null) {
                        worklabel = new HashMap<>();
                    }
                    KLog.a("id=" + workId);
                    KLog.a("name=" + name);
                    worklabel.put(workId, name);
                } else {
                    for (int i = 0; i < selectName.size(); i++) {
                        if (workId == selectName.get(i).getId()) {
                            selectName.remove(i);
                            worklabel.remove(workId);
                        }
                    }
                }
                selectAdapter.notifyDataSetChanged();
                mTvSelect.setText(String.format("已选%s/" + count + "个", selectName.size()));
                //遍历数据
                if (resumeLevelBeanList != null && resumeLevelBeanList.size() > 0) {
                    for (int j = 0; j < resumeLevelBeanList.size(); j++) {
                        List<ProvinceCityBean.DataBean> cityBeanList = resumeLevelBeanList.get(j).getResumeBean();
                        if (cityBeanList != null && cityBeanList.size() > 0) {
                            for (int k = 0; k < cityBeanList.size(); k++) {
                                if (workId == cityBeanList.get(k).getId()) {
                                    // Status 1 marks the item selected and any other value clears
                                    // it, whatever the membership toggle above did.
                                    if (status == 1) {
                                        cityBeanList.get(k).setStatus(1);
                                    } else {
                                        cityBeanList.get(k).setStatus(0);
                                    }
                                }
                            }
                        }
                    }
                }
                KLog.a("selectName.size()=" + selectName.size());
                rightAdapter.setSelectData(selectName.size());
                // The search adapter's count is updated even though the list is hidden below, so
                // it is current when the next search shows it.
                seachAdapter.setSelectData(selectName.size());
                rightAdapter.notifyDataSetChanged();
                // A pick closes the search results and returns to the category panes.
                if (mRvDown.getVisibility() == View.VISIBLE) {
                    mRvDown.setVisibility(View.GONE);
                    mLlBottom.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Joins the chosen ids with ';' and no trailing separator, for example 3, 8, 15 become
     * "3;8;15". It posts them with this class's simple name as the tag, or shows a toast asking
     * for at least one pick when nothing is chosen.
     */
    @OnClick(R.id.tv_right)
    public void onClick(View view) {
        if (AntiShake.check(view.getId())) {
            return;
        }
        if (view.getId() == R.id.tv_right) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < selectName.size(); i++) {
                buffer.append(selectName.get(i).getId());
                // The last id skips the separator, so nothing trails the final id.
                if (i == selectName.size() - 1) {
                    continue;
                }
                buffer.append(";");
            }
            wantWorks = buffer.toString();
            KLog.a("wantWorks=" + wantWorks);
            KLog.a("selectName=" + new Gson().toJson(selectName));
            if (TextUtils.isEmpty(wantWorks) || selectName.size() <= 0 || worklabel.size() <= 0) {
                ToastUtils.showShort("请至少选择一项");
            } else {
                // The bean carries the selection list, the id-to-name map, the joined ids and the
                // type, so the caller can reopen the picker with the same state through
                // start(Context, EventClassifyBean).
                EventBus.getDefault().post(new NetUtils.MessageEvent(ClassifyActivity.class.getSimpleName(), new EventClassifyBean(selectName, worklabel, wantWorks, type)));
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops a destroyed screen from receiving later "addId" messages; the
        // isRegistered check guards the call.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
