/*
 * Loads one position's details by id and fills a read-only page, with an edit button shown only
 * for type 1 when isBuy is false. onCreate reads the extras, registers with EventBus and builds
 * the views, then getStationData shows loading and calls getPositionInfo. On success,
 * setStationData stores dataBean and fills the text fields and the workplace image strip; on
 * failure ErrorPageView shows a retry page or an empty page. Tapping an image opens
 * PhotoViewActivity at that index, the edit button opens PublishStationActivity, and the page
 * reloads when that screen posts its reload event.
 */
package com.velmelia.velmelia.enterpriseclient.position;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.trello.rxlifecycle.ActivityEvent;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.enterpriseclient.bean.StationDetailsBean;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.photoview.PhotoViewActivity;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.ErrorPageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

/**
 * 企业端岗位详情：type 1 从自己的岗位列表进入（可编辑），type 2 从聊天里的岗位卡片进入（只读）
 */
public class StationDetailActivity extends BaseActivity {

    private FraToolBar mToolBar;
    private ErrorPageView mErrorPageView;
    private TextView mTvAudit;
    private ImageView mIvLogo;
    private TextView mTvPositionName;
    private TextView mTvPrice;
    private TextView mTvLabel;
    private TextView mTvRequire;
    private TextView mTvDuty;
    private TextView mTvWorkDate;
    private TextView mTvAddress;
    private TextView mTvWelfare;
    private TextView mTvOther;
    private RecyclerView mRecyclerView;
    private LinearLayout mLlBottom;
    private RTextView mBtnEdit;

    private int type;
    private int positionId;
    /**
     * 已开通热招或优选的岗位不能编辑（与列表页的编辑菜单一致）
     */
    private boolean isBuy;
    /**
     * 审核未通过（auditState "2"）
     */
    private boolean isReject;
    private StationDetailsBean.DataBean dataBean;
    private ArrayList<String> mImagesList = new ArrayList<>();
    private ImageAdapter imageAdapter;

    public static void start(Context context, int type, int positionId) {
        // Both flags default to false, so this overload allows editing for type 1 and never shows
        // the rejection banner.
        start(context, type, positionId, false, false);
    }

    public static void start(Context context, int type, int positionId, boolean isBuy, boolean isReject) {
        Intent starter = new Intent(context, StationDetailActivity.class);
        starter.putExtra("type", type);
        starter.putExtra("positionId", positionId);
        starter.putExtra("isBuy", isBuy);
        starter.putExtra("isReject", isReject);
        // A non-Activity context cannot start an activity without FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added only in that case.
        if (!(context instanceof android.app.Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_detail);
        registerEventBus();
        // A missing type falls back to 2, the read-only mode, so the edit row stays hidden.
        type = getIntent().getIntExtra("type", 2);
        positionId = getIntent().getIntExtra("positionId", -1);
        isBuy = getIntent().getBooleanExtra("isBuy", false);
        isReject = getIntent().getBooleanExtra("isReject", false);
        initView();
        getStationData();
    }

    private void initView() {
        mToolBar = findViewById(R.id.mToolBar);
        mErrorPageView = findViewById(R.id.mErrorPageView);
        mTvAudit = findViewById(R.id.mTvAudit);
        mIvLogo = findViewById(R.id.mIvLogo);
        mTvPositionName = findViewById(R.id.mTvPositionName);
        mTvPrice = findViewById(R.id.mTvPrice);
        mTvLabel = findViewById(R.id.mTvLabel);
        mTvRequire = findViewById(R.id.mTvRequire);
        mTvDuty = findViewById(R.id.mTvDuty);
        mTvWorkDate = findViewById(R.id.mTvWorkDate);
        mTvAddress = findViewById(R.id.mTvAddress);
        mTvWelfare = findViewById(R.id.mTvWelfare);
        mTvOther = findViewById(R.id.mTvOther);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mLlBottom = findViewById(R.id.mLlBottom);
        mBtnEdit = findViewById(R.id.mBtnEdit);

        mToolBar.setLeftFinish(this);
        mToolBar.setTitle("岗位详情");
        // The rejection banner appears only for the user's own position (type 1) that was marked
        // rejected.
        mTvAudit.setVisibility(type == 1 && isReject ? View.VISIBLE : View.GONE);
        // 只有自己的岗位（type 1）且未开通热招/优选时才能编辑
        mLlBottom.setVisibility(View.GONE);
        mBtnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v.getId())) return;
                if (dataBean != null) {
                    // Passes the loaded dataBean so the form can start from the current values;
                    // the other branch sends only the id.
                    PublishStationActivity.start(mContext, 2, positionId, dataBean);
                } else {
                    PublishStationActivity.start(mContext, 1, positionId);
                }
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setNestedScrollingEnabled(false);
        imageAdapter = new ImageAdapter(R.layout.include_image_item, mImagesList);
        mRecyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, PhotoViewActivity.class);
                // The viewer gets the same list the strip shows, so position is a valid index into
                // imageUrls.
                intent.putStringArrayListExtra("imageUrls", mImagesList);
                intent.putExtra("currentPosition", position);
                startActivity(intent);
            }
        });
    }

    /**
     * 获取岗位详情
     */
    private void getStationData() {
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().getPositionInfo(positionId != -1 ? positionId : "")
                .compose(this.<StationDetailsBean>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxUtil.<StationDetailsBean>rxSchedulerHelper())
                .subscribe(new Observer<StationDetailsBean>() {
                    @Override
                    public void onCompleted() {
                        // RxJava calls onCompleted only after a normal finish, never after
                        // onError, so onError hides loading itself.
                        if (mErrorPageView != null) mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.getMessage());
                        if (mErrorPageView == null) return;
                        mErrorPageView.hideLoading();
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View view) {
                                if (AntiShake.check(view.getId())) return;
                                // Retrying runs the whole load again, loading indicator included.
                                getStationData();
                            }
                        });
                    }

                    @Override
                    public void onNext(StationDetailsBean bean) {
                        // Only code 1 with data counts as success. Anything else shows the server
                        // message, or "岗位不存在" when there is none, over the empty-data image.
                        if (bean != null && bean.getCode() == 1 && bean.getData() != null) {
                            mErrorPageView.hideErrorView();
                            setStationData(bean.getData());
                        } else {
                            mErrorPageView.setData(R.mipmap.icon_empty_data_bg,
                                    bean != null && !TextUtils.isEmpty(bean.getMsg()) ? bean.getMsg() : "岗位不存在", "", null);
                            mErrorPageView.showErrorView();
                        }
                    }
                });
    }

    private void setStationData(StationDetailsBean.DataBean data) {
        dataBean = data;
        // The edit row is shown only now, for type 1 when isBuy is false.
        mLlBottom.setVisibility(type == 1 && !isBuy ? View.VISIBLE : View.GONE);
        GlideUtils.loadNormal(mContext, data.getLogoImageZn(), mIvLogo);
        mTvPositionName.setText(TextUtils.isEmpty(data.getPositionName()) ? "" : data.getPositionName());
        // Joins the two bounds as they are; for example, 3000 and 5000 give "3000-5000元/月".
        mTvPrice.setText(data.getSalaryBegin() + "-" + data.getSalaryEnd() + "元/月");
        mTvLabel.setText(TextUtils.isEmpty(data.getWorkLabelIdZn()) ? "" : data.getWorkLabelIdZn());

        StringBuilder require = new StringBuilder();
        // The age range is added only when ageBegin > 0. For example, 18 and 45 with education
        // "高中" give "18-45岁，高中", while ageBegin 0 with no education gives just "学历不限".
        if (data.getAgeBegin() > 0) require.append(data.getAgeBegin()).append("-").append(data.getAgeEnd()).append("岁，");
        require.append(TextUtils.isEmpty(data.getEeducationZn()) ? "学历不限" : data.getEeducationZn());
        mTvRequire.setText(require);

        mTvDuty.setText(TextUtils.isEmpty(data.getPositionDuty()) ? "" : data.getPositionDuty());
        mTvWorkDate.setText(TextUtils.isEmpty(data.getWorkDate()) ? "" : data.getWorkDate());
        // The hometown and a trailing space appear only when the hometown is present, followed by
        // the address; if both are empty, the field is blank.
        mTvAddress.setText((TextUtils.isEmpty(data.getHomeTownZn()) ? "" : data.getHomeTownZn() + " ")
                + (TextUtils.isEmpty(data.getWorkAddress()) ? "" : data.getWorkAddress()));

        // 例如 factor "A"、rest "B"、welfare ["C","D"] 显示为 "A、B、C、D"
        List<String> welfare = new ArrayList<>();
        if (!TextUtils.isEmpty(data.getFactorZn())) welfare.add(data.getFactorZn());
        if (!TextUtils.isEmpty(data.getRestZn())) welfare.add(data.getRestZn());
        if (data.getWelfareZn() != null) welfare.addAll(data.getWelfareZn());
        // Joining an empty list gives "", so the field is blank when there are no welfare items.
        mTvWelfare.setText(TextUtils.join("、", welfare));

        mTvOther.setText(TextUtils.isEmpty(data.getOtherMessage()) ? "" : data.getOtherMessage());

        // Cleared and refilled in place because both the adapter and the viewer intent use this
        // same list object; a reload replaces the old images.
        mImagesList.clear();
        if (data.getWorkSceneImageZn() != null) mImagesList.addAll(data.getWorkSceneImageZn());
        // The strip is hidden when there are no workplace images.
        mRecyclerView.setVisibility(mImagesList.size() > 0 ? View.VISIBLE : View.GONE);
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * 编辑保存成功后发布页会发 "重新加载"，这里也跟着刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetUtils.MessageEvent messageEvent) {
        // Both the sender tag and the "重新加载" text must match; other events from
        // PublishStationActivity are ignored.
        if (PublishStationActivity.class.getSimpleName().equals(messageEvent.ctrl)
                && "重新加载".equals(messageEvent.message)) {
            getStationData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only if registered, the counterpart of registerEventBus in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Static because convert needs nothing from the activity; it uses the adapter's own context.
     */
    private static class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        ImageAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            RImageView mIvEvaluateImg = helper.getView(R.id.mIvEvaluateImg);
            RImageView mIvEvaluateImg1 = helper.getView(R.id.mIvEvaluateImg1);
            // The row layout has two image views; every bind hides the first and shows the second,
            // so recycled rows always look the same.
            mIvEvaluateImg.setVisibility(View.GONE);
            mIvEvaluateImg1.setVisibility(View.VISIBLE);
            GlideUtils.loadNormal(mContext, item, mIvEvaluateImg1);
        }
    }
}
