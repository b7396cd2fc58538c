/*
 * Shows a filter panel with three grids: one single-choice group, and two multi-choice groups in
 * which item 0 is an exclusive default. The grids are filled from a sticky EventBus MessageEvent
 * tagged with SortV2Fragment's simple name and carrying an AllSortBean. Until such an event
 * arrives with code 1, an error page stays visible. Each tap updates the beans' check flags and,
 * for the two multi-choice groups, mirrors names into SPUtil. Confirm collects the chosen sort id
 * and ids and passes them to the registered callback; the callback method depends on the type
 * given at construction. The constructor registers with EventBus and only onDestroy unregisters.
 */
package com.velmelia.velmelia.userclient.main.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.userclient.entity.AllSortBean;
import com.velmelia.velmelia.userclient.entity.FilterPositionBean;
import com.velmelia.velmelia.userclient.entity.FilterStationBean;
import com.velmelia.velmelia.userclient.entity.FilterWelfareBean;
import com.velmelia.velmelia.userclient.main.home.adapter.FilterPositionAdapter;
import com.velmelia.velmelia.userclient.main.home.adapter.FilterStationAdapter;
import com.velmelia.velmelia.userclient.main.home.adapter.FilterWelfareAdapter;
import com.velmelia.velmelia.userclient.main.sort.SortV2Fragment;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.OnClickListenerWrapper;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 右滑弹窗
 */
public class RightSideslipLay extends RelativeLayout {
    /**
     * Top bar whose top padding is set by setTitleTopMargin so its content sits below the status
     * bar.
     */
    RelativeLayout mRlTop;
    /**
     * Assigned only by RightSideslipLay_ViewBinding; initView looks up the same ids into local
     * variables and attaches the click listener to those.
     */
    @BindView(R.id.mBtnReSst)
    Button mBtnReSst;
    @BindView(R.id.mBtnSure)
    Button mBtnSure;
    private DrawerLayout mDrawerLayoutChild;
    private RecyclerView mRvPositionType, mRvStation, mRvWelfare;
    private ErrorPageView mErrorPageView;
    /**
     * Each of the three bean lists is replaced by a fresh list on every successful data event and
     * is null before the first one, which is why reset and sure check for null. A bean's check
     * flag is the selection state its adapter renders.
     */
    private List<FilterPositionBean> filterPositionBeans;
    private List<FilterStationBean> filterStationBeans;
    private List<FilterWelfareBean> filterWelfareBeans;
    private FilterPositionAdapter filterPositionAdapter;
    private FilterStationAdapter filterStationAdapter;
    private FilterWelfareAdapter filterWelfareAdapter;
    private AllSortBean allSortBean;
    /**
     * Rebuilt on every confirm from checked beans whose id is not -1. The callback receives these
     * same list instances, so a later reset or confirm also empties what the callback holds.
     */
    private List<String> mStationIds = new ArrayList<>();
    private List<String> mWelfareIds = new ArrayList<>();
    /**
     * Holds the sortId of the last checked position bean as a string after a confirm; reset sets
     * it back to "".
     */
    private String mPosition = "";
    private String mStation = "";
    private String mWelfare = "";
    /**
     * Dereferenced without a null check when confirm is pressed, so it must be set through
     * setOnMeanCallBack first.
     */
    private onMeanCallBack meaCallBack;
    /**
     * A value of 1 routes confirm results to isDisMessMain; any other value routes them to
     * isDisMess.
     */
    private int type;

    /**
     * 右滑弹窗回调
     */
    public interface onMeanCallBack {
        /**
         * Called on confirm with isDismiss true when type is not 1.
         */
        void isDisMess(boolean isDismiss, String position, List<String> stationIds, List<String> welfareIds);

        /**
         * Called on confirm with isDismiss true when type is 1; the arguments are the same as for
         * isDisMess.
         */
        void isDisMessMain(boolean isDismiss, String position, List<String> stationIds, List<String> welfareIds);
    }

    public RightSideslipLay(Context context, int type) {
        super(context);
        this.context = context;
        this.type = type;
        // The isRegistered check keeps a second registration of the same object from being
        // rejected by EventBus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
    }

    /**
     * Undoes the constructor's registration; without it EventBus keeps a reference to this view
     * and keeps delivering events to it.
     */
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    Context context;

    private void initView() {
        // Passing this as the root attaches the inflated layout to this view, so customView is
        // this view itself.
        View customView = View.inflate(getContext(), R.layout.include_right_sideslip_layout, this);
        mRlTop = (RelativeLayout) customView.findViewById(R.id.mRlTop);
        mRvPositionType = (RecyclerView) customView.findViewById(R.id.mRvPositionType);
        mRvStation = (RecyclerView) customView.findViewById(R.id.mRvStation);
        mErrorPageView = (ErrorPageView) customView.findViewById(R.id.mErrorPageView);
        mRvWelfare = (RecyclerView) customView.findViewById(R.id.mRvWelfare);
        mDrawerLayoutChild = (DrawerLayout) customView.findViewById(R.id.mDrawerLayoutChild);
        RTextView reset = (RTextView) customView.findViewById(R.id.mBtnReSst);
        RTextView sure = (RTextView) customView.findViewById(R.id.mBtnSure);
        // Starts with the network-error page shown; only a successful data event hides it.
        showEmpty(CommonUtils.getString(R.string.getDataError), R.mipmap.no_network_bg);
        reset.setOnClickListener(ClickListener);
        sure.setOnClickListener(ClickListener);
        setTitleTopMargin();
    }

    /**
     * Top padding equals the y10 dimension plus the status bar height; for example, 20 px plus 63
     * px gives 83 px.
     */
    private void setTitleTopMargin() {
        int topGap = (int) CommonUtils.getDimens(R.dimen.y10);
        int topMargin = topGap + getStatusBarHeight();
        mRlTop.setPadding(0, topMargin, 0, 0);
    }

    /**
     * Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0 when
     * the name is not found, and the method then returns 0.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Being sticky, it receives the most recent MessageEvent posted before registration as well as
     * later posts, and it runs on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(NetUtils.MessageEvent messageEvent) {
        // Events with any other tag, or whose message is not an AllSortBean, are ignored, though
        // the bean is still stored before the code check.
        if (SortV2Fragment.class.getSimpleName().equals(messageEvent.ctrl) && messageEvent.message instanceof AllSortBean) {
            allSortBean = (AllSortBean) messageEvent.message;
            // Only code 1 fills the grids. Any other code shows the empty page and leaves the
            // existing lists and adapters unchanged.
            if (allSortBean.getCode() == 1) {
                mErrorPageView.hideErrorView();
                initPositionData(allSortBean.getData().getNature());
                initStationData(allSortBean.getData().getCategoryList());
                initWelfareData(allSortBean.getData().getWelfareList());
                setAdapter();
            } else {
                showEmpty("\u6682\u65e0\u76f8\u5173\u6570\u636e", R.mipmap.icon_empty_data_bg);
            }
        }
    }

    /**
     * The icon and message go to the error page; the third argument is empty and the fourth is
     * null.
     */
    private void showEmpty(String s, Integer icon) {
        mErrorPageView.setData(icon, s, "", null);
        mErrorPageView.showErrorView();
    }

    /**
     * Called after every successful event, so the three adapters and click listeners are recreated
     * each time over the freshly built lists. Each group starts with index 0 checked, and the
     * station and welfare defaults are also recorded in SPUtil.
     */
    private void setAdapter() {
        // Three columns, with vertical scrolling turned off for this grid; the station and welfare
        // grids use the same setup.
        mRvPositionType.setLayoutManager(new GridLayoutManager(context, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        filterPositionAdapter = new FilterPositionAdapter(R.layout.recycle_search_layout_item, filterPositionBeans);
        mRvPositionType.setAdapter(filterPositionAdapter);//工作性质
        // Index 0 is the default choice, so it starts selected; an empty nature list is skipped.
        if (!filterPositionBeans.isEmpty()) {
            filterPositionBeans.get(0).setCheck(true);
        }
        filterPositionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: the tapped item is checked and each other item is cleared. For
                // example, tapping index 2 in a list of 4 leaves only index 2 checked.
                filterPositionBeans.get(position).setCheck(true);
                for (int i = 0; i < filterPositionBeans.size(); i++) {
                    if (i != position) {
                        filterPositionBeans.get(i).setCheck(false);
                    }
                }
                filterPositionAdapter.notifyDataSetChanged();
            }
        });

        mRvStation.setLayoutManager(new GridLayoutManager(context, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        filterStationAdapter = new FilterStationAdapter(R.layout.recycle_search_layout_item, filterStationBeans);
        mRvStation.setAdapter(filterStationAdapter);
        // Index 0 starts checked and its name is stored as checked; a null or empty name is stored
        // as "".
        if (!filterStationBeans.isEmpty()) {
            filterStationBeans.get(0).setCheck(true);
            SPUtil.put(context, "checkState_stationName", TextUtils.isEmpty(filterStationBeans.get(0).getName()) ? "" : filterStationBeans.get(0).getName(), true);//工作岗位
        }
        filterStationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Item 0 is exclusive: tapping it checks it and unchecks every other item, writing
                // each item's name with its new state.
                if (position == 0) {
                    filterStationBeans.get(0).setCheck(true);
                    SPUtil.put(context, "checkState_stationName", filterStationBeans.get(0).getName(), true);//工作岗位
                    for (int i = 0; i < filterStationBeans.size(); i++) {
                        if (i != 0) {
                            filterStationBeans.get(i).setCheck(false);
                            SPUtil.put(context, "checkState_stationName", filterStationBeans.get(i).getName(), false);//工作岗位
                        }
                    }
                    filterStationAdapter.notifyDataSetChanged();
                } else {
                    // Any other item toggles, and item 0 is always unchecked. For example, with 0
                    // checked, tapping 2 leaves only 2 checked, and tapping 2 again leaves nothing
                    // checked, so a confirm then sends an empty station list.
                    filterStationBeans.get(0).setCheck(false);
                    SPUtil.put(context, "checkState_stationName", filterStationBeans.get(0).getName(), false);//工作岗位
                    filterStationBeans.get(position).setCheck(!filterStationBeans.get(position).isCheck());
                    if (filterStationBeans.get(position).isCheck()) {
                        SPUtil.put(context, "checkState_stationName", filterStationBeans.get(position).getName(), true);//工作岗位
                    } else {
                        SPUtil.put(context, "checkState_stationName", filterStationBeans.get(position).getName(), false);//工作岗位
                    }
                    filterStationAdapter.notifyDataSetChanged();
                }
            }
        });

        mRvWelfare.setLayoutManager(new GridLayoutManager(context, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        filterWelfareAdapter = new FilterWelfareAdapter(R.layout.recycle_search_layout_item, filterWelfareBeans);
        mRvWelfare.setAdapter(filterWelfareAdapter);
        if (!filterWelfareBeans.isEmpty()) {
            filterWelfareBeans.get(0).setCheck(true);
            SPUtil.put(context, "checkState_welfares", !TextUtils.isEmpty(filterWelfareBeans.get(0).getName()) ? filterWelfareBeans.get(0).getName() : "", true);
        }
        filterWelfareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Follows the same exclusive-item-0 and toggle rules as the station grid, but
                // records states under "checkState_welfares".
                if (position == 0) {
                    filterWelfareBeans.get(0).setCheck(true);
                    SPUtil.put(context, "checkState_welfares", filterWelfareBeans.get(0).getName(), true);
                    for (int i = 0; i < filterWelfareBeans.size(); i++) {
                        if (i != 0) {
                            filterWelfareBeans.get(i).setCheck(false);
                            SPUtil.put(context, "checkState_welfares", filterWelfareBeans.get(i).getName(), false);
                        }
                    }
                    filterWelfareAdapter.notifyDataSetChanged();
                } else {
                    filterWelfareBeans.get(0).setCheck(false);
                    SPUtil.put(context, "checkState_welfares", filterWelfareBeans.get(0).getName(), false);
                    filterWelfareBeans.get(position).setCheck(!filterWelfareBeans.get(position).isCheck());
                    if (filterWelfareBeans.get(position).isCheck()) {
                        SPUtil.put(context, "checkState_welfares", filterWelfareBeans.get(position).getName(), true);
                    } else {
                        SPUtil.put(context, "checkState_welfares", filterWelfareBeans.get(position).getName(), false);
                    }
                    filterWelfareAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Returns every group to only index 0 checked, writes the matching SPUtil states, empties both
     * id lists and sets mPosition to "". It does not call the callback; the panel keeps showing
     * until confirm is pressed.
     */
    private void reset() {
        mStationIds.clear();
        mWelfareIds.clear();
        if (filterPositionBeans != null && filterPositionBeans.size() > 0) {
            for (int i = 0; i < filterPositionBeans.size(); i++) {
                filterPositionBeans.get(i).setCheck(false);
            }
            filterPositionBeans.get(0).setCheck(true);
        }
        //清除全部工作岗位状态
        if (filterStationBeans != null && filterStationBeans.size() > 0) {
            // Every name is first stored as unchecked; then index 0 is set checked again, so it
            // ends as the only checked entry.
            for (int i = 0; i < filterStationBeans.size(); i++) {
                filterStationBeans.get(i).setCheck(false);
                //清除全局设置的状态
                SPUtil.put(context, "checkState_stationName", filterStationBeans.get(i).getName(), false);
            }
            filterStationBeans.get(0).setCheck(true);
            SPUtil.put(context, "checkState_stationName", filterStationBeans.get(0).getName(), true);//工作岗位
        }
        //清除福利待遇状态
        if (filterWelfareBeans != null && filterWelfareBeans.size() > 0) {
            for (int i = 0; i < filterWelfareBeans.size(); i++) {
                filterWelfareBeans.get(i).setCheck(false);
                SPUtil.put(context, "checkState_welfares", filterWelfareBeans.get(i).getName(), false);
            }
            filterWelfareBeans.get(0).setCheck(true);
            SPUtil.put(context, "checkState_welfares", filterWelfareBeans.get(0).getName(), true);
        }
        mPosition = "";
        // adapters exist only after data has been loaded
        if (filterPositionAdapter != null) {
            filterPositionAdapter.notifyDataSetChanged();
        }
        if (filterStationAdapter != null) {
            filterStationAdapter.notifyDataSetChanged();
        }
        if (filterWelfareAdapter != null) {
            filterWelfareAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Collects the current selections without changing any check flag. If no position bean is
     * checked, mPosition keeps its previous value. Station and welfare ids are added in list
     * order; for example, checked beans with ids 5 and 8 give ["5","8"].
     */
    private void sure() {
        mStationIds.clear();
        mWelfareIds.clear();
        //工作性质
        if (filterPositionBeans != null && filterPositionBeans.size() > 0) {
            for (int i = 0; i < filterPositionBeans.size(); i++) {
                // The loop does not stop at the first match, so if several beans were checked, the
                // last one wins.
                if (filterPositionBeans.get(i).isCheck()) {
                    mPosition = String.valueOf(filterPositionBeans.get(i).getSortId());
                }
            }
        }
        //工作岗位
        if (filterStationBeans != null && filterStationBeans.size() > 0) {
            for (int i = 0; i < filterStationBeans.size(); i++) {
                if (filterStationBeans.get(i).isCheck()) {
                    // A checked bean whose id is -1 adds nothing, so a selection made only of such
                    // beans sends an empty list.
                    if (-1 != filterStationBeans.get(i).getId()) {
                        String categoryId = String.valueOf(filterStationBeans.get(i).getId());
                        mStationIds.add(categoryId);
                    }
                }
            }
        }
        //福利待遇
        if (filterWelfareBeans != null && filterWelfareBeans.size() > 0) {
            for (int i = 0; i < filterWelfareBeans.size(); i++) {
                if (filterWelfareBeans.get(i).isCheck()) {
                    if (-1 != filterWelfareBeans.get(i).getId()) {
                        String welfareId = String.valueOf(filterWelfareBeans.get(i).getId());
                        mWelfareIds.add(welfareId);
                    }
                }
            }
        }
        //清除选中状态
        SPUtil.clear(context, "checkState");
    }

    /**
     * Both buttons share this listener. A true result from AntiShake.check for the view id drops
     * the click before any action runs.
     */
    private OnClickListenerWrapper ClickListener = new OnClickListenerWrapper() {
        @Override
        protected void onSingleClick(View view) {
            if (AntiShake.check(view.getId())) {
                return;
            }
            switch (view.getId()) {
                case R.id.mBtnReSst:
                    reset();
                    break;
                case R.id.mBtnSure:
                    sure();
                    // For type 1 the three results are logged before isDisMessMain is called;
                    // other types go straight to isDisMess. Both calls pass isDismiss as true.
                    if (type == 1) {//主页
                        KLog.a("mPosition=" + mPosition);
                        KLog.a("mStationIds=" + mStationIds);
                        KLog.a("mWelfareIds=" + mWelfareIds);
                        meaCallBack.isDisMessMain(true, mPosition, mStationIds, mWelfareIds);
                    } else {
                        meaCallBack.isDisMess(true, mPosition, mStationIds, mWelfareIds);
                    }
                    break;
            }
        }
    };

    /**
     * Always builds a new list, so an adapter made earlier keeps the old list object. A null or
     * empty nature list gives an empty list rather than null, so setAdapter's isEmpty check can
     * run.
     */
    private void initPositionData(List<FilterPositionBean> nature) {
        filterPositionBeans = new ArrayList<>();
        filterPositionBeans.clear();
        if (nature != null && nature.size() > 0) {
            filterPositionBeans.addAll(nature);
        }
    }

    /**
     * Follows the same copy rules as initPositionData, for the category list.
     */
    private void initStationData(List<FilterStationBean> categoryList) {
        filterStationBeans = new ArrayList<>();
        filterStationBeans.clear();
        if (categoryList != null && categoryList.size() > 0) {
            filterStationBeans.addAll(categoryList);
        }
    }

    /**
     * Follows the same copy rules as initPositionData, for the welfare list.
     */
    private void initWelfareData(List<FilterWelfareBean> welfareList) {
        filterWelfareBeans = new ArrayList<>();
        filterWelfareBeans.clear();
        if (welfareList != null && welfareList.size() > 0) {
            filterWelfareBeans.addAll(welfareList);
        }
    }

    /**
     * Replaces any earlier callback; only the latest one receives confirm results.
     */
    public void setOnMeanCallBack(onMeanCallBack meaCallBack) {
        this.meaCallBack = meaCallBack;
    }
}
