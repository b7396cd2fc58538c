/*
 * Shows a full-width window pinned to the bottom of the screen, listing common reply texts loaded
 * from the server, and posts the tapped text on EventBus before closing. onCreate binds views,
 * registers for events, reads the theme's close animations and positions the window, builds the
 * list, then requests the data. userfulBeanList is shared by the adapter, the item click handler,
 * the edit screen launch and the event handlers. EventBus messages keyed by a sender's simple
 * class name replace the list, delete one entry by id, or trigger a reload.
 */
package com.velmelia.velmelia.wangyiyun;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.ReportComplaintActivity;
import com.velmelia.velmelia.userclient.entity.CommonSortBean;
import com.velmelia.velmelia.userclient.main.message.CUsefulActivity;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class UseFulDialogActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mIvClose)
    ImageView mIvClose;
    @BindView(R.id.mRecyclerView1)
    RecyclerView mRecyclerView1;
    @BindView(R.id.mLlAdd)
    LinearLayout mLlAdd;
    @BindView(R.id.mLlEdit)
    LinearLayout mLlEdit;
    @BindView(R.id.mLlBottom1)
    LinearLayout mLlBottom1;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;

    /**
     * Rows are drawn from userfulBeanList, so a clicked position indexes straight into it.
     */
    private UseFulDataAdapter useFulDataAdapter;
    private List<CommonSortBean.DataBean> userfulBeanList = new ArrayList<>();

    public static void start(Context context) {
        Intent starter = new Intent(context, com.velmelia.velmelia.wangyiyun.UseFulDialogActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {

        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }

    /**
     * Resource ids of the theme's close animations, filled by initAnim and used by finish; both
     * stay 0 when the theme defines none.
     */
    protected int activityCloseEnterAnimation;
    protected int activityCloseExitAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userful_dialog);
        ButterKnife.bind(this);
        registerEventBus();
        initAnim();
        // The adapter is created before the request starts, so setUsefulData finds it non-null and
        // refreshes the rows.
        initView();
        getHXToolData();
    }

    private void initAnim() {
        int[] attrsAnimStyle = new int[]{android.R.attr.windowAnimationStyle};
        TypedArray typedArray = getTheme().obtainStyledAttributes(attrsAnimStyle);
        // Two lookups are needed: this reads the id of the theme's window animation style, and the
        // close animations are read from that style below; 0 is the fallback when the attribute is
        // missing.
        int windowAnimationStyleResId = typedArray.getResourceId(0, 0);

        // use the ANIM-STYLE to load
        typedArray.recycle();
        typedArray = getTheme()
                .obtainStyledAttributes(windowAnimationStyleResId, new int[]{android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation});

        // Index 0 and 1 follow the order of the attribute array passed just above.
        activityCloseEnterAnimation = typedArray.getResourceId(0, 0);
        activityCloseExitAnimation = typedArray.getResourceId(1, 0);

        typedArray.recycle();

        boolean shouldDog = ImmersionBar.hasNavigationBar(this);
        KLog.a("navigtaion,是否存在导航栏=" + shouldDog);
        KLog.a("navigtaion.高度=" + ImmersionBar.getNavigationBarHeight(this));


        //如果有导航栏，获取导航栏的高度
        int navigtationHeight = 0;
        // Without a navigation bar the offset stays 0 and the window sits flush with the screen
        // bottom.
        if (shouldDog) {
            navigtationHeight = ImmersionBar.getNavigationBarHeight(this);
        }

        // With BOTTOM gravity, y is measured upward from the bottom edge, so a 126 px navigation
        // bar lifts the window 126 px and keeps it above the bar.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        //y是导航栏的高度
        layoutParams.y = navigtationHeight;
        getWindow().setAttributes(layoutParams);
    }


    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the pending transition applies to this close; with ids of
        // 0, no animation is played.
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
    }

    private void initView() {
        mRecyclerView1.setLayoutManager(new LinearLayoutManager(mContext));
        useFulDataAdapter = new UseFulDataAdapter(R.layout.item_useful, userfulBeanList);
        mRecyclerView1.setAdapter(useFulDataAdapter);

        useFulDataAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns early when AntiShake.check reports true for this view id, so the event
                // is not posted.
                if (AntiShake.check(view.getId())) {
                    return;
                }
                CommonSortBean.DataBean bean = userfulBeanList.get(position);
                String text = bean.getContent();
                KLog.a("text=" + text);
                // Receivers tell this message apart by the ctrl tag "UseFulDialogActivity"; the
                // payload is the reply text.
                EventBus.getDefault().post(new NetUtils.MessageEvent(UseFulDialogActivity.class.getSimpleName(), text));
                finish();
            }
        });
    }


    /**
     * Shows the loading view and fetches the reply list; bindUntilEvent(DESTROY) stops callbacks
     * once the activity is destroyed. onNext applies data only when code is 1; any other code
     * leaves the list as it was, and onCompleted just hides the loading view. On error, the
     * no-network page's button calls this method again.
     */
    private void getHXToolData() {
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq()
                .getCommonReplyList()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<CommonSortBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.a("e=" + e.getMessage());
                        e.printStackTrace();
                        mErrorPageView.hideLoading();
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View v) {
                                getHXToolData();
                            }
                        });
                    }

                    @Override
                    public void onNext(CommonSortBean bean) {
                        if (bean.getCode() == 1) {
                            setUsefulData(bean.getData());
                        }
                    }
                });
    }

    @OnClick({R.id.mIvClose, R.id.mLlAdd, R.id.mLlEdit})
    @Override
    public void onClick(View view) {
        if (AntiShake.check(view.getId())) {
            return;
        }

        // Clicks reach here through the listeners set in UseFulDialogActivity_ViewBinding, which
        // pass on the clicked view.
        switch (view.getId()) {
            case R.id.mIvClose:
                onBackPressed();
                break;
            case R.id.mLlAdd:
                // Opens ReportComplaintActivity with 2 and an empty string; the event handler
                // below reloads when that sender's message carries the Integer 2.
                ReportComplaintActivity.start(mContext, 2, "");
                break;
            case R.id.mLlEdit:
                // Passes the current list so the edit screen starts from what is shown here.
                CUsefulActivity.start(view.getContext(), userfulBeanList);
                break;
        }
    }

    private void setUsefulData(List<CommonSortBean.DataBean> data) {
        // A null or empty response is ignored, so the old rows stay rather than being cleared.
        if (data != null && data.size() > 0) {
            userfulBeanList.clear();
            userfulBeanList.addAll(data);
            if (useFulDataAdapter != null) {
                useFulDataAdapter.setNewData(userfulBeanList);
                useFulDataAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(NetUtils.MessageEvent msg) {
        KLog.a("msg=" + msg.ctrl);
        // Three ctrl tags are handled: the CUsefulActivity name replaces the list, the
        // ReportComplaintActivity name plus "_delete" removes one id, and the plain
        // ReportComplaintActivity name can trigger a reload.
        if (CUsefulActivity.class.getSimpleName().equals(msg.ctrl)) {
            if (msg.message instanceof List) {
                List<CommonSortBean.DataBean> list = (List<CommonSortBean.DataBean>) msg.message;
                String json = new Gson().toJson(list);
                KLog.a("json=" + json);
                // The field now points at the received list, so later item clicks, deletions and
                // the edit launch all work on it.
                userfulBeanList = list;
                if (useFulDataAdapter != null) {
                    useFulDataAdapter.setNewData(list);
                    useFulDataAdapter.notifyDataSetChanged();
                }
            }
            return;
        }
        if ((ReportComplaintActivity.class.getSimpleName() + "_delete").equals(msg.ctrl)) {
            if (msg.message instanceof Integer) {
                int deleteid = (Integer) msg.message;
                // Removes only the first entry whose id matches, then stops; for ids [4, 7, 9] and
                // deleteid 7, index 1 goes, leaving [4, 9]. If no id matches, the list is
                // unchanged.
                for (int i = 0; i < userfulBeanList.size(); i++) {
                    if (deleteid == userfulBeanList.get(i).getId()) {
                        userfulBeanList.remove(i);
                        break;
                    }
                }
                if (useFulDataAdapter != null) {
                    useFulDataAdapter.setNewData(userfulBeanList);
                    useFulDataAdapter.notifyDataSetChanged();
                }
            }
            return;
        }
        if (ReportComplaintActivity.class.getSimpleName().equals(msg.ctrl)) {
            if (msg.message instanceof Integer) {
                int ctrlInt = (Integer) msg.message;
                if (ctrlInt == 2) {
                    getHXToolData();
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The check lets this run without error even if registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Binds each DataBean to the item_useful layout, showing its content text.
     */
    private static class UseFulDataAdapter extends BaseQuickAdapter<CommonSortBean.DataBean, BaseViewHolder> {
        UseFulDataAdapter(int layoutResId, List<CommonSortBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommonSortBean.DataBean item) {
            LinearLayout mLlContent1 = helper.getView(R.id.mLlContent1);
            TextView mTvContent = helper.getView(R.id.mTvContent);
            // Every bound row sets the container visible and writes the item's content.
            mLlContent1.setVisibility(View.VISIBLE);
            mTvContent.setText(item.getContent());
        }
    }
}
