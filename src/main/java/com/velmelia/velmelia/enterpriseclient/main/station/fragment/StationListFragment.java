/*
 * Shows one tab of an employer's posted positions as a pull-to-refresh list and handles the
 * actions on each row: opening details, editing, listing or delisting, deleting, and spending
 * purchased boosts (refresh, hot, preferred). The tab index from the arguments becomes curPos,
 * which is mapped to the openState/auditState filters that showSortData sends. setData then merges
 * the rows and fills each row's city name from cityData. On the first tab it also asks
 * getUserExtendsConfig for boost counts before the adapter is notified. Row actions first read a
 * balance through getExtends; setClickData, jumpShop or postData then issue the change, after
 * which the list reloads and EventBus messages tell other subscribers to reload.
 */
package com.velmelia.velmelia.enterpriseclient.main.station.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.DeviceUtils;
import com.syvevex.baselibrary.utils.ImageUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.LazyBaseFragment;
import com.velmelia.velmelia.enterpriseclient.EnterpriseCertificationStatusActivity;
import com.velmelia.velmelia.enterpriseclient.adapter.StationAdapter;
import com.velmelia.velmelia.enterpriseclient.bean.BPositionBean;
import com.velmelia.velmelia.enterpriseclient.bean.EquityBean;
import com.velmelia.velmelia.enterpriseclient.bean.EquityListBean;
import com.velmelia.velmelia.enterpriseclient.main.station.StationFragment;
import com.velmelia.velmelia.enterpriseclient.position.HotStationDialogActivity;
import com.velmelia.velmelia.enterpriseclient.position.PublishStationActivity;
import com.velmelia.velmelia.enterpriseclient.position.SpellGroupDetailActivity;
import com.velmelia.velmelia.enterpriseclient.position.StationDetailActivity;
import com.velmelia.velmelia.https.ApiService;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.web.AgentWebActivity;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.entity.ProvinceCityBean;
import com.velmelia.velmelia.utils.ShareSDKUtils;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.dialog.BottomDialog;
import com.velmelia.velmelia.widget.dialog.BottomOneDialog;
import com.velmelia.velmelia.widget.dialog.PurchaseDialog;
import com.velmelia.velmelia.widget.dialog.ShareDialog;
import com.velmelia.velmelia.widget.view.TopSmoothScroller;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle.FragmentEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;

/**
 * The first load starts from onFragmentVisibleChange, which the lazy base class calls. mActivity
 * and bindUntilEvent are not declared here, so they come from that base class.
 */
public class StationListFragment extends LazyBaseFragment {
    /**
     * Set in onAttach and used for navigation, toasts, preference reads and dialogs.
     */
    private Context mContext;
    /**
     * Copied from the "position" argument each time the fragment becomes visible, and -1 before
     * that. Values 0 to 2 filter by openState and 3 filters by auditState "2". The value also
     * picks the edit-sheet buttons, the success toast text and which EventBus reloads apply.
     */
    private int curPos = -1;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mIvBackTop)
    ImageView mIvBackTop;
    /**
     * Backed directly by list, so any change to list needs notifyDataSetChanged afterwards. It is
     * set to null in onDestroyView, which is why every notify call checks for null first.
     */
    private StationAdapter adapter;
    /**
     * Rows on screen. setData replaces them on a refresh (mode 101) and appends to them on a
     * load-more (mode 102).
     */
    private List<BPositionBean.DataBean> list = new ArrayList<>();
    private Unbinder unbinder;
    /**
     * Open-state filter for the list request. -1 (tab 3) is sent as an empty string instead of a
     * number.
     */
    private int openState;
    /**
     * Audit-state filter: empty on tabs 0 to 2 and "2" on tab 3. An empty value is sent as "".
     */
    private String auditState;
    /**
     * Page counter. A refresh resets it to 0, and it advances only when a load-more actually
     * returns rows.
     */
    private int curPage = 0;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Holds the latest edit sheet so dismissDialog can close it from any of the sheet's buttons.
     */
    private Dialog chosePicDialog;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    private View dialogView;
    /**
     * Last load outcome, which onResume restores: -1 means not loaded yet, 0 a request error
     * (retry page), 1 the empty page, and 2 data applied by setData.
     */
    private int errorCod = -1;
    private int realPass;
    private int isEnterprise;
    private String shareLink;
    private ShareDialog shareDialog;
    /**
     * Read from preferences in onResume, defaulting to -1. A value of 0 makes setClickData open
     * the certification screen instead of any boost action.
     */
    private int blockState;
    /**
     * Region list taken from the arguments. setData uses each entry's id, name and pid (parent id)
     * to turn a row's homeTown id into "city area" text.
     */
    private List<ProvinceCityBean.DataBean> cityData = new ArrayList<>();
    /**
     * downImgPath and path are image arguments to the share calls. path is overwritten with the
     * cached file for share type 3.
     */
    private String downImgPath = "";
    private String path = "";
    private String shareContent = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Falls back to the host activity if the framework passes a null context.
        mContext = context == null ? getActivity() : context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard avoids registering twice. Unregistration happens only in onDestroy, so events
        // still arrive while the view is destroyed but the fragment lives.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent ignores the root element's layout params. Binding has to
        // happen before initView because initView uses the bound views straight away.
        View view = inflater.inflate(R.layout.fragment_sort_list, null);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        KLog.a("onResume");
        KLog.a("errorCod=" + errorCod);
        // These preference flags are read again on every resume, so values saved while the
        // fragment was paused take effect before the next tap.
        realPass = (int) SPUtil.get(mActivity, "sp_realPass", 0);
        isEnterprise = (int) SPUtil.get(mActivity, "sp_isEnterprise", 0);
        blockState = (Integer) SPUtil.get(mContext, "sp_blockState", -1);
        // Brings back the page that matches the last outcome. After an error, the retry page
        // reloads page 0 in refresh mode. After an empty result, the empty page is shown again.
        if (errorCod == 0) {
            showNoNetwork(0, 101);
        } else if (errorCod == 1) {
            showEmpty();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the spinner when the fragment leaves the screen. Pending requests keep their
        // subscription until DESTROY and may still update the list later.
        hideLoading();
    }

    private void initView() {
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // The adapter reads the same list instance that setData fills, so it sees every add and
        // clear directly.
        adapter = new StationAdapter(R.layout.home_station_item, list);
        mRecyclerView.setAdapter(adapter);
        // Pull-up paging is off, so only pull-down refresh reaches these listeners while this flag
        // stays false.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull reloads page 0 and posts "POST_RQUEST" under this class's name so other
                // subscribers can refresh their position status data too.
                curPage = 0;
                showSortData(curPage, 101);
                EventBus.getDefault().post(new NetUtils.MessageEvent(StationListFragment.class.getSimpleName(), "POST_RQUEST"));
            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the next page without touching curPage. setData increments it only
                // after rows arrive, so a failed or empty load leaves the counter unchanged.
                showSortData(curPage + 1, 102);
            }
        });
        // 点击效果
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // AntiShake.check returning true means a repeated tap on the same view id, which
                // is ignored.
                if (AntiShake.check(view.getId())) {
                    return;
                }
                // Rows in audit state "3" only show the under-review toast. Any other row opens
                // the detail screen with two flags: whether a preferred or hot boost is on, and
                // whether the audit state is "2".
                String state = list.get(position).getBenterprisePosition().getAuditState();
                if (!"3".equals(state)) {
                    StationDetailActivity.start(mContext,
                            1,
                            list.get(position).getId(),
                            list.get(position).getPerState() == 1 || list.get(position).getHotState() == 1,
                            "2".equals(state));
                } else {
                    ToastUtils.showShort("审核中...");
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (AntiShake.check(view.getId())) {
                    return;
                }
                // Child-view taps are dispatched by the tapped view's id. id is the position's
                // server id, not the adapter index.
                int id = list.get(position).getId();
                switch (view.getId()) {
                    case R.id.mTvRefresh://刷新职位
                        // Refreshing a position first reads the refresh balance (ctrl 2).
                        // setClickData then opens the purchase dialog for this row.
                        getExtends(2, id, position);
                        break;
                    case R.id.mTvStatus:
                        String state = list.get(position).getBenterprisePosition().getAuditState();
                        // The edit sheet opens only for rows not under review. The boolean hides
                        // the Edit button on tab 0 when a hot or preferred boost is active.
                        if (!"3".equals(state)) {
                            showEditDialog(id, list.get(position).getPerState() == 1 || list.get(position).getHotState() == 1);
                        }
                        break;
                    case R.id.mLlHot:
                        // The hot and preferred switches only start the balance check while the
                        // boost is off (state 0). Otherwise they just toast that the boost is
                        // already on.
                        if (list.get(position).getHotState() == 0) {
                            getExtends(4, id, position);
                        } else {
                            ToastUtils.showShort("您已开启热招");
                        }
                        break;
                    case R.id.mLlOptimization:
                        if (list.get(position).getPerState() == 0) {
                            getExtends(5, id, position);
                        } else {
                            ToastUtils.showShort("您已开启优选");
                        }
                        break;
                    case R.id.mLlBottom:
                        // The bottom strip opens the group detail using the group apply id stored
                        // on the row's enterprise position.
                        SpellGroupDetailActivity.start(mActivity, list.get(position).getBenterprisePosition().getGroupApplyId());
                        break;

                }
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int distance;
            private boolean visible = true;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    //屏幕上第一个可见的Item的View
                    View firstVisiableChildView = linearLayoutManager.findViewByPosition(firstVisibleItemPosition);
                    if (firstVisiableChildView == null) {
                        return;
                    }
                    int itemHeight = firstVisiableChildView.getHeight();
                    // (位置差 * 每项的高度) - 当前项滑出去距离，就是当前Y轴滑动距离
                    int scroll = (firstVisibleItemPosition * itemHeight) - firstVisiableChildView.getTop();
                    if (scroll >= itemHeight) {
                        mIvBackTop.setVisibility(View.VISIBLE);
                    } else {
                        mIvBackTop.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Image loading pauses while the list is dragged or settling and resumes when it
                // stops. The isFinishing check skips Glide.with for a host activity that is
                // closing.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_SETTLING:
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        if ((mContext instanceof Activity && !((Activity) mContext).isFinishing())) {
                            Glide.with(mContext).pauseRequests();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if ((mContext instanceof Activity && !((Activity) mContext).isFinishing())) {
                            Glide.with(mContext).resumeRequests();
                        }
                        break;
                }
            }
        });
        mIvBackTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TopSmoothScroller targets position 0, so the tap scrolls smoothly back to the
                // first row.
                LinearSmoothScroller linearSmoothScroller = new TopSmoothScroller(mContext);
                linearSmoothScroller.setTargetPosition(0);
                mLinearLayoutManager.startSmoothScroll(linearSmoothScroller);
            }

        });


    }

    //编辑
    private void showEditDialog(int id, boolean isBuy) {
        // A new sheet is built on every call and stored in chosePicDialog, replacing the earlier
        // reference.
        chosePicDialog = new Dialog(mActivity, R.style.ActionSheetDialogStyle);
        dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_select_edit_bottom, null);
        TextView tv_Undercarriage = (TextView) dialogView.findViewById(R.id.mTvUndercarriage);
        TextView tv_edit = (TextView) dialogView.findViewById(R.id.mTvEdit);
        TextView tv_delete = (TextView) dialogView.findViewById(R.id.mTvDelete);
        TextView tv_cancel = (TextView) dialogView.findViewById(R.id.mTvCancel);
        // Buttons depend on the tab. Tab 0 shows the toggle as "delist" and hides Edit when isBuy
        // is set. Tabs 1 and 2 show the toggle as "list". Tab 3 hides the toggle and keeps Edit
        // and Delete.
        if (curPos == 0) {
            tv_Undercarriage.setVisibility(View.VISIBLE);
            tv_edit.setVisibility(isBuy ? View.GONE : View.VISIBLE);
            tv_delete.setVisibility(View.VISIBLE);
            tv_Undercarriage.setText("下架");
        } else if (curPos == 1) {
            tv_Undercarriage.setVisibility(View.VISIBLE);
            tv_edit.setVisibility(View.VISIBLE);
            tv_delete.setVisibility(View.VISIBLE);
            tv_Undercarriage.setText("上架");
        } else if (curPos == 3) {
            tv_Undercarriage.setVisibility(View.GONE);
            tv_edit.setVisibility(View.VISIBLE);
            tv_delete.setVisibility(View.VISIBLE);
            tv_Undercarriage.setText("上架");
        } else if (curPos == 2) {
            tv_Undercarriage.setVisibility(View.VISIBLE);
            tv_edit.setVisibility(View.VISIBLE);
            tv_delete.setVisibility(View.VISIBLE);
            tv_Undercarriage.setText("上架");
        }
        // A minimum width far above any screen width makes the content fill the dialog window
        // horizontally. Together with BOTTOM gravity, this gives a full-width bottom sheet.
        dialogView.setMinimumWidth(10000);
        chosePicDialog.setContentView(dialogView);
        // 获取Dialog所在的Window
        Window dialogWindow = chosePicDialog.getWindow();
        // 该方法用来给Dialog设置显示位置
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(dialogWindow.getAttributes());
        chosePicDialog.show();
        tv_Undercarriage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Off tab 0 the toggle lists the position, so getExtends(3) checks the listing
                // quota first, with pos -1 because no row index is needed. On tab 0 it delists
                // after confirmation in showTipDialog.
                if (curPos != 0) {
                    getExtends(3, id, -1);
                } else {
                    showTipDialog(id);
                }
                dismissDialog();
            }
        });
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //编辑
                PublishStationActivity.start(mContext, 1, id);
                dismissDialog();
            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //删除
                postData(4, id);
                dismissDialog();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });
    }

    private void showTipDialog(int id) {
        BottomDialog bottomDialog = new BottomDialog(mActivity);
        bottomDialog.show();
        bottomDialog.setConfirmListener(new BottomDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // Confirming sends operation 2 (delist). onCancel does nothing, and
                // setCancelable(false) stops back and outside taps from closing the dialog, so one
                // of its buttons must be used.
                postData(2, id);
                bottomDialog.dismiss();
            }

            @Override
            public void onCancel() {

            }
        });
        bottomDialog.setCancelable(false);
    }

    /**
     * 隐藏dialog
     */
    private void dismissDialog() {
        if (chosePicDialog != null && chosePicDialog.isShowing()) {
            chosePicDialog.dismiss();
        }
    }

    /**
     * ctrl 1 calls positionRefresh. Any other value is passed as the operation to
     * positionUpAndDown. The callers here pass 0 (list, from setClickData), 2 (delist, from
     * showTipDialog) and 4 (delete).
     */
    private void postData(int ctrl, int id) {
        KLog.a("postData");
        showLoading();
        ApiService apiSerevice = RetrofitManager.getInstance().getDefaultReq();
        Observable<BaseBean<String>> observable;
        if (ctrl == 1)
            observable = apiSerevice.positionRefresh(id);
        else
            observable = apiSerevice.positionUpAndDown(id, ctrl);
        // bindUntilEvent(DESTROY) drops the subscription when the fragment is destroyed, so no
        // callback runs after that.
        observable.compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.getMessage());
                        hideLoading();
                    }

                    @Override
                    public void onNext(BaseBean<String> stringBaseBean) {
                        if (stringBaseBean != null) {
                            if (stringBaseBean.getCode() == 1) {
                                // After a successful refresh, the refresh balance is read again
                                // with id -1. setClickData then only writes the new count onto the
                                // rows and does not open the purchase dialog.
                                if (ctrl == 1) {
                                    ToastUtils.showShort("刷新成功");
                                    getExtends(2, -1, -1);
                                } else {
                                    // Delete (4) says deleted. Otherwise the text follows the tab:
                                    // tab 0 can only delist, and other tabs can only list.
                                    ToastUtils.showShort(ctrl == 4 ? "删除成功" : (curPos == 0 ? "下架成功" : "上架成功"));
                                    curPage = 0;
                                    // Every successful status change reloads page 0 of this tab so
                                    // the changed row leaves or updates.
                                    showSortData(curPage, 101);
                                    //刷新职位状态列表
                                    EventBus.getDefault().post(new NetUtils.MessageEvent(StationListFragment.class.getSimpleName(), "POST_RQUEST"));
                                    // "重新加载" is posted for every list or delist, and for deletes
                                    // only on tab 0. This fragment reacts only to reloads from the
                                    // publish and hot-dialog sources, so it does not loop on its
                                    // own post.
                                    if (curPos == 0 || ctrl != 4) {
                                        EventBus.getDefault().post(new NetUtils.MessageEvent(StationListFragment.class.getSimpleName(), "重新加载"));
                                    }
                                }
                            }
                            // The server message is shown whether or not code is 1. A success can
                            // therefore show the local toast followed by the server's text.
                            if (!TextUtils.isEmpty(stringBaseBean.getMsg())) {
                                ToastUtils.showShort(stringBaseBean.getMsg());
                            }
                        }

                    }
                });
    }

    /**
     * pageRefrush selects the merge mode in setData: 101 replaces the list and 102 appends. A tab
     * 3 openState of -1 and an empty auditState are both sent as "".
     */
    private void showSortData(int page, int pageRefrush) {
        showLoading();
        ApiService apiSerevice = RetrofitManager.getInstance().getDefaultReq();
        Observable<BPositionBean> observable = apiSerevice.getPositionList(openState == -1 ? "" : openState + "",
                !TextUtils.isEmpty(auditState) ? auditState : "");
        observable.compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<BPositionBean>() {
                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a("onError e=" + e.toString());
                        // Setting errorCod to 0 lets onResume show the retry page again. Its retry
                        // button repeats this same page and mode.
                        errorCod = 0;
                        showNoNetwork(page, pageRefrush);
                        if (pageRefrush == 101) {
                            // The null checks cover responses arriving after onDestroyView has
                            // unbound the views. The request lives until DESTROY, but the views
                            // are cleared earlier.
                            if (mSmartRefreshLayout == null) return;
                            mSmartRefreshLayout.finishRefresh(true);
                        } else {
                            if (mSmartRefreshLayout == null) return;
                            mSmartRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onNext(BPositionBean bPositionBean) {
                        // Only code 1 counts as success. A null reply or any other code shows the
                        // empty page, with the server message if one is present.
                        if (bPositionBean != null && bPositionBean.getCode() == 1) {
                            setData(bPositionBean.getData(), pageRefrush);
                        } else {
                            showEmpty();
                            if (bPositionBean != null && !TextUtils.isEmpty((bPositionBean).getMsg())) {
                                ToastUtils.showShort((bPositionBean).getMsg());
                            }
                        }
                        if (pageRefrush == 101) {
                            if (mSmartRefreshLayout == null) return;
                            mSmartRefreshLayout.finishRefresh(true);
                        } else {
                            if (mSmartRefreshLayout == null) return;
                            mSmartRefreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    private void setData(List<BPositionBean.DataBean> result, int pageRefrush) {
        // Marked as loaded before branching. showEmpty, if reached, overwrites this with 1.
        errorCod = 2;
        if (pageRefrush == 101) {
            // A refresh clears the old rows even when the result is empty, so the empty page never
            // sits over stale rows.
            list.clear();
            if (result != null && result.size() > 0) {
                list.addAll(result);
                curPage = 0;
                if (mErrorPageView != null) {
                    mErrorPageView.hideErrorView();
                }
                if (curPos == 0) {
                    // SP_IS_POSITION records whether tab 0 has any rows: 1 when the refresh
                    // returned rows and 0 when it was empty.
                    SPUtil.put(mContext, "SP_IS_POSITION", 1);
                }
                if (curPos == 3) {
                    // A non-empty refresh on tab 3 posts a reload message for other subscribers.
                    EventBus.getDefault().post(new NetUtils.MessageEvent(StationListFragment.class.getSimpleName(), "重新加载"));
                }
            } else {
                if (curPos == 0) {
                    SPUtil.put(mContext, "SP_IS_POSITION", 0);
                }
                showEmpty();
            }

        } else {
            if (result != null && result.size() > 0) {
                list.addAll(result);
                // curPage moves forward only on a non-empty page. An empty page only toasts that
                // there is no more data.
                curPage = curPage + 1;
            } else {
                ToastUtils.showShort("当前没有更多数据了");
            }
        }
        //根据籍贯id填充城市名称
        if (list != null && list.size() > 0) {
            // Rebuilds the city text for every row, including rows from earlier pages. For
            // example, homeTown "105" matches entry id 105 (name "B", pid 10), and entry id 10
            // (name "A") then yields "A B". With no parent match the area name stands alone. With
            // no match at all the text is "".
            for (int i = 0; i < list.size(); i++) {
                String homeTown = list.get(i).getHomeTown();
                if (!TextUtils.isEmpty(homeTown)) {
                    String cityName = "";
                    String areaName = "";

                    if (cityData != null && cityData.size() > 0) {
                        int parentId = -1;
                        for (int j = 0; j < cityData.size(); j++) {
                            if (homeTown.equals(String.valueOf(cityData.get(j).getId()))) {
                                areaName = cityData.get(j).getName();
                                parentId = cityData.get(j).getPid();
                                break;
                            }
                        }

                        for (int j = 0; j < cityData.size(); j++) {
                            if (parentId == cityData.get(j).getId()) {
                                cityName = cityData.get(j).getName();
                                break;
                            }
                        }

                        if (!TextUtils.isEmpty(cityName)) {
                            areaName = cityName + " " + areaName;
                        }
                    }
                    list.get(i).setCityName(TextUtils.isEmpty(areaName) ? "" : areaName);
                }
            }
        }


        // On tab 0 (openState 0, no audit filter) the rows wait for the boost counts, and the
        // adapter is notified inside setEquityData. The other tabs notify here.
        if (openState == 0 && TextUtils.isEmpty(auditState)) {
            getUserExtendsConfig();
            KLog.a("getUserExtendsConfig");
        } else {
            KLog.a("notifyDataSetChanged");
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }

    }

    /**
     * Sticky delivery means the last sticky event of this type is handed over as soon as the
     * fragment registers. MAIN mode runs the handler on the UI thread, so it can touch views and
     * start requests.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetUtils.MessageEvent messageEvent) {
        if ("loginActivity".equals(messageEvent.ctrl)) {
            KLog.i("KEY_LOGIN=" + messageEvent.ctrl);
            if (messageEvent.message.equals("login_success")) {

            }
        } else if (PublishStationActivity.class.getSimpleName().equals(messageEvent.ctrl)) {
            if ("重新加载".equals(messageEvent.message)) {
                KLog.i("curPos=" + curPos);
                if (curPos == 0 || curPos == 3) {
                    // The parent must be a StationFragment. The reload runs only when the parent's
                    // selected tab equals this fragment's tab, so hidden tabs do not send
                    // requests.
                    int mTab = ((StationFragment) getParentFragment()).getCurrentTab();
                    KLog.i("mTab=" + mTab);
                    if (mTab == curPos) {
                        curPage = 0;
                        showSortData(0, 101);
                    }
                }
            }
        } else if (HotStationDialogActivity.class.getSimpleName().equals(messageEvent.ctrl)) {
            // The hot-boost screen signals with an int[] payload. Only tab 0 reloads on it, and
            // only while that tab is selected.
            if (messageEvent.message instanceof int[]) {
                KLog.i("curPos=" + curPos);
                if (curPos == 0 ) {
                    int mTab = ((StationFragment) getParentFragment()).getCurrentTab();
                    KLog.i("mTab=" + mTab);
                    if (mTab == curPos) {
                        curPage = 0;
                        showSortData(0, 101);
                    }
                }
            }
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        // The arguments must carry "position" and a serializable "cityData". Both the bundle and
        // the list are dereferenced without checks. Each time the tab becomes visible it reloads
        // page 0.
        if (isVisible) {
            Bundle bundle = getArguments();
            cityData = (List<ProvinceCityBean.DataBean>) bundle.getSerializable("cityData");
            int position = bundle.getInt("position");
            KLog.a("position=" + position);
            KLog.a("curPos=" + curPos);
            KLog.a("cityData=" + cityData.size());
            curPage = 0;
            curPos = position;
            // Maps the tab to filters. Tabs 0, 1 and 2 use openState 0, 1 and 2 with no audit
            // filter. Tab 3 drops the openState filter (-1) and asks for auditState "2".
            if (position == 0) {
                openState = 0;
                auditState = "";
            } else if (position == 1) {
                openState = 1;
                auditState = "";
            } else if (position == 2) {
                openState = 2;
                auditState = "";
            } else if (position == 3) {
                openState = -1;
                auditState = "2";
            }
            KLog.a("position=" + position + ";openState" + openState + ",auditState=" + auditState);
            showSortData(curPage, 101);
        }
    }

    private void showEmpty() {
        KLog.a("showEmpty");
        // errorCod becomes 1 only when the view is still bound. Otherwise the earlier value stays.
        if (mErrorPageView == null) return;
        errorCod = 1;
        mErrorPageView.setData(R.mipmap.icon_sc_kong,
                "这里没有岗位哦", "", null);
        mErrorPageView.showErrorView();
    }

    private void showNoNetwork(final int page, final int pageRefrush) {
        if (mErrorPageView == null) return;
        // The retry button repeats the failed request with the page and mode captured here.
        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
            @Override
            public void onClickListener(View v) {
                showSortData(page, pageRefrush);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        KLog.a("onPause");
        hideLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        KLog.a("onDestroyView");
        // The adapter is dropped and the views unbound. Unbinding sets the bound fields to null,
        // which the null checks in the async callbacks rely on.
        if (adapter != null) {
            adapter = null;
        }
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KLog.a("onDestroy");
        // Matches the registration in onCreate. After this no event reaches the fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Shared by every share type. Each callback only logs and shows a success, failure or cancel
     * toast.
     */
    private PlatformActionListener shareListner = new PlatformActionListener() {
        @Override
        public void onComplete(Platform plat, int i, HashMap<String, Object> hashMap) {
            // The toast is posted through runOnUiThread, so it runs on the UI thread whichever
            // thread the callback arrives on.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    KLog.a("分享成功=");
                    ToastUtils.showShort("分享成功");
                }
            });
        }

        @Override
        public void onError(Platform platform, int i, final Throwable throwable) {
            throwable.printStackTrace();
            KLog.a("error=" + throwable.toString());
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    KLog.a("分享失败=");
                    ToastUtils.showShort("分享失败");
                }
            });
        }

        @Override
        public void onCancel(Platform platform, int i) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    KLog.a("分享已取消=");
                    ToastUtils.showShort("分享已取消");
                }
            });

        }
    };

    private void showShareDialog() {
        shareDialog = new ShareDialog(mActivity);
        shareDialog.show();
        // Falls back to a fixed slogan when shareContent is empty. The bundled icon is decoded on
        // each call and used as the share thumbnail.
        String content = TextUtils.isEmpty(shareContent) ? "求职、招聘、赚钱就用聘达人!" : shareContent;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_fenxiang);
        shareDialog.setOnShareListener(new ShareDialog.onShareListener() {
            @Override
            public void onShare(int type) {
                KLog.a("type=" + type);
                // Types 1 and 2 share a web page to the two WeChat targets after checking that the
                // app is installed by package name. Type 3 first writes the bitmap into
                // ImageUtils.cachePath because that call takes a file path; if writing throws,
                // path keeps its previous value. Types 5 and 6 proceed when uninstallSoftware
                // returns true. Type 4 has no check. Type 7 copies shareLink when it is non-empty.
                switch (type) {
                    case 1:
                        if (ShareSDKUtils.isWeChatAppInstalled(mContext, "com.tencent.mm")) {
                            ShareSDKUtils.shareToWechat(Wechat.NAME,
                                    Platform.SHARE_WEBPAGE,
                                    "我发现一份好工作",
                                    content,
                                    shareLink, bitmap,
                                    downImgPath, "",
                                    shareListner);
                        } else {
                            ToastUtils.showShort("请先安装微信");
                        }
                        break;
                    case 2:

                        if (ShareSDKUtils.isWeChatAppInstalled(mContext, "com.tencent.mm")) {
                            ShareSDKUtils.shareToWechat(WechatMoments.NAME, Platform.SHARE_WEBPAGE, content, content,
                                    shareLink, bitmap, downImgPath, "", shareListner);
                        } else {
                            ToastUtils.showShort("请先安装微信");
                        }
                        break;
                    case 3:
                        if (ShareSDKUtils.uninstallSoftware(mContext, "com.tencent.mobileqq")) {
                            try {
                                File file = ImageUtils.convertToFile(bitmap, ImageUtils.cachePath, "velmelia");
                                path = file.getAbsolutePath();
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                            ShareSDKUtils.shareToQQ("我发现一份好工作", content, shareLink, path, "", shareListner);
                        } else {
                            ToastUtils.showShort("请先安装QQ");
                        }
                        break;
                    case 4:
                        ShareSDKUtils.shareToSina(content, shareLink, bitmap,
                                downImgPath, "", shareListner);
                        break;
                    case 5:
                        if (ShareSDKUtils.uninstallSoftware(mContext, "com.alibaba.android.rimet")) {
                            ShareSDKUtils.shareToDingding("我发现一份好工作", content, shareLink, bitmap,
                                    downImgPath, "", shareListner);
                        } else {
                            ToastUtils.showShort("请先安装钉钉");
                        }
                        break;
                    case 6:
                        if (ShareSDKUtils.uninstallSoftware(mContext, "com.eg.android.AlipayGphone")) {
                            ShareSDKUtils.shareToAlipay("我发现一份好工作", content, shareLink, bitmap,
                                    downImgPath, "", shareListner);
                        } else {
                            ToastUtils.showShort("请先安装支付宝");
                        }
                        break;
                    case 7:
                        if (!TextUtils.isEmpty(shareLink)) {
                            DeviceUtils.coptyToClipBoard(mContext, shareLink);
                            ToastUtils.showLong("链接复制成功,快去分享吧!~");
                        }

                        break;
                }

            }
        });


    }

    /**
     * 查询权益后处理点击
     * 2刷新 3上架 4热招 5优选
     */
    private void getExtends(int ctrl, int id, int pos) {
        // ctrl names the boost being checked: 2 refresh, 3 listing quota, 4 hot, 5 preferred. id
        // and pos identify the row, and they are -1 when only counts should be refreshed.
        showLoading();
        RetrofitManager.getInstance().getDefaultReq().getBUserExtends(ctrl, 1)
                .compose(RxUtil.rxSchedulerHelper()).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<EquityBean>() {
                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        KLog.a(e.toString());
                        e.printStackTrace();
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(EquityBean equityBean) {
                        // Only a code 1 reply with its data reaches setClickData. Any server
                        // message is toasted either way.
                        if (equityBean != null && equityBean.getCode() == 1) {
                            setClickData(equityBean.getData(), ctrl, id, pos);
                        }
                        if (equityBean != null && !TextUtils.isEmpty(equityBean.getMsg())) {
                            ToastUtils.showShort(equityBean.getMsg());
                        }
                    }
                });
    }

    /**
     * 2刷新 3上架 4热招 5优选
     */
    private void setClickData(EquityBean.DataBean data, int ctrl, int id, int pos) {
        // A null data object means no balance was returned. That case is handled at the end of
        // this method.
        if (data != null) {
            //未认证不让购买
            if (blockState == 0) {
                EnterpriseCertificationStatusActivity.start(mContext, 4,
                        "");
                return;
            }
            if (ctrl == 3) {//上架
                // The count is used only when the returned ordinal matches the request. Otherwise
                // it stays 0. For example, ordinal 3 with number 2 lists the position through
                // postData(0, id), while number 0 toasts that the listing limit is reached.
                int number = 0;
                if (data.getOrdinal() == 3) {
                    number = data.getNumber();
                }
                if (number > 0) {
                    postData(0, id);
                } else {
                    ToastUtils.showShort("您好，上架职位数量已达上限，请下架已停招职位");
                }
            } else if (ctrl == 2) {//刷新
                int number = 0;
                if (data.getOrdinal() == 2) {
                    number = data.getNumber();
                }
                KLog.a("number=" + number);
                // id -1 comes from the post-refresh recount in postData. It skips the purchase
                // dialog and only rewrites the counts.
                if (id != -1)
                    jumpShop(data.getOrdinal(), number, id, pos);
                // Writes the refresh count onto every row whose enterprise position has openState
                // "0", then redraws.
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        BPositionBean.DataBean.BenterprisePositionBean bPosition = list.get(i).getBenterprisePosition();
                        if (bPosition != null && "0".equals(bPosition.getOpenState())) {
                            list.get(i).setFresh(number + "");
                        }
                    }
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }
            } else if (ctrl == 4) {//热招
                int number = 0;
                if (data.getOrdinal() == 4) {
                    number = data.getNumber();
                }
                // jumpShop receives the returned ordinal, not ctrl, and branches on it later.
                jumpShop(data.getOrdinal(), number, id, pos);
            } else if (ctrl == 5) {//优选
                int number = 0;
                if (data.getOrdinal() == 5) {
                    number = data.getNumber();
                }
                jumpShop(data.getOrdinal(), number, id, pos);
            }
        } else {
            // With no balance data, hot and preferred show the promotion dialog. Refresh and
            // listing do nothing in that case.
            if (ctrl == 4 || ctrl == 5) {
                showEmptyDialog(ctrl);
            }
        }
    }

    private void showEmptyDialog(int ctrl) {
        //提示开通
        String title = "";
        String content = "";
        // Hot (4) and preferred (any other value) get their own title and text. Confirming opens
        // the props mall page in the in-app web screen.
        if (ctrl == 4) {
            title = "热招职位 24h";
            content = "专属热招区展示,增强职位曝光量";
        } else {
            title = "优选职位 24h";
            content = "职位优先展示,增强职位曝光量";
        }
        BottomOneDialog oneDialog = new BottomOneDialog(mContext, title, content);
        oneDialog.show();
        oneDialog.setConfirmListener(new BottomOneDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                AgentWebActivity.start(mContext, "https://app.example/setmeal/b_props_mall.html",
                        1, true);
                oneDialog.dismiss();
            }
        });
        oneDialog.setCancelable(false);
    }

    private void jumpShop(int ctrl, int number, int id, int position) {
        // ctrl here is the server's ordinal. position must still index list when the user
        // confirms, because the hot branch reads that row.
        PurchaseDialog purchaseDialog = new PurchaseDialog(mContext, ctrl, number);
        purchaseDialog.show();
        purchaseDialog.setConfirmListener(new PurchaseDialog.ConfirmListener() {
            @Override
            public void onConfirm(int type) {
                // Type 1 spends a boost: ordinal 2 refreshes through postData(1), 4 opens the
                // hot-boost screen with the row's name, salary range and count, and 5 calls
                // openPerState. Type 2 opens the mall page instead.
                if (type == 1) {
                    if (ctrl == 2) {
                        postData(1, id);
                    } else if (ctrl == 4) {
                        String positionName = list.get(position).getPositionName();
                        String salary = list.get(position).getSalaryBegin() + "-" + list.get(position).getSalaryEnd();
                        HotStationDialogActivity.start(mContext, id, position, positionName, salary,number);
                    } else if (ctrl == 5) {
                        openPerState(id);
                    }
                } else if (type == 2) {
                    AgentWebActivity.start(mContext, "https://app.example/setmeal/b_props_mall.html",
                            1, true);
                }
                purchaseDialog.dismiss();
            }
        });
        purchaseDialog.setCancelable(false);
    }

    private void showLoading() {
        // The null check makes these safe to call after onDestroyView has unbound the error page.
        if (mErrorPageView != null)
            mErrorPageView.showLoading();
    }

    private void hideLoading() {
        if (mErrorPageView != null)
            mErrorPageView.hideLoading();
    }

    private void openPerState(int id) {
        showLoading();
        // Turns on the preferred boost for the position (state 1). On success the current page
        // reloads in refresh mode so the row shows the new state.
        RetrofitManager.getInstance().getDefaultReq().savePerState(id, 1)
                .compose(RxUtil.rxSchedulerHelper()).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a("onError e=" + e.toString());
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(BaseBean<String> bPositionBean) {
                        if (bPositionBean != null && bPositionBean.getCode() == 1) {
                            showSortData(curPage, 101);
                        } else {
                            // A failed reply shows only the server message, if one is present.
                            if (bPositionBean != null && !TextUtils.isEmpty((bPositionBean).getMsg())) {
                                ToastUtils.showShort((bPositionBean).getMsg());
                            }
                        }

                    }
                });

    }

    /**
     * 返回权益接口
     */
    private void getUserExtendsConfig() {
        // The one-argument overload returns a list of balances. It is called only from setData on
        // tab 0, after a load.
        RetrofitManager.getInstance().getDefaultReq().getBUserExtends(1)
                .compose(RxUtil.rxSchedulerHelper()).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<EquityListBean>() {
                    @Override
                    public void onError(Throwable e) {
                        KLog.a(e.toString());
                        e.printStackTrace();
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(EquityListBean equityBean) {
                        if (equityBean != null && equityBean.getCode() == 1) {
                            setEquityData(equityBean.getData());
                        }
                        if (equityBean != null && !TextUtils.isEmpty(equityBean.getMsg())) {
                            ToastUtils.showShort(equityBean.getMsg());
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    private void setEquityData(List<EquityListBean.DataBean> dataBeans) {
        // Nothing changes unless both the balance list and the rows are non-empty. In that case
        // the adapter is not notified here either.
        if (dataBeans != null && dataBeans.size() > 0) {
            if (list != null && list.size() > 0) {
                int fresh = 0;
                int hot = 0;
                int per = 0;
                // Within each ordinal, the last entry wins, and ordinal 3 is ignored. For example,
                // [{2, 3}, {4, 1}] yields fresh 3, hot 1 and per 0.
                for (int i = 0; i < dataBeans.size(); i++) {
                    int ordinal = dataBeans.get(i).getOrdinal();
                    if (ordinal == 2) {
                        fresh = dataBeans.get(i).getNumber();
                    } else if (ordinal == 4) {
                        hot = dataBeans.get(i).getNumber();
                    } else if (ordinal == 5) {
                        per = dataBeans.get(i).getNumber();
                    }
                }

                // Only rows whose enterprise position has openState "0" get the three counts.
                // Other rows keep their old values.
                for (int i = 0; i < list.size(); i++) {
                    BPositionBean.DataBean.BenterprisePositionBean bPosition = list.get(i).getBenterprisePosition();
                    if (bPosition != null && "0".equals(bPosition.getOpenState())) {
                        list.get(i).setFresh(fresh + "");
                        list.get(i).setHotStateEquity(hot);
                        list.get(i).setPerStateEquity(per);
                    }
                }
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }
        }
    }

}
