/*
 * Lets the user pick skills from a two-level category list or from a keyword search, and returns
 * the chosen set to whoever opened the screen. The first-level list loads on open, and its first
 * entry's second level is fetched right away. Second-level items come back grouped under their
 * "ct1" heading. Item taps in the lists arrive as an "addId" EventBus message that toggles the
 * selection. The selection is kept in two parallel structures, an ordered list for display and an
 * id-to-name map. Tapping tv_right posts the result on EventBus and closes the screen.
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

/**
 * All state lives on the main thread: network results and bus events are delivered there, and the
 * adapters read from the list fields, which are changed in place and then refreshed with
 * notifyDataSetChanged.
 */
public class SkillActivity extends BaseActivity {
    @BindView(R.id.mEtSearch)
    EditText mEtSearch;
    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mTvSelect)
    TextView mTvSelect;
    @BindView(R.id.mRvSelect)
    RecyclerView mRvSelect;
    @BindView(R.id.mRvLeft)
    RecyclerView mRvLeft;
    @BindView(R.id.mRvRight)
    RecyclerView mRvRight;
    @BindView(R.id.mRvDown)
    RecyclerView mRvDown;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    @BindView(R.id.mLlBottom)
    LinearLayout mLlBottom;
    /**
     * Ids of the selected skills joined with ";", such as "4;9". It is read from the incoming bean
     * and rebuilt from selectName when the user confirms.
     */
    private String selectResult;

    /**
     * Shows selectName as a horizontal row of chips, and each chip's mTvDelete removes that skill.
     */
    private SelectResumeAdapter selectAdapter;
    private ClassifyAdapter leftAdapter;
    /**
     * Both use the same adapter type: rightAdapter shows the groups for the highlighted category
     * and seachAdapter shows the grouped search results.
     */
    private ResumeWork2Adapter rightAdapter, seachAdapter;
    /**
     * Skill id mapped to name, kept in step with selectName: every add or remove in one is
     * mirrored in the other. It may be replaced with the incoming bean's map, which can be null.
     */
    private Map<Integer, String> resultLabel = new HashMap<>();
    /**
     * Selected skills in the order they were picked; its size drives the "selected n/5" label and
     * each adapter's setSelectData count.
     */
    private List<AllCityBean> selectName = new ArrayList<>();
    /**
     * Index of the highlighted first-level row. It stays -1 until the first level loads and is
     * then set to 0.
     */
    private int onePosition = -1;
    /**
     * Grouped search results, rebuilt on each successful search and cleared in place so
     * seachAdapter keeps reading the same list.
     */
    private List<ResumeLevelBean> searchLevelBeanList = new ArrayList<>();
    private List<ProvinceCityBean.DataBean> worklist1 = new ArrayList<>();//一级
    private List<ResumeLevelBean> resumeLevelBeanList = new ArrayList<>();//二级
    /**
     * Opaque value that is only carried through and echoed back in the posted EventClassifyBean.
     * It is 0 when no extra or bean supplies it.
     */
    private int type;

    /**
     * Opens the screen with no earlier selection; type then reads as 0.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SkillActivity.class);
        context.startActivity(starter);
    }

    public static void start(Context context, int type) {
        Intent starter = new Intent(context, SkillActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    /**
     * Opens the screen with an earlier selection to edit; the bean's type is used.
     */
    public static void start(Context context, EventClassifyBean eventClassifyBean) {
        Intent starter = new Intent(context, SkillActivity.class);
        starter.putExtra("eventClassifyBean", eventClassifyBean);
        context.startActivity(starter);
    }

    /**
     * Passes both, but onCreate lets the bean's type replace the int extra.
     */
    public static void start(Context context, int type, EventClassifyBean eventClassifyBean) {
        Intent starter = new Intent(context, SkillActivity.class);
        starter.putExtra("type", type);
        starter.putExtra("eventClassifyBean", eventClassifyBean);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify);
        ButterKnife.bind(this);
        registerEventBus();
        // When an EventClassifyBean is passed in, the earlier selection and type are restored from
        // it, and that type replaces any "type" extra. Otherwise the "type" extra is used.
        type = getIntent().getIntExtra("type", 0);
        EventClassifyBean eventClassifyBean = (EventClassifyBean) getIntent().getSerializableExtra("eventClassifyBean");
        // Starts from an empty map; the restore below may then swap in the bean's map or null.
        resultLabel = new HashMap<>();
        if (eventClassifyBean != null) {
            resultLabel = eventClassifyBean.getResultlabel();
            selectResult = eventClassifyBean.getResult();
            selectName = eventClassifyBean.getSelectName();
            type = eventClassifyBean.getType();
        }
        // initView must run before initData, because the network callbacks started by initData
        // write into adapters that initView creates.
        initView();
        initData();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    private void initView() {

        mToolBar.setLeftFinish(this);
        mToolBar.setIsBackTextVisable(true, "职业技能", CommonUtils.getColor(R.color.black1A), 18);

        // The label is set only when a non-empty earlier result was restored; otherwise the
        // layout's own text stays.
        if (resultLabel != null && !TextUtils.isEmpty(selectResult)) {
            mTvSelect.setText(String.format("已选%s/5个", selectName.size()));
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvSelect.setLayoutManager(linearLayoutManager);
        selectAdapter = new SelectResumeAdapter(R.layout.recycle_item_select_resume, selectName);
        mRvSelect.setAdapter(selectAdapter);
        selectAdapter.notifyDataSetChanged();
        // A chip delete must undo the selection everywhere: in both selection structures, in the
        // item flags of the right list and, if it is showing, in the search list.
        selectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (AntiShake.check(view.getId())) { //判断是否多次点击
                    return;
                }
                if (view.getId() == R.id.mTvDelete) {
                    // The id is read before removal because the index no longer points at this
                    // skill afterwards.
                    int id = selectName.get(position).getId();
                    selectName.remove(position);
                    resultLabel.remove(id);
                    selectAdapter.notifyDataSetChanged();
                    mTvSelect.setText(String.format("已选%s/5个", selectName.size()));
                    // Only the groups loaded now are reset to 0. Groups fetched later are marked
                    // again from selectName in setWorkData, so they need no reset here.
                    if (resumeLevelBeanList != null && resumeLevelBeanList.size() > 0) {
                        for (int i = 0; i < resumeLevelBeanList.size(); i++) {
                            List<ProvinceCityBean.DataBean> resumeBean = resumeLevelBeanList.get(i).getResumeBean();
                            if (resumeBean != null && resumeBean.size() > 0) {
                                for (int j = 0; j < resumeBean.size(); j++) {
                                    if (id == resumeBean.get(j).getId()) {
                                        resumeBean.get(j).setStatus(0);
                                    }
                                }
                            }
                        }
                    }
                    // The adapter gets the new count, which it can compare with the five-item cap
                    // shown in the label.
                    rightAdapter.setSelectData(selectName.size());
                    rightAdapter.notifyDataSetChanged();
                    // The search list is only updated while visible. When hidden it is rebuilt,
                    // with fresh flags, on the next search.
                    if (mRvDown.getVisibility() == View.VISIBLE) {
                        if (searchLevelBeanList != null && searchLevelBeanList.size() > 0) {
                            for (int i = 0; i < searchLevelBeanList.size(); i++) {
                                List<ProvinceCityBean.DataBean> resumeBean = searchLevelBeanList.get(i).getResumeBean();
                                if (resumeBean != null && resumeBean.size() > 0) {
                                    for (int j = 0; j < resumeBean.size(); j++) {
                                        if (id == resumeBean.get(j).getId()) {
                                            resumeBean.get(j).setStatus(0);
                                        }
                                    }
                                }
                            }
                        }
                        seachAdapter.setSelectData(selectName.size());
                        seachAdapter.notifyDataSetChanged();
                    }

                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvLeft.setLayoutManager(manager);
        leftAdapter = new ClassifyAdapter(R.layout.recycle_item_classify, worklist1);
        mRvLeft.setAdapter(leftAdapter);
        leftAdapter.notifyDataSetChanged();
        // Tapping a category fetches its second level. The right list is scrolled to the top and
        // refreshed at once, but its content only changes when the request answers, in
        // setWorkData.
        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onePosition = position;
                // The position is passed on so a reply whose items have no ct1 heading can be
                // titled with this category's name.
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
        rightAdapter.setSelectData(selectName.size());
        KLog.a("selectName.size()=" + selectName.size());
        rightAdapter.notifyDataSetChanged();
        // Registers the group position the user touched and the current selection count with the
        // adapter. The actual toggling arrives later through the "addId" bus event.
        mRvRight.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                rightAdapter.setSelectData(selectName.size());
                rightAdapter.setFirstPosition(position);
            }
        });
        // The search list must be set up before the text listener starts, because any search
        // result refreshes seachAdapter.
        initDimSearch();
        initDimSearchData();
    }

    private void initDimSearchData() {
        // textChanges emits the current text as soon as it is subscribed, and skip(1) drops that
        // first value so opening the screen runs no search. debounce runs on a computation
        // scheduler by default, so observeOn moves delivery back to the main thread for the view
        // changes.
        RxTextView.textChanges(mEtSearch).debounce(0, TimeUnit.SECONDS).skip(1)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CharSequence>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(CharSequence charSequence) {
                String s = charSequence.toString();
                // Clearing the box hides the search list and brings back the category panel,
                // without a request.
                if (!TextUtils.isEmpty(s)) {
                    searchKeyData(s);
                } else {
                    mLlBottom.setVisibility(View.VISIBLE);
                    mRvDown.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Sends the keyword to skillsSearch. The subscription is dropped when the activity is
     * destroyed. Errors and replies whose code is not 1 are ignored, so the last shown results
     * stay.
     */
    private void searchKeyData(String key) {
        ApiService apiService = RetrofitManager.getInstance().getDefaultReq();
        Observable<ProvinceCityBean> observable = apiService.skillsSearch(key);
        observable.compose(RxUtil.rxSchedulerHelper())
                .compose(this.<ProvinceCityBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<ProvinceCityBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ProvinceCityBean provinceCityBean) {
                        if (provinceCityBean != null && provinceCityBean.getCode() == 1) {
                            setSearchData(provinceCityBean.getData());
                        }
                    }
                });

    }

    /**
     * Groups the search hits into heading sections, shows them in place of the category panel, and
     * marks the hits that are already selected.
     */
    private void setSearchData(List<ProvinceCityBean.DataBean> dataBeanList) {
        searchLevelBeanList.clear();
        if (dataBeanList != null && dataBeanList.size() > 0) {
            mRvDown.setVisibility(View.VISIBLE);
            mLlBottom.setVisibility(View.GONE);

            //二级归类后赋值
            Set<String> titleList = new LinkedHashSet<>();
            //二级数据进行二级归类
            for (int i = 0; i < dataBeanList.size(); i++) {
                // A hit with no ct1 heading is given the name of the first-level category whose id
                // equals its pid, and the hit itself is changed to carry that name. If no category
                // matches, or the first level has not loaded, the hit joins no group and is not
                // shown.
                if (TextUtils.isEmpty(dataBeanList.get(i).getCt1())) {
                    //没有一级的，根据二级的pid去匹配
                    int pid = dataBeanList.get(i).getPid();
                    if (worklist1 != null && worklist1.size() > 0) {
                        for (int j = 0; j < worklist1.size(); j++) {
                            if (pid == worklist1.get(j).getId()) {
                                //存在则有归类添加
                                titleList.add(worklist1.get(j).getName());
                                dataBeanList.get(i).setCt1(worklist1.get(j).getName());
                            }
                        }
                    }
                } else {
                    // The LinkedHashSet keeps headings in first-seen order and drops repeats. Hits
                    // A("Cook"), B("", pid 3 where category 3 is "Driver") and C("Cook") give the
                    // headings [Cook, Driver].
                    titleList.add(dataBeanList.get(i).getCt1());
                }

            }
            if (titleList.size() > 0) {
                for (String str : titleList) {
                    ResumeLevelBean resumeBean = new ResumeLevelBean();
                    resumeBean.setTitle(str);
                    List<ProvinceCityBean.DataBean> dataList = new ArrayList<>();
                    KLog.a("str=" + str);
                    // Collects every hit whose heading equals str; for the example above, Cook
                    // gets [A, C] and Driver gets [B]. setResumeBean is given the same list each
                    // time, so the group ends up holding all its matches.
                    for (int i = 0; i < dataBeanList.size(); i++) {
                        if (str.equals(dataBeanList.get(i).getCt1())) {
                            dataList.add(dataBeanList.get(i));
                            resumeBean.setResumeBean(dataList);
                        }
                    }
                    searchLevelBeanList.add(resumeBean);
                }

            }

            KLog.a("searchLevelBeanList22222=" + new Gson().toJson(searchLevelBeanList));

            // Search results come fresh from the server, so every skill already in selectName is
            // marked with status 1 to show as picked.
            if (selectName != null && selectName.size() > 0) {
                //已经选过的，要给已选的状态置1
                if (searchLevelBeanList != null && searchLevelBeanList.size() > 0) {
                    for (int i = 0; i < selectName.size(); i++) {
                        int id = selectName.get(i).getId();
                        for (int j = 0; j < searchLevelBeanList.size(); j++) {
                            List<ProvinceCityBean.DataBean> resumeBean = searchLevelBeanList.get(j).getResumeBean();
                            if (resumeBean != null && resumeBean.size() > 0) {
                                for (int k = 0; k < resumeBean.size(); k++) {
                                    if (id == resumeBean.get(k).getId()) {
                                        resumeBean.get(k).setStatus(1);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // With no hits the category panel comes back; the cleared list is still refreshed
            // below so no old results remain.
            mLlBottom.setVisibility(View.VISIBLE);
            mRvDown.setVisibility(View.GONE);
        }
        seachAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the search list over searchLevelBeanList. Its touch handler hands the adapter the
     * tapped group position and the current count, as the right list's does.
     */
    private void initDimSearch() {
        //搜索结果列表
        mRvDown.setLayoutManager(new LinearLayoutManager(mContext));
        seachAdapter = new ResumeWork2Adapter(R.layout.recycle_item_work2, searchLevelBeanList);
        mRvDown.setAdapter(seachAdapter);
        seachAdapter.setSelectData(selectName.size());
        mRvDown.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                seachAdapter.setFirstPosition(position);
                seachAdapter.setSelectData(selectName.size());
            }
        });
    }

    private void initData() {
        // Level 1 takes no parent id or position, so both are -1; setWorkData then chains the
        // level 2 request for the first category.
        getWorkLevel(1, -1, -1);
    }

    /**
     * Loads one level: level 1 asks for the top categories, and any other level asks for the
     * children of pid. position is the left-row index used to title an ungrouped reply, or -1.
     */
    private void getWorkLevel(int level, int pid, int position) {
        mErrorPageView.showLoading();

        ApiService apiService = RetrofitManager.getInstance().getDefaultReq();
        Observable<ProvinceCityBean> observable = null;

        if (level == 1) {
            observable = apiService.getSkillsLevel0();
        } else {
            observable = apiService.getSkillsLevel1(pid);
        }
        // bindUntilEvent drops the request when the activity is destroyed, so no callback touches
        // released views.
        observable.compose(RxUtil.rxSchedulerHelper()).compose(this.<ProvinceCityBean>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new
                                                                                                                                                 rx.Observer<ProvinceCityBean>
                                                                                                                                                         () {
                                                                                                                                                     @Override
                                                                                                                                                     public void onCompleted() {
                                                                                                                                                         // The loading view is hidden only on completion or
                                                                                                                                                         // error; a reply whose code is not 1 still completes
                                                                                                                                                         // and hides it, but changes no data.
                                                                                                                                                         mErrorPageView.hideLoading();
                                                                                                                                                     }

                                                                                                                                                     @Override
                                                                                                                                                     public void onError(Throwable
                                                                                                                                                                                 e) {
                                                                                                                                                         e.printStackTrace();
                                                                                                                                                         mErrorPageView.hideLoading();
                                                                                                                                                         // The retry button repeats the same request with the
                                                                                                                                                         // captured level, pid and position.
                                                                                                                                                         mErrorPageView.showNoNetwork
                                                                                                                                                                 (new ErrorPageView
                                                                                                                                                                         .OnErrorBtnClickListener() {
                                                                                                                                                                     @Override
                                                                                                                                                                     public void
                                                                                                                                                                     onClickListener
                                                                                                                                                                     (View
                                                                                                                                                                              v) {
                                                                                                                                                                         getWorkLevel
                                                                                                                                                                                 (level, pid, position);
                                                                                                                                                                     }
                                                                                                                                                                 });
                                                                                                                                                     }

                                                                                                                                                     @Override
                                                                                                                                                     public void
                                                                                                                                                     onNext(final
                                                                                                                                                            ProvinceCityBean
                                                                                                                                                                    provinceCityBean) {
                                                                                                                                                         // Only code 1 counts as success; other codes leave
                                                                                                                                                         // the lists as they were.
                                                                                                                                                         if (provinceCityBean !=
                                                                                                                                                                 null && provinceCityBean.getCode() == 1) {
                                                                                                                                                             setWorkData(level, provinceCityBean.getData(), position);
                                                                                                                                                         }
                                                                                                                                                     }
                                                                                                                                                 });

    }


    /**
     * For level 1 it fills the left list and chains the second-level load of row 0. For level 2 it
     * rebuilds the right list's heading groups and marks the selected items. An empty level 2
     * reply clears the right list, and an empty level 1 reply changes nothing.
     */
    private void setWorkData(int level, List<ProvinceCityBean.DataBean> dataBeans, int position) {
        if (dataBeans != null && dataBeans.size() > 0) {
            if (level == 1) {
                worklist1.clear();
                worklist1.addAll(dataBeans);
                // The first row is highlighted and loaded so the right side is never blank after
                // the first level arrives.
                onePosition = 0;
                leftAdapter.setSelectedPosition(0);
                getWorkLevel(2, worklist1.get(onePosition).getId(), onePosition);
                leftAdapter.notifyDataSetChanged();
            } else {

                //右侧二级
                resumeLevelBeanList.clear();
                //二级归类后赋值
                Set<String> titleList = new LinkedHashSet<>();
                //二级数据进行二级归类
                for (int i = 0; i < dataBeans.size(); i++) {
                    // Only items with a ct1 heading give group titles. When at least one item has
                    // a heading, items without one fall into no group and are not shown.
                    if (!TextUtils.isEmpty(dataBeans.get(i).getCt1())) {
                        titleList.add(dataBeans.get(i).getCt1());
                    }
                }
                if (titleList.size() > 0) {
                    for (String str : titleList) {
                        ResumeLevelBean resumeBean = new ResumeLevelBean();
                        resumeBean.setTitle(str);
                        List<ProvinceCityBean.DataBean> dataList = new ArrayList<>();
                        KLog.a("str=" + str);
                        // Builds one group per heading in first-seen order, each holding every
                        // item with that heading. Items (ct1 "A"), (ct1 "B"), (ct1 "A") give
                        // groups A with two items and B with one.
                        for (int i = 0; i < dataBeans.size(); i++) {
                            if (str.equals(dataBeans.get(i).getCt1())) {
                                dataList.add(dataBeans.get(i));
                                resumeBean.setResumeBean(dataList);
                            }
                        }
                        resumeLevelBeanList.add(resumeBean);
                    }
                } else {
                    // When no item has a heading, all items form one group titled with the tapped
                    // category's name. An empty name becomes "", and with position -1 no title is
                    // set.
                    ResumeLevelBean resumeBean = new ResumeLevelBean();
                    resumeBean.setResumeBean(dataBeans);
                    if (position != -1) {
                        resumeBean.setTitle(TextUtils.isEmpty(worklist1.get(position).getName()) ? ""
                                : worklist1.get(position).getName());
                    }
                    resumeLevelBeanList.add(resumeBean);
                }

                // Selected ids get status 1. Unselected items keep whatever status the server
                // sent.
                if (selectName != null && selectName.size() > 0) {
                    //已经选过的，要给已选的状态置1
                    if (resumeLevelBeanList != null && resumeLevelBeanList.size() > 0) {
                        for (int i = 0; i < selectName.size(); i++) {
                            int id = selectName.get(i).getId();
                            for (int j = 0; j < resumeLevelBeanList.size(); j++) {
                                List<ProvinceCityBean.DataBean> resumeBean = resumeLevelBeanList.get(j).getResumeBean();
                                if (resumeBean != null && resumeBean.size() > 0) {
                                    for (int k = 0; k < resumeBean.size(); k++) {
                                        if (id == resumeBean.get(k).getId()) {
                                            resumeBean.get(k).setStatus(1);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // The count is passed to the adapter before the refresh so the rows are drawn
                // against the current selection size.
                rightAdapter.setSelectData(selectName.size());
                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();
            }
        } else if (level == 2) {
            //右侧二级
            resumeLevelBeanList.clear();
            // A category with no children must not keep showing the previous category's groups.
            rightAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows a full error page whose button reloads everything from level 1, starting with the top
     * categories.
     */
    private void showErrorView() {
        mErrorPageView.setData(R.mipmap.no_network_bg, "查询用户签到积分信息失败", "重新加载", new ErrorPageView.OnErrorBtnClickListener() {
            @Override
            public void onClickListener(View v) {
                getWorkLevel(1, -1, -1);
            }
        }).showErrorView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check avoids unregistering twice, which EventBus would reject. Unregistering stops
        // the bus from holding on to the finished activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Receives item taps from the list adapters over EventBus on the main thread. Only the "addId"
     * control value with a String[] payload is acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetUtils.MessageEvent messageEvent) {
        KLog.a("messageEvent=" + messageEvent.ctrl);
        if ("addId".equals(messageEvent.ctrl)) {
            if (messageEvent.message instanceof String[]) {
                //消息内容：状态、id、名称
                String[] strs = (String[]) messageEvent.message;
                for (int i = 0; i < strs.length; i++) {
                    KLog.a("message=" + strs[i]);
                }
                // The payload needs at least three entries, and the first two must parse as ints,
                // or parsing throws. For example {"1","12","Welder"} gives status 1, id 12 and
                // name "Welder".
                int status = Integer.parseInt(strs[0]);
                int id = Integer.parseInt(strs[1]);
                String name = strs[2];
                //判断被选中的item是否已经选中
                boolean isAdd = false;
                // Whether to add or remove depends on whether the id is already in selectName, not
                // on status. With id 12 absent and two skills chosen, it is added and the label
                // reads 3/5.
                for (int i = 0; i < selectName.size(); i++) {
                    if (selectName.get(i).getId() == id) {
                        isAdd = true;
                        break;
                    }
                }
                if (!isAdd) {
                    selectName.add(new AllCityBean(id, name));
                    // The restored bean may have supplied a null map, so one is created before the
                    // first put.
                    if (resultLabel == null) {
                        resultLabel = new HashMap<>();
                    }
                    KLog.a("id=" + id);
                    KLog.a("name=" + name);
                    resultLabel.put(id, name);
                } else {
                    // Removes the matching entry from both structures. Because adds skip ids
                    // already present, at most one entry matches.
                    for (int j = 0; j < selectName.size(); j++) {
                        int aid = selectName.get(j).getId();
                        if (id == aid) {
                            selectName.remove(j);
                            resultLabel.remove(id);
                        }
                    }
                }
                selectAdapter.notifyDataSetChanged();
                mTvSelect.setText(String.format("已选%s/5个", selectName.size()));

                // The status from the message is copied onto the matching right-list items. The
                // search list is not updated here because it is hidden below.
                if (resumeLevelBeanList != null && resumeLevelBeanList.size() > 0) {
                    for (int j = 0; j < resumeLevelBeanList.size(); j++) {
                        List<ProvinceCityBean.DataBean> resumeBean = resumeLevelBeanList.get(j).getResumeBean();
                        if (resumeBean != null && resumeBean.size() > 0) {
                            for (int k = 0; k < resumeBean.size(); k++) {
                                if (id == resumeBean.get(k).getId()) {
                                    if (status == 1) {
                                        resumeBean.get(k).setStatus(1);
                                    } else {
                                        resumeBean.get(k).setStatus(0);
                                    }

                                }
                            }
                        }
                    }
                }

                // Both adapters get the new count, even the hidden search adapter, so it is
                // current when next shown.
                rightAdapter.setSelectData(selectName.size());
                seachAdapter.setSelectData(selectName.size());
                rightAdapter.notifyDataSetChanged();
                // A pick made from the search results closes the search list and returns to the
                // category panel.
                if (mRvDown.getVisibility() == View.VISIBLE) {
                    mRvDown.setVisibility(View.GONE);
                    mLlBottom.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @OnClick({R.id.tv_right})
    public void onClick(View view) {
        if (AntiShake.check(view.getId())) { //判断是否多次点击
            return;
        }
        if (view.getId() == R.id.tv_right) {
            // Joins the ids with ";" between them and none after the last, so ids 4 and 9 give
            // "4;9" and no selection gives "".
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < selectName.size(); i++) {
                stringBuffer.append(selectName.get(i).getId());
                if (i == selectName.size() - 1) {
                    continue;
                } else {
                    stringBuffer.append(";");
                }
            }
            selectResult = stringBuffer.toString();
            KLog.a("selectResult=" + selectResult);
            KLog.a("selectName=" + selectName.toString());
            // A confirm with nothing selected only shows a toast asking for at least one pick, and
            // the screen stays open.
            if (TextUtils.isEmpty(selectResult) || selectName.size() <= 0 || resultLabel.size() <= 0) {
                ToastUtils.showShort("请至少选择一项");
            } else {
                // The event's ctrl is "SkillActivity". It carries the selected list, the
                // id-to-name map, the joined id string and the type passed in at start, which is
                // how the opener gets the result.
                EventBus.getDefault().post(new NetUtils.MessageEvent(SkillActivity.class.getSimpleName(), new EventClassifyBean(selectName, resultLabel, selectResult, type)));

                finish();
            }
        }
    }
}
