/*
 * Shows a shared group-hiring position as a dialog-styled screen and routes the user on to its
 * detail page. onCreate reads an optional groupId, saves it in preferences and calls getData,
 * which fetches the group and hands its data to setData. setData fills the views and records state
 * and positionId. The next button reads those two fields: it reloads while positionId is still -1,
 * and otherwise opens the detail screen and finishes. onResume clears the clipboard each time the
 * screen comes back.
 */
package com.velmelia.velmelia.userclient.activity.packcluster;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.SpannableStringUtils;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.entity.PackClusterBean;
import com.velmelia.velmelia.userclient.entity.SharePackBean;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.ClipBoardUtils;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RTextView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

import rx.Observer;

public class SharePackDialogActivity extends BaseActivity implements View.OnClickListener  {
    @BindView(R.id.mIvClose)
    ImageView mIvClose;
    @BindView(R.id.mIvHead)
    RImageView mIvHead;
    @BindView(R.id.mTvShareContent)
    TextView mTvShareContent;
    @BindView(R.id.mLlTop)
    LinearLayout mLlTop;
    @BindView(R.id.mTvContent)
    TextView mTvContent;
    @BindView(R.id.mTvName)
    TextView mTvName;
    @BindView(R.id.mTvPrice)
    TextView mTvPrice;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mTvFocus)
    TextView mTvFocus;
    @BindView(R.id.mLlWelfare)
    RLinearLayout mLlWelfare;
    @BindView(R.id.mBtnNext)
    RTextView mBtnNext;
    @BindView(R.id.mRlShow1)
    RelativeLayout mRlShow1;
    @BindView(R.id.mRlTop)
    RRelativeLayout mRlTop;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    /**
     * Head image URL from the last loaded group, also used as the avatar in setData.
     */
    private String imagUrl1;
    private int uid;
    private String groupId;
    /**
     * Group state from the server: 0 lets the next button open the detail page with this groupId;
     * any other value shows a notice first.
     */
    private int state;

    private String word;
    /**
     * Stays -1 until setData finds extdata, so -1 means nothing usable has loaded yet and the next
     * button retries getData.
     */
    private int positionId=-1;

    /**
     * Starts the screen without a groupId, so getData requests the group with a null id and
     * nothing is saved to preferences.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SharePackDialogActivity.class);
        context.startActivity(intent);
    }
    public static void start(Context context,String groupId) {
        Intent intent = new Intent(context, SharePackDialogActivity.class);
        intent.putExtra("groupId",groupId);
        context.startActivity(intent);
    }
    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_pack);
        ButterKnife.bind(this);
        // The id is stored under SP_PACK_ID only when non-empty, so a launch without it keeps any
        // previously saved id.
        groupId = getIntent().getStringExtra("groupId");
        if (!TextUtils.isEmpty(groupId))
            SPUtil.put(mContext,"SP_PACK_ID",groupId);
        initView();
        getData();
    }
    private void getClipboardData() {
        // Posting to the decor view runs the clear later on the main thread's queue rather than
        // inside onResume itself.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                KLog.a("BaseActivity-clear=");
                ClipBoardUtils.clear();
            }
        });
    }

    private int loginisReal;
    private int stationStatus;
    @Override
    protected void onResume() {
        super.onResume();
        getClipboardData();
        loginisReal = AppUtils.getRealName(mContext);
        stationStatus = (int) SPUtil.get(mContext, "IS_RESUME_ENABLED", 0);
    }

    private void initView() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    @OnClick({R.id.mIvClose,R.id.mBtnNext})
    public void onClick(View view) {
        // AntiShake.check returns true for a repeated tap on the same view id, and that tap is
        // ignored.
        if (AntiShake.check(view.getId())) {    return; }
        switch (view.getId()) {
            case R.id.mIvClose:
                onBackPressed();
                break;
            case R.id.mBtnNext:
                // With positionId still -1 there is nothing to open, so the tap becomes a retry of
                // getData instead.
                if (positionId !=-1){
                    if (state ==0){
                        PackClusterDetailActivity.start(mContext,positionId, groupId);
                    }else {
                        // State 1 picks the first message and any other non-zero state the second;
                        // the detail page then opens with an empty group id.
                        ToastUtils.showShort(state==1?"此团已结束~":"此团已取消~");
                        PackClusterDetailActivity.start(mContext,positionId, "");
                    }
                    finish();
                }else {
                    getData();
                }
                break;
        }
    }

    private void joinGroup(Object groupId,String url1) {
        RetrofitManager.getInstance().getDefaultReq().joinGroup(groupId, word)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.toString());
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }
                    @Override
                    public void onNext(BaseBean<String> content) {
                        if (content.getCode()==1){
                            SPUtil.put(mContext,"SP_PACK_ID","");

                            PackClusterSucceedActivity.start(mContext,url1);
                            finish();
                        }else {
                            if (!TextUtils.isEmpty(content.getMsg()))
                                ToastUtils.showShort(content.getMsg());
                            PackClusterDetailActivity.start(mContext,positionId);
                            finish();
                        }
                    }
                });
    }

    private void getData() {
        // The loading view is hidden again by onCompleted or onError, whichever ends the stream.
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().getGroup(groupId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<SharePackBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.getMessage());
                        mErrorPageView.hideLoading();
                        // Any network or parse failure closes the screen, because there is no
                        // error page to retry from here.
                        finish();
                    }
                    @Override
                    public void onNext(SharePackBean content) {
                        // A null body does nothing and leaves the screen open. A code of 1 with
                        // null data also renders nothing, while any other code closes the screen.
                        if (content != null){
                            if (content.getCode() ==1){//请求成功
                                if (content.getData() != null){
                                    setData(content.getData());
                                }
                            }else {
                                finish();
                            }
                        }
                    }
                });
    }

    private void setData(PackClusterBean dataBean) {
        imagUrl1 = dataBean.getHeadImage();
        uid = dataBean.getUid();
        // Saved before the views are filled so onClick can branch on it even when extdata is
        // missing.
        state = dataBean.getState();

        mTvShareContent.setText(SpannableStringUtils.getBuilder(dataBean.getRealName())
        .append(" 给您分享的职位")
        .setForegroundColor(CommonUtils.getColor(R.color.gray66))
        .create());

        PackClusterBean.ExtdataBean extdata = dataBean.getExtdata();

        // Without extdata, only the share line and the fixed title are set, and positionId keeps
        // its earlier value.
        if (extdata != null) {
            word = extdata.getWord();
            positionId = extdata.getPositionId();
            if (!TextUtils.isEmpty(word))
                SPUtil.put(mContext,"SP_WORD",word);

            GlideUtils.load(mContext, imagUrl1, mIvHead, R.mipmap.icon_touxiang100);

            mTvName.setText(extdata.getPositionName());//名字
            // For example, a start of 3000 and an end of 5000 give "3000-5000元/月".
            String str1 = extdata.getSalaryBegin()+"-"+extdata.getSalaryEnd()+"元/月";
            mTvPrice.setText(TextUtils.isEmpty(str1)?"":str1.trim());

            // Horizontal scrolling is turned off, so tags that do not fit in one row are simply
            // cut off.
            LinearLayoutManager manager1 = new LinearLayoutManager(mContext){
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(manager1);

            List<String> listWelfareZn = extdata.getWelfareZn();
            List<String> datasWelfareZn = null;
            // At most the first three welfare tags are shown; a list of five becomes a subList
            // view of items 0 to 2. A null or short list is passed on as is.
            if (listWelfareZn != null && listWelfareZn.size() > 0 && listWelfareZn.size() > 3)
                datasWelfareZn = listWelfareZn.subList(0, 3);
            else
                datasWelfareZn = listWelfareZn;

            StationWelfareAdapter tagAdapter1 = new StationWelfareAdapter(R.layout.recycle_station_welfare,datasWelfareZn);
            mRecyclerView.setAdapter(tagAdapter1);
        }
        mTvContent.setText(SpannableStringUtils.getBuilder("【拼团入职】").create());
    }

    /**
     * Binds each welfare tag string into the recycle_station_welfare row.
     */
    public class StationWelfareAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public StationWelfareAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {

            TextView tvItem = helper.getView(R.id.mTvItem);
            TextView tvItem1 = helper.getView(R.id.mTvItem1);

            // The row has two text views; only mTvItem1 carries the tag text, and mTvItem is
            // hidden on every bind.
            tvItem.setVisibility(View.GONE);
            tvItem1.setVisibility(View.VISIBLE);

            tvItem1.setText(item);
        }
    }
}
