/*
 * Shows a paged list of nearby people for one tab of NearTheDatingActivity, loading when the tab
 * first becomes visible, reloading on pull-to-refresh and appending on load-more. The "position"
 * argument picks a filter from typeArr, and assesData sends it with the stored longitude and
 * latitude and a page number; setData then replaces or extends the list that the adapter displays.
 * Follow and unfollow requests change one row's state in place, and EventBus messages from
 * WorkersHomePageActivity sync a row after its state changes on that page. Request code 101 marks
 * a refresh and any other code a load-more, which decides how results merge and which indicator is
 * finished.
 */
package com.velmelia.velmelia.userclient.activity.makingfriends.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.base.LazyBaseFragment;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.makingfriends.NearTheDatingActivity;
import com.velmelia.velmelia.userclient.activity.makingfriends.WorkersHomePageActivity;
import com.velmelia.velmelia.userclient.activity.makingfriends.adapter.NearDatingAdapter;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.entity.NearDatingBean;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.dialog.CommonBottomNearDialog;
import com.velmelia.velmelia.widget.view.RecycleViewDivider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

public class NearDatingListV2Fragment extends LazyBaseFragment {
    /**
     * Filter value for each tab index; -1 is sent as an empty status, so tab 0 is unfiltered,
     * while tabs 1 and 2 send "1" and "2".
     */
    private static final int[] typeArr = new int[]{
            -1, 1, 2
    };

    /**
     * Tab index of this fragment, set from the arguments on first visibility; it stays -1 until
     * then, and typeArr is indexed with it by refresh, load-more and the event handler.
     */
    private int curPos = -1;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    Unbinder unbinder;

    private NearDatingAdapter adapter;
    /**
     * Last page successfully loaded; load-more asks for page + 1 and setData advances it only when
     * that page returned rows.
     */
    private int page = 0;
    protected BaseActivity mActivity;
    /**
     * Backing list shared with the adapter, so it is changed in place and never reassigned.
     */
    private List<NearDatingBean.DataBean> list = new ArrayList<>();

    /**
     * Coordinates read from SPUtil in initView, sent as "lon,lat" with each list request and saved
     * to the server after a request completes.
     */
    private String mCurrentLat;
    private String mCurrentLon;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, or this cast throws.
        mActivity = (BaseActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if an object registers twice, so registration is skipped when it already
        // happened.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root means the layout's root layout_* attributes are not applied
        // against the container.
        View view = inflater.inflate(R.layout.fragment_transaction,null);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }


    private void initView() {
        // Both values default to an empty string, which makes assesData send an empty location.
        mCurrentLon = (String) SPUtil.get(mActivity, "mCurrentLon", "");
        mCurrentLat = (String) SPUtil.get(mActivity, "mCurrentLat", "");

        mSmartRefreshLayout.setEnableLoadMore(true);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts from page 0 before the request.
                page = 0;
                assesData(page, typeArr[curPos], 101);
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The next page is requested without advancing page; setData increments it only if
                // rows arrive, so an empty or failed load-more retries the same page next time.
                assesData(page + 1, typeArr[curPos], 102);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.VERTICAL, (int) CommonUtils.getDimens(R.dimen.y2), CommonUtils.getColor(R.color.grayE5)));
        mRecyclerView.setNestedScrollingEnabled(false);
        adapter = new NearDatingAdapter(R.layout.recycle_near_dating_item, list);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (AntiShake.check(view.getId())) {
                    return;
                }
                // The row's id and current follow state are passed along with its index, which
                // comes back in the EventBus message handled below.
                WorkersHomePageActivity.start(mActivity, String.valueOf(list.get(position).getId()), position, list.get(position).getState());
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (AntiShake.check(view.getId())) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.mIvHead:
                        WorkersHomePageActivity.start(mActivity, String.valueOf(list.get(position).getId()), position, list.get(position).getState());
                        break;
                    case R.id.mTvFollow:
                        // State 0 means not followed, so the button follows directly; any other
                        // state asks for confirmation before unfollowing.
                        if (list.get(position).getState() == 0) {
                            followOne(String.valueOf(list.get(position).getId()), position);
                        } else {
                            showUnDialog(String.valueOf(list.get(position).getId()), position);
                        }
                        break;
                }
            }
        });
        GlideUtils.handleRecycleView(mActivity, mRecyclerView);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetUtils.MessageEvent messageEvent) {

        // Only messages whose ctrl is WorkersHomePageActivity's simple name are handled; message
        // is an int array of row index, row id and new state.
        if (WorkersHomePageActivity.class.getSimpleName().equals(messageEvent.ctrl)) {
            int[] message = (int[]) messageEvent.message;
            int position = message[0];
            int dataId = message[1];
            int state = message[2];
            // Every tab fragment receives the event, so only the one matching the activity's
            // current tab applies it.
            int currentTab = ((NearTheDatingActivity) getActivity()).getCurrentTab();
            KLog.a("position=" + currentTab);
            KLog.a("curPos=" + curPos);
            if (curPos != currentTab) {
                return;
            }
            // The index is trusted only if it is in range and the row there still has the same id,
            // since the list may have been refreshed after the other page opened.
            if (position != -1 && position < list.size() && list.get(position).getId() == dataId) {
                list.get(position).setState(state);
                // The non-null payload lets RecyclerView pass it to the adapter's payload-aware
                // bind instead of a full rebind.
                adapter.notifyItemChanged(position, 0);
            }
        }
    }

    private void showUnDialog(final String id, final int position) {
        CommonBottomNearDialog dialog = new CommonBottomNearDialog(mActivity);
        dialog.show();
        // Only onDelete acts, sending the unfollow; cancel and report do nothing here.
        dialog.setConfirmListener(new CommonBottomNearDialog.ConfirmListener() {
            @Override
            public void onDelete() {
                unFollowOne(id, position);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onReport() {
            }
        });
        dialog.setCancelable(true);
    }

    /**
     * Success, meaning code 1, marks the row followed (state 1); the loading view is hidden on
     * completion or error, and the subscription is dropped when the fragment is destroyed.
     */
    private void followOne(String id, final int position) {
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().followOne(id)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        if (mErrorPageView != null) {
                            mErrorPageView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (mErrorPageView != null) {
                            mErrorPageView.hideLoading();
                        }
                    }

                    @Override
                    public void onNext(BaseBean<String> testBeanBaseBean) {
                        if (testBeanBaseBean.getCode() == 1) {
                            list.get(position).setState(1);
                            adapter.notifyItemChanged(position, 0);
                        }
                    }
                });
    }

    /**
     * Mirror of followOne: code 1 sets the row's state back to 0.
     */
    private void unFollowOne(String id, final int position) {
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().unFollowOne(id)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        if (mErrorPageView != null) {
                            mErrorPageView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (mErrorPageView != null) {
                            mErrorPageView.hideLoading();
                        }
                    }

                    @Override
                    public void onNext(BaseBean<String> testBeanBaseBean) {
                        if (testBeanBaseBean.getCode() == 1) {
                            list.get(position).setState(0);
                            adapter.notifyItemChanged(position, 0);
                        }
                    }
                });
    }


    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        KLog.a("isVisible=" + isVisible);
        if (isVisible) {
            // The tab index comes from the fragment arguments, which must be set with key
            // "position".
            int position = getArguments().getInt("position");
            KLog.a("position=" + position);
            KLog.a("curPos=" + curPos);

            // Data loads only when the index differs from curPos, so the first show triggers a
            // load and later shows of the same tab do not.
            if (position != curPos) {
                curPos = position;
                page = 0;
                assesData(page, typeArr[position], 101);
            }
        }
    }

    /**
     * status is a typeArr value and refresh is the request code: 101 replaces the list, anything
     * else appends; both are reused by the retry button on error.
     */
    private void assesData(final int curPage, final int status, final int refresh) {
        mErrorPageView.showLoading();
        // The location is "lon,lat", for example "116.4,39.9", or "" when no longitude is stored;
        // status -1 is sent as "".
        RetrofitManager.getInstance().getDefaultReq().getNearbyData(
                TextUtils.isEmpty(mCurrentLon) ? "" : mCurrentLon + "," + mCurrentLat,
                status != -1 ? String.valueOf(status) : "",
                curPage)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new  Observer<NearDatingBean>() {
                    @Override
                    public void onCompleted() {
                        if (mErrorPageView != null) {
                            mErrorPageView.hideLoading();
                        }
                        // The location is saved only after a request completes, never after an
                        // error, and only when a latitude is stored.
                        if (!TextUtils.isEmpty(mCurrentLat)) {
                            saveLocation(mCurrentLon, mCurrentLat);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The error view is shown and the refresh or load-more indicator is
                        // finished as failed.
                        if (refresh == 101) {
                            // The indicator matching the request type is finished as failed so the
                            // layout leaves its loading state.
                            mSmartRefreshLayout.finishRefresh(false);
                        } else {
                            mSmartRefreshLayout.finishLoadMore(false);
                        }
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View v) {
                                // Retry repeats exactly the failed request, same page, filter and
                                // code.
                                assesData(curPage,status,refresh);
                            }
                        });
                    }

                    @Override
                    public void onNext(NearDatingBean collectionBeanBaseBean) {
                        // Rows are merged only for code 1 with non-null data, but the indicator
                        // below is finished either way.
                        if (collectionBeanBaseBean.getCode() == 1) {
                            if (collectionBeanBaseBean.getData() != null) {
                                setData(collectionBeanBaseBean.getData(), refresh);
                            }
                        }
                        if (refresh == 101) {
                            mSmartRefreshLayout.finishRefresh(true);
                        } else {
                            mSmartRefreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * With code 101, a non-empty result replaces the list and resets page to 0, and an empty
     * result clears the list and shows the empty page. A non-empty load-more appends and
     * increments page, for example from 0 to 1 after page 1 arrives; an empty one only shows a
     * toast.
     */
    private void setData(List<NearDatingBean.DataBean> data, final int requestCode) {
        if (requestCode == 101) {
            if (data != null && data.size() > 0) {
                list.clear();
                list.addAll(data);
                page = 0;
            } else {
                list.clear();
                showEmpty();
            }
        } else if (data != null && data.size() > 0) {
            list.addAll(data);
            page++;
        } else {
            ToastUtils.showShort("暂无更多数据");
        }
        // The whole list is rebound after every call, covering both clear and append.
        adapter.notifyDataSetChanged();
    }



    /**
     * Sends the location to the server without using the result; errors are only logged.
     */
    private void saveLocation(String mCurrentLon, String mCurrentLat) {
        RetrofitManager.getInstance().getDefaultReq().savePlace(mCurrentLon + "," +
                mCurrentLat)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onError(Throwable e) {
                        KLog.a(e.toString());
                        e.printStackTrace();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(BaseBean<String> stringBaseBean) {
                    }
                });

    }

    private void showEmpty() {
        // Configures the error page with the empty-list icon and text and no button listener
        // before it is shown.
        mErrorPageView.setData(R.mipmap.icon_jiaoyou_kong, "空无一人~", "", null);
        mErrorPageView.showErrorView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the bus stops delivering to this fragment after
        // destroy.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
