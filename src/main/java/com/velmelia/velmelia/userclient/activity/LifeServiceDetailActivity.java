/*
 * Shows a detail screen for one life-service entry passed in through the launching Intent, then
 * fetches related entries for an id and the caller's coordinates. onCreate reads the extras, lets
 * a VIEW deep link replace the id, and renders the banner, text fields and contacts from the
 * passed entry. Only then does it start the network request whose result fills the related list.
 * Tapping a related entry opens another instance of this screen with the same coordinates. The
 * navigation buttons open a dialog that hands the destination to the installed map app the user
 * picks, converting the coordinates first for one of them.
 */
package com.velmelia.velmelia.userclient.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.FraCommUtil;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.StringUtils;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.bannerView.BannerView;
import com.syvevex.baselibrary.widget.materialratingbar.MaterialRatingBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.baidu.LifeServiceAdapter;
import com.velmelia.velmelia.userclient.adapter.CommonBannerAdapter;
import com.velmelia.velmelia.userclient.entity.LifeServicesBean;
import com.velmelia.velmelia.utils.AMapUtil;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.dialog.MapDialog;
import com.velmelia.velmelia.widget.view.RecycleViewDivider;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

public class LifeServiceDetailActivity extends BaseActivity {

    @BindView(R.id.mRelativeLayout)
    RelativeLayout mRelativeLayout;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    @BindView(R.id.mIvBannerView)
    ImageView mIvBannerView;
    @BindView(R.id.mBannerView)
    BannerView mBannerView;
    @BindView(R.id.mTvTopName)
    TextView mTvTopName;
    @BindView(R.id.mLlTitle)
    RelativeLayout mLlTitle;
    @BindView(R.id.mClContent1)
    ConstraintLayout mClContent1;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mTvPrice)
    TextView mTvPrice;
    @BindView(R.id.mView1)
    View mView1;
    @BindView(R.id.mClContent3)
    ConstraintLayout mClContent3;
    @BindView(R.id.mViews3)
    View mViews3;
    @BindView(R.id.mTvAddress)
    TextView mTvAddress;
    @BindView(R.id.mTvNavigation)
    RTextView mTvNavigation;
    @BindView(R.id.mClContent5)
    ConstraintLayout mClContent5;
    @BindView(R.id.mTvBusinessName)
    TextView mTvBusinessName;
    @BindView(R.id.mTvStationContent)
    TextView mTvStationContent;
    @BindView(R.id.mTvCompanyProfileMsg)
    TextView mTvCompanyProfileMsg;
    @BindView(R.id.mViews5)
    View mViews5;
    @BindView(R.id.mTvOtherContent)
    TextView mTvOtherContent;
    @BindView(R.id.mClContent6)
    ConstraintLayout mClContent6;
    @BindView(R.id.mTvRelatedPosts)
    TextView mTvRelatedPosts;
    @BindView(R.id.mRvRelatedPosts)
    RecyclerView mRvRelatedPosts;
    @BindView(R.id.mView)
    View mView;


    @BindView(R.id.mTvBusiness)
    TextView mTvBusiness;

    @BindView(R.id.mTvStation)
    TextView mTvStation;
    @BindView(R.id.mTvApplyPeople)
    TextView mTvApplyPeople;

    @BindView(R.id.mTvOther)
    TextView mTvOther;
    @BindView(R.id.mViews1)
    View mViews1;


    @BindView(R.id.mTvCounselorMsg)
    TextView mTvCounselorMsg;

    @BindView(R.id.mRvCounselor)
    RecyclerView mRvCounselor;
    @BindView(R.id.mTvBack)
    TextView mTvBack;

    @BindView(R.id.mRlCounselor)
    RelativeLayout mRlCounselor;


    /**
     * Entry passed in by start(); if it is null, the detail part stays blank and the navigation
     * button does nothing.
     */
    private LifeServicesBean.DataBean data;
    /**
     * Id sent with the related-entries request. It comes from data's id, but a deep link replaces
     * it with its positionId query parameter, which can leave it null when that parameter is
     * missing.
     */
    private String position_id;
    /**
     * Working copy of the banner image URLs; setBannerView clears and refills it on every call so
     * earlier pages are not kept.
     */
    private List<String> mBannerList = new ArrayList<>();

    private LifeServiceAdapter mPositionAdapter;
    private ContactAdapter mContactAdapter;
    /**
     * Launches this screen. The entry travels as a Serializable extra and is read back with
     * getSerializableExtra. Both coordinates are forwarded unchanged to the related-entries
     * request and to any related screens opened from here.
     */
    public static void start(Context mContext, LifeServicesBean.DataBean data, double mCurrentLon, double mCurrentLat) {
        Intent intent = new Intent(mContext, LifeServiceDetailActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("mCurrentLon", mCurrentLon);
        intent.putExtra("mCurrentLat", mCurrentLat);

        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_service_detail);
        ButterKnife.bind(this);
        registerEventBus();
        data = (LifeServicesBean.DataBean) getIntent().getSerializableExtra("data");
        // Missing coordinates default to 0 instead of failing, so the request is still sent.
        mCurrentLon = getIntent().getDoubleExtra("mCurrentLon",0);
        mCurrentLat = getIntent().getDoubleExtra("mCurrentLat",0);

        position_id = data != null ? String.valueOf(data.getId()) : null;

        initView();
        // Runs after position_id is taken from data, so a deep link's positionId overrides it
        // before getPositionDetailsData reads it.
        getIntenFilter();

        // Rendering uses only the Intent entry, so a deep-link launch without a data extra shows
        // just the related list.
        setDetailData(data);


        // Issued last so the request sees the final position_id.
        getPositionDetailsData();

    }

    private void setDetailData(LifeServicesBean.DataBean data) {
        if (data == null) {
            return;
        }
        // Fields are read from this.data, which is the same object onCreate passes in.
        setBannerView(this.data.getImages());    //展示轮播图
        setPositionData(this.data);              //展示详情

        //联络人
        if (this.data.getContact() != null && this.data.getContact().size() > 0) {
            // The contact block is shown only for a non-empty list; a null or empty list hides it.
            mRlCounselor.setVisibility(View.VISIBLE);
            setContactData(this.data.getContact());
        } else {
            mRlCounselor.setVisibility(View.GONE);
        }
    }

    private void getIntenFilter() {
        Intent intent = getIntent();
        String action = intent.getAction();
        KLog.e("action: " + action);
        // Only a VIEW intent that carries a URI counts as a deep link; any other action leaves
        // position_id as set from the extra.
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                KLog.i("uri: " + uri);
                KLog.i("scheme: " + uri.getScheme());
                KLog.i("host: " + uri.getHost());
                KLog.i("host: " + uri.getPort());
                KLog.i("path: " + uri.getPath());
                KLog.i("query: " + uri.getQuery());

                // getQueryParameter returns null when the key is absent, and that null is copied
                // into position_id unchanged.
                String positionId = uri.getQueryParameter("positionId");
                KLog.i("positionId: " + positionId);

                //职位id
                position_id = positionId;
            }
        }
    }

    private void initView() {
        //让顶部状态栏与title融合一体
        setTitleTopMargin();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersive(this, false);
    }

    /**
     * 给状态栏空出位置
     */
    private void setTitleTopMargin() {
        // Top padding equal to the status bar height keeps the title row from being covered by the
        // status bar.
        int statusBarHeight = getStatusBarHeight();// 状态栏高度
        mLlTitle.setPadding(0, statusBarHeight, 0, 0);
    }

    private void getPositionDetailsData() {
        // The loading state is cleared only in onCompleted; onError replaces it with the
        // no-network page instead.
        mErrorPageView.showLoading();

        // Binding to the DESTROY event ends the subscription when the activity is destroyed, so no
        // callback touches the views afterwards.
        RetrofitManager.getInstance().getDefaultReq()
                .getrelated(position_id,mCurrentLon,mCurrentLat)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<LifeServicesBean>() {

                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.toString());

                        //开启无网络请求界面
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View v) {
                                // Retry runs the whole request again, which shows the loading
                                // state again first.
                                getPositionDetailsData();
                            }
                        });
                    }

                    @Override
                    public void onNext(LifeServicesBean bean) {
                        if (bean != null) {
                            // Only code 1 renders the related list. Any other code is ignored, and
                            // onCompleted still hides the loading view.
                            if (bean.getCode() == 1) {

                                setData(bean.getData());
                            }
                        }
                    }
                });
    }
    private void setData(List<LifeServicesBean.DataBean>positionDetailBeanList) {
        //展示相关数据
        setPositionCorrelation(positionDetailBeanList);
    }

    //商家联络人
    private void setContactData(List<LifeServicesBean.DataBean.ContactBean> contact) {
        // Vertical scrolling is turned off on this manager, so the contact list does not scroll on
        // its own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(LifeServiceDetailActivity.this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvCounselor.setLayoutManager(layoutManager);

        // A new adapter bound to the given contact list is built on every call.
        mContactAdapter = new ContactAdapter(R.layout.recycle_position_contract_item, contact);
        mRvCounselor.setAdapter(mContactAdapter);
        mContactAdapter.notifyDataSetChanged();
    }


    //相关推荐
    private void setPositionCorrelation(final List<LifeServicesBean.DataBean> positionDetailBeanList) {
        // A null or empty list hides the whole related section and skips building the list.
        if (positionDetailBeanList == null || positionDetailBeanList.size() == 0) {
            mClContent6.setVisibility(View.GONE);
            return;
        }

        mClContent6.setVisibility(View.VISIBLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        mRvRelatedPosts.setLayoutManager(layoutManager);
        // Rows are separated by a vertical divider y12 high in grayF6.
        mRvRelatedPosts.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.VERTICAL, (int) CommonUtils.getDimens(R.dimen.y12),
                CommonUtils.getColor(R.color.grayF6)));        mPositionAdapter = new LifeServiceAdapter(R.layout.baidu_lifeservice_item, positionDetailBeanList);
        mRvRelatedPosts.setAdapter(mPositionAdapter);


        GlideUtils.handleRecycleView(mContext,mRvRelatedPosts);

        mPositionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // When AntiShake.check returns true, the tap counts as a repeat on the same view
                // id and is dropped.
                if (AntiShake.check(view.getId())) {           //判断是否多次点击
                    return;
                }
                //获取点击项
                LifeServicesBean.DataBean dataBean = positionDetailBeanList.get(position);
                // The position indexes the same list that was given to the adapter. The clicked
                // entry opens a new instance of this screen with the same coordinates, so its id
                // drives that screen's related-entries request.
                LifeServiceDetailActivity.start(mContext, dataBean, mCurrentLon, mCurrentLat);
            }
        });

        mPositionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (AntiShake.check(view.getId())) {           //判断是否多次点击
                    return;
                }
                //获取点击项
                LifeServicesBean.DataBean dataBean = positionDetailBeanList.get(position);
                // Only the navigation child view reacts. The entry's longitude and getDimension
                // value are passed as the store longitude and latitude.
                if (view.getId() == R.id.mTvNavigation) {
                    invokingLocalMap(dataBean.getLongitude(), dataBean.getDimension(), dataBean.getName());

                }
            }
        });
    }

    /**
     * 轮播图展示
     */
    private void setBannerView(List<String> bannerData) {
        mBannerList.clear();
        if (bannerData != null && bannerData.size() > 0) {
            for (int i = 0; i < bannerData.size(); i++) {
                mBannerList.add(bannerData.get(i));
            }
        }

        // Page-change listeners are cleared before new pages are set, so listeners left from an
        // earlier fill do not remain.
        releaseBanner();
        if (mBannerList != null && mBannerList.size() > 0) {  //展示轮播图
            // With at least one URL, the placeholder image is hidden and the banner runs without
            // an indicator; its page click listener does nothing.
            mIvBannerView.setVisibility(View.GONE);

            mBannerView.setIndicatorVisible(false); //设置不展示 轮播图 指示器
            mBannerView.setPages(mBannerList, new CommonBannerAdapter());

            //开始轮播
            mBannerView.start();
            //设置Banner的点击事情
            mBannerView.setBannerPageClickListener(new BannerView.BannerPageClickListener() {
                @Override
                public void onPageClick(View view, final int position) {
                }
            });
        } else {  //没有数据，就直接展示默认图片

            // With no URLs, whether the list is null or empty, the static default image is shown
            // instead.
            mIvBannerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 详情数据展示
     */
    private void setPositionData(LifeServicesBean.DataBean data) {

        // The same name fills the title, the top bar and the business name, and a null or empty
        // name shows as empty text. The price line shows the per-person label plus the formatted
        // priceStart only when priceStart is above zero; zero or below falls back to the fixed
        // note.
        mTvTitle.setText(TextUtils.isEmpty(data.getName()) ? "" : data.getName());
        mTvTopName.setText(TextUtils.isEmpty(data.getName()) ? "" : data.getName());

        //人均价格，赋值
        mTvPrice.setText(
                data.getPriceStart() > 0 ?
                        "人均消费￥" + StringUtils.getDoubleString(data.getPriceStart()) : "以实际情况为准");


        mTvBusinessName.setText(TextUtils.isEmpty(data.getName()) ? "" : data.getName());
        mTvStationContent.setText(TextUtils.isEmpty(data.getOther()) ? "" : data.getOther());
        // Merits are joined with a space after each one, so ["A", "B"] becomes "A B " with a
        // trailing space; null or empty merits give empty text.
        List<String> merits = data.getMerits();
        String meritsStr = "";
        if (merits != null && merits.size()>0){
            for (int i = 0; i < merits.size(); i++) {
                meritsStr += merits.get(i)+" ";
            }
        }
        mTvOtherContent.setText(TextUtils.isEmpty(meritsStr) ? "" : meritsStr);


        //赋值地址
        mTvAddress.setText(TextUtils.isEmpty(data.getAddress()) ? "" : data.getAddress());

    }

    /**
     * 处理按钮点击事情
     *
     * @param view 被点击的控件
     */
    @OnClick({R.id.mTvBack, R.id.mTvNavigation})
    public void onClick(View view) {
        // Repeated taps on the same view id are dropped before the switch runs.
        if (AntiShake.check(view.getId())) {           //判断是否多次点击
            return;
        }
        switch (view.getId()) {
            case R.id.mTvBack:
                //返回
                finish();
                break;


            case R.id.mTvNavigation:
                //唤起本地地图
                if (data == null) {
                    // Without an Intent entry there is no destination, so the tap is ignored.
                    break;
                }
                // Uses the Intent entry; getDimension is passed in the latitude position.
                invokingLocalMap(data.getLongitude(),data.getDimension(),data.getName());

                break;

            default:
                break;
        }
    }

    /**
     * 释放Banner资源
     */
    private void releaseBanner() {
        if (mBannerView != null) {
            mBannerView.getViewPager().clearOnPageChangeListeners();        // 清除OnPageChangeListener
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        KLog.a("onDestroy");

        // Pauses the banner that setBannerView started.
        if (mBannerView != null) {
            mBannerView.pause();
        }
        // Removes the subscription made by registerEventBus in onCreate, and only if it is still
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * The caller's coordinates from the launch extras. They are sent with the related-entries
     * request and forwarded to related screens.
     */
    private double mCurrentLat;
    private double mCurrentLon;

    /**
     * Map-app availability flags. invokingLocalMap only ever sets them to true and passes them to
     * MapDialog, and each dialog callback checks its flag before launching.
     */
    private boolean GAODE_MAP = false;

    /**
     * 调用本地地图 高德 腾讯 百度
     */
    private void invokingLocalMap(final double mStoreLon, final double mStoreLat, final String address ) {
        // Each package name is looked up through the package manager, and a found package turns
        // its flag on.
        if (isAppInstalled(this, "com.autonavi.minimap")) {
            GAODE_MAP = true;
        }
        if (isAppInstalled(this, "com.baidu.BaiduMap")) {
            BAIDU_MAP = true;
        }
        if (isAppInstalled(this, "com.tencent.map")) {
            TENXUN_MAP = true;
        }
        // A new dialog is created on every call and kept in mapDialog so that onPause can dismiss
        // it.
        mapDialog = new MapDialog(this,TENXUN_MAP,GAODE_MAP,BAIDU_MAP);
        mapDialog.show();
        mapDialog.setConfirmListener(new MapDialog.ConfirmListener() {
            @Override
            public void onGaode() {
                if (!GAODE_MAP){
                    ToastUtils.showShort("没有安装高德地图");
                }else {
                    // This app gets the store latitude before the longitude, using the raw store
                    // coordinates with no conversion.
                    AMapUtil.toGaoDeRoute(LifeServiceDetailActivity.this,"聘达人",mStoreLat,mStoreLon,address,"0","1");
                }

            }

            @Override
            public void onTenXun() {
                if (!TENXUN_MAP){
                    ToastUtils.showShort("没有安装腾讯地图");
                }else {
                    // The arguments are passed as (store latitude, store longitude). The result
                    // index 0 is taken as longitude and index 1 as latitude for the Tencent
                    // "lat,lon" destination string.
                    double[] doubles = bdToGaoDe(mStoreLat, mStoreLon);
                    String mStoreLonString = String.valueOf(doubles[0]);
                    String mStoreLatString = String.valueOf(doubles[1]);
                    double mStartLat = mCurrentLat;
                    double mStartLon = mCurrentLon;
                    // The destination is sent as one "lat,lon" string built from the converted
                    // values.
                    AMapUtil.invokeNavi(mContext, "drive", null, null, null, address, mStoreLatString  + "," +mStoreLonString , null, "聘达人");
                }

            }


            @Override
            public void onBaidu() {
                if (!BAIDU_MAP){
                    ToastUtils.showShort("没有安装百度地图");
                }else {

                    // This app receives the unconverted store longitude, then latitude.
                    AMapUtil.openBaiduMap(LifeServiceDetailActivity.this,mStoreLon,mStoreLat,address);
                }
            }
        });
    }

    /**
     * 百度坐标转高德坐标，返回 {经度, 纬度}
     */
    public double[] bdToGaoDe(double bd_lat, double bd_lon) {
        // Removes the 0.0065 and 0.006 offsets, then adjusts the polar radius and angle by small
        // sine and cosine terms before turning them back into longitude and latitude. This is the
        // widely used BD-09 to GCJ-02 formula. Trace: bd_lat 0.006 and bd_lon 0.0065 give x = y =
        // 0 and z = 0, so the result is {0, 0} whatever theta is.
        double[] gaoDe = new double[2];
        double x = bd_lon - 0.0065, y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        double gg_lon = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        gaoDe[0] = gg_lon;
        gaoDe[1] = gg_lat;
        return gaoDe;
    }

    private boolean isAppInstalled(Context context, String packagenName) {
        PackageInfo packageInfo;
        try {
            // getPackageInfo throws when the package is not found. Any exception leaves
            // packageInfo null, so the method returns false.
            packageInfo = context.getPackageManager().getPackageInfo(packagenName, 0);
        } catch (Exception e) {
            e.printStackTrace();
            packageInfo = null;
        }

        return packageInfo == null ? false : true;
    }

    private boolean TENXUN_MAP = false;
    private boolean BAIDU_MAP = false;
    private MapDialog mapDialog;

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses an open map dialog when the activity pauses, for example after handing off to
        // a map app.
        if (mapDialog != null && mapDialog.isShowing()){
            mapDialog.dismiss();
        }
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * EventBus的事件处理
     *
     * @param messageEvent 事件内容
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(NetUtils.MessageEvent messageEvent) {

    }



    /**
     * 联系人
     */
    public class ContactAdapter extends BaseQuickAdapter<LifeServicesBean.DataBean.ContactBean, BaseViewHolder> {
        public ContactAdapter(int layoutResId, List<LifeServicesBean.DataBean.ContactBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper,final LifeServicesBean.DataBean.ContactBean item) {
            RImageView ivHead = (RImageView) helper.getView(R.id.mIvHead);
            TextView mTvName = helper.getView(R.id.mTvName);
            MaterialRatingBar ratingBar = helper.getView(R.id.mRatingBar);
            ImageView mIvPhone = helper.getView(R.id.mIvPhone);
            RTextView mTvEvaluation = helper.getView(R.id.mTvEvaluation);

            // The evaluation button and the rating bar are always hidden in this list.
            mTvEvaluation.setVisibility(View.GONE);

            // A non-empty head image URL is loaded through GlideUtils; otherwise a default picture
            // is set as the background.
            if (!TextUtils.isEmpty(item.getHeadImg())) {
                GlideUtils.loadDefaultHead(mContext, item.getHeadImg(), ivHead);
            } else {
                ivHead.setBackgroundResource(R.mipmap.icon_pic120);
            }

            ratingBar.setVisibility(View.GONE);

            mTvName.setText(item.getName());
            // A rating of zero or below is shown as 5 stars, although the bar was hidden above.
            ratingBar.setRating(item.getStarLevel() <= 0.0f ? 5.0f : item.getStarLevel());
            // Tapping the phone icon passes the contact's phone number to FraCommUtil.callPhone.
            mIvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FraCommUtil.callPhone(mContext,item.getPhone());
                }
            });
        }
    }
}
