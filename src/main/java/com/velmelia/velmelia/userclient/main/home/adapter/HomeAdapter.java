/*
 * Renders a home screen list from a mixed list of beans. The constructor turns each element's sort
 * value into a string in list_code. getItemViewType maps "1" to the banner/navigation/tips block
 * and "2" to the check-in block, and any other value to the default type, which shows an error
 * page; each choice is cached per position in mapViewType. onBindViewHolder casts the element at
 * the position to the bean class its type implies, so an element's sort value and class must
 * agree. The banner block's holder writes the adapter-wide bannerView and mBannerList, which the
 * start/stop methods and MyBannerViewHolder then read.
 */
package com.velmelia.velmelia.userclient.main.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.bannerView.BannerView;
import com.syvevex.baselibrary.widget.bannerView.holder.BannerHolderCreator;
import com.syvevex.baselibrary.widget.bannerView.holder.BannerViewHolder;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.userclient.activity.login.DefaultLoginActivity;
import com.velmelia.velmelia.userclient.main.bean.HomeBeanV1;
import com.velmelia.velmelia.userclient.main.bean.HomeBeanV2;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.utils.JHSDataUtils;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.RxTextViewVerticalMore;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能描述：首页
 */

public class HomeAdapter extends RecyclerView.Adapter {

    private static final int ViewType_HotSearch = 0X0001;
    private static final int ViewType_TopNavigation = 0X0003;
    /**
     * ImagesV1 (1) and Business (2) are the only values onCreateViewHolder builds dedicated
     * holders for; every other value, including RecyclerView.Adapter's default of 0, gets the
     * error-page holder.
     */
    private static final int ViewType_ImagesV1 = 0X0001;
    private static final int ViewType_Business = 0X0002;

    /**
     * Assigned in ImagesV1Holder's constructor, so it points at the banner of the most recently
     * created banner holder; it stays null until such a row exists, which is why the start, stop
     * and release methods check for null.
     */
    BannerView bannerView;
    Context context;
    private String city;
    List<Object> list;
    /**
     * Position-to-type cache filled lazily by getItemViewType and emptied only in the constructor,
     * so each position's type is worked out once for the adapter's lifetime.
     */
    private HashMap<Integer, Integer> mapViewType = new HashMap<Integer, Integer>();
    /**
     * Image paths of the current banner, shared by all banner holders; refilled on every enabled
     * bind and read by position in MyBannerViewHolder.onBind.
     */
    private List<String> mBannerList = new ArrayList<>();
    private HomeBeanV1.DataBean.TopNavigationBean topNavigation;
    private ImagesV1Holder imagesV1Holder;
    private HomeBeanV1.DataBean.TipsBean advertising;
    /**
     * One sort string per element of list, in the same order, so an index into it is a
     * RecyclerView position.
     */
    List<String> list_code = new ArrayList<>();

    /**
     * The list is kept by reference, so getItemCount sees later changes to it while list_code
     * stays as built here.
     */
    public HomeAdapter(Context context, List<Object> list,String city, HomeBeanV1.DataBean.TopNavigationBean topNavigation,
                       HomeBeanV1.DataBean.TipsBean advertising ) {
        this.context = context;
        this.list = list;
        this.city = city;
        this.topNavigation = topNavigation;
        this.advertising = advertising;
        // If reading a sort value throws, the catch leaves list_code shorter than list, and
        // getItemViewType gives the missing positions the default type.
        try {
            // Builds list_code from each element's sort value, in list order; elements that are
            // neither BannersBean nor CheckInBean add an empty entry, so entries stay in line
            // with their positions.
            if (list != null){
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        Object o = list.get(i);
                        String str;
                        if (o instanceof HomeBeanV1.DataBean.BannersBean) {
                            HomeBeanV1.DataBean.BannersBean home = (HomeBeanV1.DataBean.BannersBean) o;
                            // For example a BannersBean with sort 1 stores "1", which
                            // getItemViewType later maps to ViewType_ImagesV1.
                            str = String.valueOf(home.getSort());
                            list_code.add(str);
                        } else  if (o instanceof HomeBeanV1.DataBean.CheckInBean) {
                            HomeBeanV1.DataBean.CheckInBean business = (HomeBeanV1.DataBean.CheckInBean) o;
                            str = String.valueOf(business.getSort());
                            list_code.add(str);
                        } else {
                            list_code.add("");
                        }
                    }
                }
            }
        } catch (Exception E) {
            E.printStackTrace();
        }
        mapViewType.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case ViewType_ImagesV1:
                return new ImagesV1Holder(View.inflate(context, R.layout.home_imagesv3_item, null));
           case ViewType_Business:
                return new BusinessHolder(View.inflate(context, R.layout.home_business_tem, null));
            default:
                return new BaseDifferentHolder(View.inflate(context, R.layout.home_different_item, null));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A cached type is returned at once, so onBindViewHolder's own call to this method never
        // repeats the lookup.
        Integer viewType = mapViewType.get(position);
        if (viewType != null) {
            return viewType;
        } else {
            try {
                if (list != null){
                    if (list_code != null && list_code.size() > 0){
                        // list_code holds one entry per element of list, in list order, so it
                        // lines up with positions; a position past its end throws, is caught below
                        // and falls back to the default type.
                        String str = list_code.get(position);
                        int Iscode;
                        // Trace: "2" gives Iscode 2 and ViewType_Business; "3" or the empty string
                        // gives -1, falls out of both switches and reaches the default below.
                        switch(str){
                            case "1": Iscode = 1;
                                break;
                            case "2": Iscode = 2;
                                break;
                            default: Iscode = -1;
                                break;
                        }
                        switch(Iscode){
                            case 1: mapViewType.put(position, ViewType_ImagesV1);
                                return ViewType_ImagesV1;
                            case 2: mapViewType.put(position, ViewType_Business);
                                return ViewType_Business;
                            default:break;
                        }
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
            }
            //默认
            int superViewType = super.getItemViewType(position);
            // RecyclerView.Adapter returns 0 here, which matches neither dedicated type, so the
            // position gets the error holder; caching it skips the try block next time.
            mapViewType.put(position, superViewType);
            return superViewType;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
         // The cast below needs the element's class to match its sort: a BannersBean whose sort is
         // 2 would reach the Business case and throw ClassCastException.
         final int viewType = getItemViewType(position);
        switch (viewType) {
            case ViewType_Business:
                 ((BusinessHolder) holder).setData((HomeBeanV1.DataBean.CheckInBean) list.get(position));
                break;
            case ViewType_ImagesV1:
                // Kept in the adapter field, so the field always holds the holder bound most
                // recently.
                imagesV1Holder = ((ImagesV1Holder) holder);
                imagesV1Holder.setData((HomeBeanV1.DataBean.BannersBean) list.get(position), topNavigation, advertising);
                break;
            // Every other type shows the fixed error page.
            default:
                ((BaseDifferentHolder) holder).setData("错误");
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields 0 rows, so no other adapter method is reached with a null
        // list.
        if (list != null && list.size() > 0) {
            return list.size();
        }
        return 0;
    }

    /******************************************************首页隐藏滚动广告************************************************/
    public void stopBannerView() {
        // Pauses the shared banner; does nothing until a banner row has been created.
        if (bannerView != null) {
            bannerView.pause();
        }
    }

    public void startBannerView() {
        if (bannerView != null) {
            bannerView.start();
        }
    }
    /**
     * Called before setPages on each enabled bind, so page-change listeners added to the ViewPager
     * by an earlier bind are removed first.
     */
    private void releaseBanner() {
        if (bannerView != null) {
            bannerView.getViewPager().clearOnPageChangeListeners();
        }
    }

    /**
     * createView inflates one page and keeps its ImageView for onBind. onBind loads the path from
     * mBannerList by position instead of using data; both are the same value, since setPages is
     * given mBannerList.
     */
    public class MyBannerViewHolder implements BannerViewHolder<String> {

        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.home_banner_item, null);
            mImageView = view.findViewById(R.id.product_banner_banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, String data) {
            GlideUtils.loadNormal(context, mBannerList.get(position), mImageView);
        }
    }

    /******************************************************首页热门功能********************************************************/
 private class TopNavigationHolder extends RecyclerView.ViewHolder {
        RTextView mTvHot1;
        RTextView mTvHot2;
        RTextView mTvHot3;
        RTextView mTvHot4;
        RTextView mTvHot5;

        TopNavigationHolder(View itemView) {
            super(itemView);
            mTvHot1 = (RTextView) itemView.findViewById(R.id.mTvHot1);
            mTvHot2 = (RTextView) itemView.findViewById(R.id.mTvHot2);
            mTvHot3 = (RTextView) itemView.findViewById(R.id.mTvHot3);
            mTvHot4 = (RTextView) itemView.findViewById(R.id.mTvHot4);
            mTvHot5 = (RTextView) itemView.findViewById(R.id.mTvHot5);
        }

        /**
         * Each of the five labels, when tapped, shows its current text in a short toast.
         */
        public void setData(HomeBeanV1.DataBean.TopNavigationBean topNavigationBean) {
            //先判断当前模块是否启用:0关闭，1：启用
            if (topNavigationBean != null && topNavigationBean.getIsEnabled() != 1) {
                topNavigationBean.getItems();
            }
            mTvHot1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtils.showShort(mTvHot1.getText().toString());
                }
            });
            mTvHot2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtils.showShort(mTvHot2.getText().toString());
                }
            });
            mTvHot3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtils.showShort(mTvHot3.getText().toString());
                }
            });
            mTvHot4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtils.showShort(mTvHot4.getText().toString());
                }
            });
            mTvHot5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtils.showShort(mTvHot5.getText().toString());
                }
            });
        }
    }


    /**
     * Grid cell for one navigation item: the name, or an empty string when it has none, plus an
     * icon.
     */
    public class HotFunctionAdapter extends BaseQuickAdapter<HomeBeanV1.DataBean.TopNavigationBean.ItemsBeanXX, BaseViewHolder> {
        public HotFunctionAdapter(int layoutResId, List<HomeBeanV1.DataBean.TopNavigationBean.ItemsBeanXX> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeBeanV1.DataBean.TopNavigationBean.ItemsBeanXX item) {
            ImageView view = helper.getView(R.id.mIvImage);
            TextView tvName = helper.getView(R.id.mTvName);
            tvName.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
            // A local drawable is used only when there is no image path and a drawable id is set,
            // as for the default items built in initRecycleView; otherwise the path goes to
            // GlideUtils.loadGIfNormal.
            if (TextUtils.isEmpty(item.getImagePath()) && item.getNomalDrawbleId() != 0) {
                view.setImageResource(item.getNomalDrawbleId());
            } else {
                GlideUtils.loadGIfNormal(mContext, item.getImagePath(), view);
            }
        }
    }

     /**
      * One row combining the banner, a five-column grid of navigation items and a vertically
      * scrolling tips strip.
      */
     private class ImagesV1Holder extends RecyclerView.ViewHolder {
        private RxTextViewVerticalMore mTextView;
        private RecyclerView mRecyclerView;
        private HotFunctionAdapter mHotFunctionAdapter;
        /**
         * Ten icons matched by index to the default navigation arrays; initRecycleView reads
         * drableId[i] for each default name, so topNavigation_Name must have at most ten entries
         * or the loop throws ArrayIndexOutOfBoundsException.
         */
        private int[] drableId = {R.mipmap.icon_quanzhi, R.mipmap.icon_zhouxin,R.mipmap.icon_rixin, R.mipmap.icon_jianzhi, R.mipmap.icon_gzbaozhang,
        R.mipmap.icon_tuiguang,R.mipmap.icon_hehuo, R.mipmap.icon_ditu, R.mipmap.icon_hezuo, R.mipmap.icon_more};
        private List<HomeBeanV1.DataBean.TopNavigationBean.ItemsBeanXX> items = new ArrayList<>();
        private  List<String> topNames = new ArrayList<>();
        private TextView title_tv1;
        private LinearLayout mLinearLayout;

        public ImagesV1Holder(View itemView) {
            super(itemView);
            // Writes the adapter's shared field, not a holder field, so stopBannerView and
            // startBannerView act on this holder's banner.
            bannerView = (BannerView) itemView.findViewById(R.id.banner_home_item);
            mRecyclerView = itemView.findViewById(R.id.mRecyclerView);
            mLinearLayout = itemView.findViewById(R.id.mLinearLayout);
            mTextView = itemView.findViewById(R.id.mTextView);
            title_tv1 = itemView.findViewById(R.id.title_tv1);
        }

        /**
         * A null banners bean returns before the navigation grid and tips strip are touched, so
         * they keep whatever an earlier bind gave them.
         */
        public void setData(final HomeBeanV1.DataBean.BannersBean banners, HomeBeanV1.DataBean.TopNavigationBean topNavigationBean, HomeBeanV1.DataBean.TipsBean advertising) {
            if (banners == null) {
                return;
            }
             // 动态启动和关闭对应模块
            //先判断当前模块是否启用:0关闭，1：启用
            int isEnabled = banners.getIsEnabled();
            // Only 1 shows the banner; any other value hides it, but the grid and tips below are
            // still set up.
            if (isEnabled == 1) {
                // 当前模块启动,需要更新当前模块的数据
                bannerView.setVisibility(View.VISIBLE);
                // Emptied first because the list is shared and kept across binds; otherwise old
                // paths would stay in front of the new ones.
                mBannerList.clear();
                final List<HomeBeanV1.DataBean.BannersBean.ItemsBean> items = banners.getItems();
                if (items != null && items.size() > 0) {
                    for (int i = 0; i < items.size(); i++) {
                        String imagePath = items.get(i).getImagePath();
                        mBannerList.add(imagePath);
                    }
                }
                releaseBanner();

                // 初始化设置显示data
                if (mBannerList != null) {
                    bannerView.setIndicatorVisible(true);
                    bannerView.setIndicatorRes(R.drawable.indicator_selected_radio_r,R.drawable.indicator_normal_radio_r);
                    bannerView.setIndicatorAlign(BannerView.IndicatorAlign.CENTER);
                    bannerView.setPages(mBannerList, new BannerHolderCreator<MyBannerViewHolder>() {
                        @Override
                        public MyBannerViewHolder createViewHolder() {
                            return new MyBannerViewHolder();
                        }
                    });
                }
                // Items are read from the bean again at click time, and position indexes them in
                // the same order as mBannerList. Type 1004 sends the item's name, every other type
                // its url, with positionId as the id; e.g. type 1004 named "A" with positionId 5
                // calls handleBannerType(context, 1004, "A", "5").
                bannerView.setBannerPageClickListener(new BannerView.BannerPageClickListener() {
                    @Override
                    public void onPageClick(View view, int position) {
                        //获取到点击的Item
                        final List<HomeBeanV1.DataBean.BannersBean.ItemsBean> items = banners.getItems();
                        if (items != null && items.size() > 0) {
                            int type = items.get(position).getType();
                            String id = String.valueOf(items.get(position).getPositionId());
                            // 类型1004传名称，其余传链接
                            String name;
                            if (type == 1004) {
                                name = items.get(position).getName();
                            } else {
                                name = items.get(position).getUrl();
                            }
                           JHSDataUtils.handleBannerType(context, type, name, id);
                        }
                    }
                });
                // Starts the banner only on the enabled branch; a hidden banner is not started
                // here.
                bannerView.start();
            } else {
                bannerView.setVisibility(View.GONE);
            }
            // 判断当前模块是否启用
            initRecycleView(topNavigationBean);
            // 广告
            if (advertising != null) {
                // Builds the tips strip; without a tips bean the strip's container is hidden
                // instead.
                initTextView(advertising);
            } else {
                mLinearLayout.setVisibility(View.GONE);
            }
        }
         //广告轮询
         private void initTextView(HomeBeanV1.DataBean.TipsBean advertisingBean) {
             // A null or empty content list hides the strip; otherwise the list is written to JSON
             // with Gson and saved under the "sp_Marquee" key before any views are built.
             List<String> advertisings = advertisingBean.getContent();
             if (advertisings != null && advertisings.size() > 0) {
                 // advertising
                 Gson gson = new Gson();
                 String sp_Marquee = gson.toJson(advertisings);
                 SPUtil.put(context, "sp_Marquee", sp_Marquee);
                 mLinearLayout.setVisibility(View.VISIBLE);
                 // Filled by setUPMarqueeView and then handed to the vertical scroller as its
                 // rows.
                 List<View> views = new ArrayList<>();
                 setUPMarqueeView(views, advertisings, advertisingBean.getTitle());
                 mTextView.setViews(views);
             } else {
                 mLinearLayout.setVisibility(View.GONE);
             }
         }
        /**
         * Uses the given title unless it is null or empty, in which case the fixed fallback text
         * is shown.
         */
        private void setUPMarqueeView(List<View> views, final List<String> beans, String title) {
            KLog.a("title="+ title);
                 String shtitle = "";
                 if (TextUtils.isEmpty(title)) {
                     shtitle = "推荐榜";
                 } else {
                    shtitle = title;
                 }
                title_tv1.setText(shtitle);
                 // One inflated row per string, in order; e.g. ["a", "b"] adds two rows whose text
                 // is "a" and "b".
                 for (int i = 0; i < beans.size(); i++) {
                     // 设置滚动的单个布局
                     LinearLayout moreView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.home_item_view, null);
                     // 初始化布局的控件
                     TextView tv1 = (TextView) moreView.findViewById(R.id.tv1);
                     // 进行对控件赋值
                     tv1.setText(beans.get(i));
                      // 添加到循环滚动数组里面去
                      views.add(moreView);
                 }
        }

        /**
         * items and topNames are holder fields kept across binds, so they are cleared before
         * refilling. getItems() must not be null, since addAll throws on null. A null bean counts
         * as disabled (0).
         */
        private void initRecycleView(HomeBeanV1.DataBean.TopNavigationBean topNavigationBean) {
            int isEnabled = 0;
            if (topNavigationBean != null) {
                 isEnabled = topNavigationBean.getIsEnabled();
                items.clear();
                topNames.clear();
                items.addAll(topNavigationBean.getItems());
                if (items != null && items.size() > 0) {
                    for (int i = 0; i < items.size(); i++) {
                        String name = items.get(i).getName();
                        topNames.add(name);
                    }
                }
            } else {
                isEnabled = 0;
            }
            // Only 0 replaces the server items with the defaults from resources; any other value,
            // including 1, keeps the server items.
            if (isEnabled == 0) {
                // 当前模块未启动,需要更新当前模块的数据
                String[] topNavigation_names = CommonUtils.getStringArray(R.array.topNavigation_Name);
                // Read in parallel with the names by index, so this array must be at least as long
                // as topNavigation_Name.
                int[] topNavigation_types = CommonUtils.getIntArray(R.array.topNavigation_type);
                items.clear();
                for (int i = 0; i < topNavigation_names.length; i++) {
                      HomeBeanV1.DataBean.TopNavigationBean.ItemsBeanXX itemsBeanXX = new HomeBeanV1.DataBean.TopNavigationBean.ItemsBeanXX();
                      itemsBeanXX.setNomalDrawbleId(drableId[i]);
                      itemsBeanXX.setName(topNavigation_names[i]);
                      itemsBeanXX.setType(topNavigation_types[i]);
                      itemsBeanXX.setEnabled(0);
                      items.add(itemsBeanXX);
                }
                KLog.i("items==" + new Gson().toJson(items));
            }

            // Five columns with scrolling off in both directions, so the grid never scrolls inside
            // the outer list and its height follows its rows: ten default items give two rows of
            // five.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 5) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }

                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            mRecyclerView.setLayoutManager(layoutManager);

            // A fresh adapter is built over the shared items list on every bind, so it always
            // shows the list as rebuilt above.
            mHotFunctionAdapter = new HotFunctionAdapter(R.layout.recycle_hot_function_item, items);
            mRecyclerView.setAdapter(mHotFunctionAdapter);
            mRecyclerView.setNestedScrollingEnabled(false);//移除滑动卡卡的效果
            mHotFunctionAdapter.notifyDataSetChanged();
            mHotFunctionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Returns early when AntiShake.check reports true for this view's id.
                    if (AntiShake.check(view.getId())) return;//判断是否多次点击
                    // Type 1002 sends positionId as the id and every other type sends id; 1004
                    // sends the name and every other type the url. E.g. type 1002 with positionId
                    // 7 sends id "7" and the item's url.
                    final int type = items.get(position).getType();
                    // 类型1002传positionId，其余传id
                    String id = type == 1002 ? String.valueOf(items.get(position).getPositionId()) : String.valueOf(items.get(position).getId());
                    String name;
                    if (type == 1004) {
                        name = items.get(position).getName();
                    } else {
                        name = items.get(position).getUrl();
                    }
                    JHSDataUtils.handleBannerType(context, type, name, id);
                }
            });
        }
    }

    /**
     * Check-in block: the first item fills the sign image and the second, when present, the
     * lucky-draw image.
     */
    private class BusinessHolder extends RecyclerView.ViewHolder {
        ImageView mIvSign;
        ImageView mIvLuckyDraw;
        LinearLayout mLinearLayout;
        LinearLayout mLinearLayout1;
        List<HomeBeanV1.DataBean.CheckInBean.ItemsBeanX> mCheckInBean;


        BusinessHolder(View itemView) {
            super(itemView);
            mIvSign = (ImageView) itemView.findViewById(R.id.mIvSign);
            mIvLuckyDraw = (ImageView) itemView.findViewById(R.id.mIvLuckyDraw);
            mLinearLayout = (LinearLayout) itemView.findViewById(R.id.mLinearLayout);
            mLinearLayout1 = (LinearLayout) itemView.findViewById(R.id.mLinearLayout1);
        }

        public void setData(final HomeBeanV1.DataBean.CheckInBean checkInBean) {
            // (此模块就在首页显示)
            //1、自主模块启动和关闭
            //0:关闭，1：启用
            if (checkInBean != null && checkInBean.getIsEnabled() == 1) {
                //当前模块启动
                mLinearLayout1.setVisibility(View.VISIBLE);
                // Kept in a holder field that both click listeners read; it is replaced only on an
                // enabled bind.
                mCheckInBean = checkInBean.getItems();
                if (mCheckInBean != null && mCheckInBean.size() > 0) {
                    String signurl = mCheckInBean.get(0).getUrl();
                    // The first item's url is saved under the "sign" key, or an empty string when
                    // it has none.
                    SPUtil.put(context, "sign", TextUtils.isEmpty(signurl) ? "" : signurl);
                    if (!TextUtils.isEmpty(mCheckInBean.get(0).getImagePath())) {
                        GlideUtils.load(context, mCheckInBean.get(0).getImagePath(), mIvSign, R.drawable.pro_placeholder);
                    }
                    // The second image is loaded only when there are at least two items and it has
                    // an image path.
                    if (mCheckInBean.size() > 1 && !TextUtils.isEmpty(mCheckInBean.get(1).getImagePath())) {
                        GlideUtils.load(context, mCheckInBean.get(1).getImagePath(), mIvLuckyDraw);
                    }
                }
            } else {
                //当前模块否闭
                mLinearLayout1.setVisibility(View.GONE);
            }
            //Item点击事件
            mIvSign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AntiShake.check(v.getId())) return;//判断是否多次点击

                    // With at least one item, a logged-in user dispatches the first item and a
                    // logged-out user is sent to DefaultLoginActivity. Types 1011 and 1009 send
                    // the url in place of the name, and the id sent is the item's id for every
                    // type.
                    if (mCheckInBean != null && mCheckInBean.size() > 0) {
                        //未登录-跳到登录功能
                        boolean islogin = AppUtils.isLogin(context);
                        if (islogin) {
                            String url = mCheckInBean.get(0).getUrl();
                            String name = mCheckInBean.get(0).getName();
                            int type = mCheckInBean.get(0).getType();
                            String id = type == 1002 ? String.valueOf(mCheckInBean.get(0).getId()) : String.valueOf(mCheckInBean.get(0).getId());
                            if (type == 1011 || type == 1009) {
                                name = url;
                            }
                            JHSDataUtils.handleBannerType(context, type, name, id);
                        } else {
                            DefaultLoginActivity.start(context);
                        }
                    }
                }
            });
            // Type 1024 dispatches the second item without any login check; every other type needs
            // a login first, and for type 1011 the url replaces the name. With fewer than two
            // items a tap does nothing.
            mIvLuckyDraw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击
                    if (AntiShake.check(view.getId())) return;//判断是否多次点击
                    if (mCheckInBean != null && mCheckInBean.size() > 1) {
                        int type = mCheckInBean.get(1).getType();
                        String url = mCheckInBean.get(1).getUrl();
                        String name = mCheckInBean.get(1).getName();
                        if (type == 1024) {
                             String id = type == 1002 ? String.valueOf(mCheckInBean.get(1).getId()) : String.valueOf(mCheckInBean.get(1).getId());
                            if (type == 1011) {
                                name = url;
                            }
                            JHSDataUtils.handleBannerType(context, type, name, id);
                        } else {
                            boolean islogin = AppUtils.isLogin(context);
                            if (islogin) {
                                String id = type == 1002 ? String.valueOf(mCheckInBean.get(1).getId()) : String.valueOf(mCheckInBean.get(1).getId());
                                if (type == 1011) {
                                    name = url;
                                }
                                JHSDataUtils.handleBannerType(context, type, name, id);
                            } else {
                                //未登录-跳到登录功能
                                DefaultLoginActivity.start(context);
                            }
                        }
                    }
                }
            });
        }
    }


    private class HotSearchHolder extends RecyclerView.ViewHolder {

        RecyclerView mRvHotSearch;

        HotSearchHolder(View itemView) {
            super(itemView);
            mRvHotSearch = (RecyclerView) itemView.findViewById(R.id.mRvHotSearch);
        }

        /**
         * On each call, builds a horizontal LinearLayoutManager and a new HotBotAdapter over the
         * bean's items; hotBotBean must not be null, because its items are read at once.
         */
        public void setData(HomeBeanV2.DataBean.HotBotBean hotBotBean, int position) {

            HotBotAdapter hotBotAdapter = new HotBotAdapter(R.layout.item_hot_search_details, hotBotBean.getItems());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRvHotSearch.setNestedScrollingEnabled(false);
            mRvHotSearch.setLayoutManager(linearLayoutManager);
            mRvHotSearch.setAdapter(hotBotAdapter);

        }
    }

    private class BaseDifferentHolder extends RecyclerView.ViewHolder {

        ErrorPageView mErrorPageView;

        BaseDifferentHolder(View itemView) {
            super(itemView);
            mErrorPageView = (ErrorPageView) this.itemView.findViewById(R.id.mErrorPageView);
        }

        /**
         * Shows the error view with a fixed image and fixed texts whatever message is passed.
         */
        public void setData(final String message) {
            mErrorPageView.setVisibility(View.VISIBLE);
            mErrorPageView.setData(R.mipmap.no_network_bg, "数据异常了~请联系客服", "联系联系", null);
        }
    }


    /**
     * One hot-search label per item; each label's width is set so that four of them fill the
     * screen width minus the margins.
     */
    private class HotBotAdapter extends BaseQuickAdapter<HomeBeanV2.DataBean.HotBotBean.ItemsBeanXX, BaseViewHolder> {

        public HotBotAdapter(int layoutResId, List<HomeBeanV2.DataBean.HotBotBean.ItemsBeanXX> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final HomeBeanV2.DataBean.HotBotBean.ItemsBeanXX item) {
            int screenWidthPixels = CommonUtils.getScreenWidthPixels(context);
            float dimens = CommonUtils.getDimens(R.dimen.x170);
            // 屏幕宽度减去边距后四等分
            int itemwidth = (int) ((screenWidthPixels - dimens) / 4.0f);

            //热门搜索
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemwidth, LinearLayout.LayoutParams.MATCH_PARENT);
            TextView tvTitle = helper.getView(R.id.tvTitle);
            tvTitle.setLayoutParams(params);
            tvTitle.setText(item.getHotBotName());
            tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap shows the item's id and name joined by a dash in a short toast.
                    ToastUtils.showShort(item.getHotBotId() + "-" + item.getHotBotName());
                }
            });
        }
    }


}
