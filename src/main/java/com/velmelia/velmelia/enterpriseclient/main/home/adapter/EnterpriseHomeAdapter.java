/*
 * Feeds a RecyclerView home screen from a mixed list whose entries are banner blocks or check-in
 * blocks, choosing each row's layout from the entry's sort value: "1" gives a banner row, "2" a
 * check-in row, and anything else an error page. The constructor turns the list into sort-code
 * strings, getItemViewType maps each code to a type and caches it per position, onCreateViewHolder
 * inflates the matching holder, and onBindViewHolder casts the list entry and passes it in. The
 * banner row also draws a four-column shortcut grid and a text ticker from the top-navigation and
 * tips beans given to the constructor. When navigation is switched off, the grid falls back to
 * built-in names, types and icons. Taps on banners, shortcuts and the check-in images go through
 * JHSDataUtils.handleBannerType, and some check-in taps first send a user who is not logged in to
 * the login screen. The banner widget is kept in an adapter field, so the host can pause and
 * restart it with stopBannerView and startBannerView.
 */
package com.velmelia.velmelia.enterpriseclient.main.home.adapter;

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

public class EnterpriseHomeAdapter extends RecyclerView.Adapter {

    //item类别 viewType 用法，int占用4字节
   private static final int ViewType_ImagesV1 = 0x0001;
    /**
     * Type codes returned by getItemViewType and switched on when holders are created and bound;
     * any other value, including 0 from the default super call, selects the error-page holder.
     */
    private static final int ViewType_HotSearch = 0x0001;
    private static final int ViewType_Business = 0x0002;
    private static final int ViewType_TopNavigation = 0x0003;
    /**
     * Cache from adapter position to its resolved view type; it is cleared only in the
     * constructor, so a position keeps its first type for the adapter's lifetime.
     */
    private HashMap<Integer, Integer> mapViewType = new HashMap<>();
    private ImagesV1Holder imagesV1Holder;
    /**
     * Written by every ImagesV1Holder constructor, so it refers to the banner of the most recently
     * created banner row, and stays null until one exists.
     */
    BannerView bannerView;
    /**
     * Image paths of the current banner pages, rebuilt on each banner bind and read by
     * MyBannerViewHolder.onBind by page position.
     */
    private List<String> mBannerList = new ArrayList<>();
    Context context;
    /**
     * Row data; the entry at a position must be a BannersBean when its code is "1" and a
     * CheckInBean when it is "2", because onBindViewHolder casts it that way.
     */
    List<Object> list;
    /**
     * Sort codes as strings, one per BannersBean or CheckInBean in list order; getItemViewType
     * reads it at the same index as list.
     */
    List<String> list_code = new ArrayList<>();

    private String city;
    private HomeBeanV1.DataBean.TopNavigationBean topNavigation;//热门功能
    private HomeBeanV1.DataBean.TipsBean advertising;

    /**
     * Keeps the caller's list and beans by reference, then walks the list once to fill list_code.
     * Only BannersBean and CheckInBean entries add a code, so list_code matches list position for
     * position only while every entry is one of those two. For a BannersBean with sort 1 followed
     * by a CheckInBean with sort 2, list_code becomes ["1", "2"].
     */
    public EnterpriseHomeAdapter( Context context, List<Object> list, String city,HomeBeanV1.DataBean.TopNavigationBean topNavigation,HomeBeanV1.DataBean.TipsBean advertising){
        this.context=context;
        this.list=list;
        this.city=city;
        this.topNavigation=topNavigation;
        this.advertising=advertising;
        if(list!=null){
            // An exception from the loop or a getSort call is printed and swallowed, leaving
            // list_code with the codes gathered before it.
            try {
                if(list.size()>0){
                    for(int i=0;i<list.size();i++){
                        Object object=list.get(i);
                        if(object instanceof HomeBeanV1.DataBean.BannersBean) {
                            HomeBeanV1.DataBean.BannersBean bannerBean =(HomeBeanV1.DataBean.BannersBean) object;
                            list_code.add(String.valueOf(bannerBean.getSort()));
                        } else if(object instanceof HomeBeanV1.DataBean.CheckInBean) {
                            HomeBeanV1.DataBean.CheckInBean checkInBean =(HomeBeanV1.DataBean.CheckInBean) object;
                            list_code.add(String.valueOf(checkInBean.getSort()));
                        }



                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Starts with an empty cache, so each position's type is worked out from list_code the
        // first time it is asked for.
        mapViewType.clear();

    }

    /**
     * Type 1 builds the banner row, type 2 the check-in row, and every other type the error-page
     * row. Layouts are inflated with a null root, so root attributes that need a parent, such as
     * layout_width and layout_height, are not applied from the layout file.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseDifferentHolder baseDifferentHolder;
        ImagesV1Holder imagesV1Holder;

        switch (viewType) {

            case ViewType_ImagesV1:
                imagesV1Holder = new ImagesV1Holder(View.inflate(context, R.layout.home_imagesv2_item, null));
                return imagesV1Holder;
            case ViewType_Business:
                return new BusinessHolder(View.inflate(context, R.layout.home_business_tem, null));
            default:
                baseDifferentHolder = new BaseDifferentHolder(View.inflate(context, R.layout.home_different_item, null));
                return baseDifferentHolder;
        }


    }


    @Override
    public int getItemViewType(int position) {
        // A cached type wins, so the lookup below runs at most once per position.
        Integer viewType = mapViewType.get(position);
        if(viewType != null)
            return viewType;
        try {
            // With list_code ["1", "2"], position 0 gives 1 and position 1 gives 2. An index past
            // the end of list_code throws, the exception is caught below, and that position falls
            // back to type 0, which is cached too.
            if(list!=null&& list_code!=null&&list_code.size()>0){
                switch (list_code.get(position)){
                    case "1":
                        viewType= ViewType_ImagesV1;
                        break;
                    case "2":
                        viewType= ViewType_Business;
                        break;
                    // Any other code, such as "3", takes RecyclerView's default type 0 and so
                    // renders as the error page.
                    default:
                        viewType=super.getItemViewType(position);
                        break;
                }
                // map对每一个position进行的肯定是最终的viewType，
                // 无论是正常情况下的viewType还是异常情况下的viewType。
                mapViewType.put(position, viewType);
                return viewType;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewType = super.getItemViewType(position);
        mapViewType.put(position, viewType);
        return viewType;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Takes the type from the cache rather than from the holder; a cast below throws
        // ClassCastException if the list entry does not match the type its code picked.
        int viewType = getItemViewType(position);
        switch (viewType){
            case ViewType_ImagesV1:
                // The bound banner holder is also kept in the adapter field of the same name.
                imagesV1Holder = (ImagesV1Holder) holder;
                imagesV1Holder.setData((HomeBeanV1.DataBean.BannersBean) list.get(position),topNavigation,advertising);
                break;
            case ViewType_Business:
                BusinessHolder businessHolder = (BusinessHolder) holder;
                businessHolder.setData((HomeBeanV1.DataBean.CheckInBean) list.get(position));
                break;
            default:
                BaseDifferentHolder baseDifferentHolder = (BaseDifferentHolder) holder;
                baseDifferentHolder.setData("错误");
        }

    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows, so nothing is bound before data
        // arrives.
        return list != null && list.size() > 0 ? list.size() : 0;
    }

    /**
     * Fallback row for every type other than 1 and 2, shown as a full error page.
     */
    private class BaseDifferentHolder extends RecyclerView.ViewHolder {
        ErrorPageView mErrorPageView;

        BaseDifferentHolder(View itemView) {
            super(itemView);
            mErrorPageView = itemView.findViewById(R.id.mErrorPageView);

        }

        public void setData(final String string) {
            mErrorPageView.setVisibility(View.VISIBLE);
            // Makes the error view visible with the no-network image, a fixed message and a fixed
            // button label.
            mErrorPageView.setData(R.mipmap.no_network_bg, "数据异常了~请联系客服", "联系联系", null);
        }

    }
    /**
     * Creates and binds one banner page. Each instance keeps the ImageView of the page it
     * inflated, and onBind draws into that view.
     */
    public class MyBannerViewHolder implements BannerViewHolder<String> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.home_banner_item, null);
            mImageView = view.findViewById(R.id.product_banner_banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, String data) {
            // The path comes from the adapter's mBannerList at this page position, not from data,
            // so mBannerList must still hold the list given to setPages when a page binds.
            GlideUtils.loadNormal(context, mBannerList.get(position),mImageView);
        }
    }

    /* 顶部轮播*/
    private class ImagesV1Holder extends RecyclerView.ViewHolder {
        /**
         * Four-column grid of shortcut items filled by initRecycleView.
         */
        private RecyclerView mRecyclerView;
        private RxTextViewVerticalMore mTextView;
        private HotFunctionAdapter mHotFunctionAdapter;
        /**
         * Built-in icons for the fallback shortcuts, read by the same index as the fallback name
         * array, so that array may hold at most ten names.
         */
        private int[] drableId = {
                R.mipmap.icon_quanzhi,
                R.mipmap.icon_zhouxin,
                R.mipmap.icon_rixin,
                R.mipmap.icon_jianzhi,
                R.mipmap.icon_gzbaozhang,
                R.mipmap.icon_tuiguang,
                R.mipmap.icon_hehuo,
                R.mipmap.icon_ditu,
                R.mipmap.icon_hezuo,
                R.mipmap.icon_more
        };
        private LinearLayout mLinearLayout;
        private TextView title_tv1;
        /**
         * Shortcut entries for the grid; the same list object is handed to each HotFunctionAdapter
         * this holder makes and is rebuilt in place on every bind.
         */
        private List<HomeBeanV1.DataBean.TopNavigationBean.ItemsBeanXX> items = new ArrayList<>();
        private List<String> topNames = new ArrayList<>();



        /**
         * Stores the banner widget in the adapter's bannerView field, so the adapter-level pause,
         * start and release calls act on this row's banner until another banner row is created.
         */
        public ImagesV1Holder(View itemView) {
            super(itemView);
            bannerView=itemView.findViewById(R.id.banner_home_item);
            mRecyclerView=itemView.findViewById(R.id.mRecyclerView);
            mLinearLayout=itemView.findViewById(R.id.mLinearLayout);
            mTextView=itemView.findViewById(R.id.mTextView);
            title_tv1=itemView.findViewById(R.id.title_tv1);
        }

        /**
         * A null banners bean returns at once, leaving the grid and ticker as an earlier bind set
         * them. With isEnabled 1 the banner is rebuilt and started, and any other value hides it.
         * The grid is then rebuilt from topNavigation, and the ticker row is filled from
         * advertising or hidden when advertising is null.
         */
        public void setData(final HomeBeanV1.DataBean.BannersBean banners, HomeBeanV1.DataBean.TopNavigationBean topNavigation,HomeBeanV1.DataBean.TipsBean advertising) {

            if (banners == null) {
                return;
            }
            /*轮播*/
            int isEnableds=banners.getIsEnabled();
            if(isEnableds==1){
                bannerView.setVisibility(View.VISIBLE);

                // Cleared before refilling so the pages show only this bean's items; a null or
                // empty item list leaves zero pages.
                mBannerList.clear();
                List<HomeBeanV1.DataBean.BannersBean.ItemsBean> itemsBeans=banners.getItems();
                if(itemsBeans!=null&&itemsBeans.size()>0){
                    for(int i=0;i<itemsBeans.size();i++){
                        String path=itemsBeans.get(i).getImagePath();
                        mBannerList.add(path);
                    }

                }
                // Removes page-change listeners already on the banner's ViewPager before a new
                // page set is attached.
                releaseBanner();
                if (mBannerList != null) {
                    bannerView.setIndicatorVisible(true);
                    bannerView.setIndicatorRes(R.drawable.indicator_selected_radio_r, R.drawable.indicator_normal_radio_r);
                    bannerView.setIndicatorAlign(BannerView.IndicatorAlign.CENTER);
                    bannerView.setPages(mBannerList, new BannerHolderCreator() {
                        @Override
                        public BannerViewHolder createViewHolder() {
                            return new EnterpriseHomeAdapter.MyBannerViewHolder();
                        }

                    });
                }
                // The listener reads banners.getItems() at tap time and indexes it by page
                // position. Type 1004 passes the item's name where other types pass its url, and
                // the id is always the item's positionId.
                bannerView.setBannerPageClickListener(new BannerView.BannerPageClickListener() {
                    @Override
                    public void onPageClick(View view, int position) {
                        List<HomeBeanV1.DataBean.BannersBean.ItemsBean> itemsBeans = banners.getItems();
                        if (itemsBeans != null && itemsBeans.size() > 0) {
                            int type = itemsBeans.get(position).getType();
                            String id = String.valueOf(itemsBeans.get(position).getPositionId());
                            String url=type==1004?itemsBeans.get(position).getName():itemsBeans.get(position).getUrl();
                            JHSDataUtils.handleBannerType(context, type, url, id);
                        }

                    }
                });
                bannerView.start();
            }else {
                bannerView.setVisibility(View.GONE);
            }
            initRecycleView(topNavigation);

            if(advertising!=null){
                initTextView(advertising);
            }else {
                mLinearLayout.setVisibility(View.GONE);
            }



        }


        /*轮播*/
        private void initTextView( HomeBeanV1.DataBean.TipsBean advertisingBean) {
            List<String> content = advertisingBean.getContent();
            // Only a non-empty content list shows the ticker. The strings are first saved as a
            // JSON array under "sp_Marquee" in SPUtil storage, then turned into one view each.
            if(content!=null&&content.size()>0){
                String s = new Gson().toJson(content);
                SPUtil.put(context, "sp_Marquee",s);
                mLinearLayout.setVisibility(View.VISIBLE);
                List<View> views = new ArrayList<>();
                setUPMarqueeView(views,content,advertisingBean.getTitle());
                mTextView.setViews(views);
            }else {
                mLinearLayout.setVisibility(View.GONE);
            }

        }

        /**
         * Appends one inflated home_item_view per string, in order; the caller passes an empty
         * list, so views ends with exactly beans.size() entries. A null or empty title shows the
         * default label.
         */
        private void setUPMarqueeView(List<View> views, final List<String> beans,String title) {
            KLog.a("title="+title);
            title_tv1.setText(TextUtils.isEmpty(title)?"推荐榜":title);

            for (int j = 0; j < beans.size(); j++) {
                    LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.home_item_view, null);
                    //TextView在布局文件中引用的view中
                    ((TextView) view.findViewById(R.id.tv1)).setText(beans.get(j));
                    views.add(view);
                }
            }




        /**
         * 设置热门功能列表
         *
         * @param topNavigation
         */
        private void initRecycleView(HomeBeanV1.DataBean.TopNavigationBean topNavigation) {

            // Stays 0 when topNavigation is null, which selects the fallback shortcut set below.
            int isEnabled = 0;
            if (topNavigation != null) {
                isEnabled = topNavigation.getIsEnabled();
                items.clear();
                topNames.clear();
                // Server items replace the previous bind's items; topNavigation.getItems() must
                // not be null here, because addAll throws on a null collection.
                items.addAll(topNavigation.getItems());
                if(items!=null&&items.size()>0){
                    for(int i=0;i<items.size();i++){
                        topNames.add(items.get(i).getName());
                    }
                }
            }


            // Only exactly 0 switches to the fallback, which discards any server items. The list
            // is rebuilt from the topNavigation_Name and topNavigation_type resource arrays, with
            // icons from drableId at the same index, so the type array needs at least as many
            // entries as the name array. Any other value, such as 1 or 2, keeps the server items.
            if (isEnabled == 0) {
                String[] topName = CommonUtils.getStringArray(R.array.topNavigation_Name);
                int[] topType = CommonUtils.getIntArray(R.array.topNavigation_type);

                items.clear();
                for (int i = 0; i < topName.length; i++) {
                    HomeBeanV1.DataBean.TopNavigationBean.ItemsBeanXX itemBean = new HomeBeanV1.DataBean.TopNavigationBean.ItemsBeanXX();
                    itemBean.setNomalDrawbleId(drableId[i]);
                    itemBean.setName(topName[i]);
                    itemBean.setType(topType[i]);
                    itemBean.setEnabled(0);
                    items.add(itemBean);

                }
                KLog.i("items==" + new Gson().toJson(items));
            }

            // Four columns with scrolling disabled both ways; for example, ten items fill rows of
            // 4, 4 and 2.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 4) {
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
            // A new adapter is made on every bind over the shared items list, and the click
            // listener below is attached to that new adapter each time.
            mHotFunctionAdapter = new HotFunctionAdapter(R.layout.recycle_hot_function_item, items);
            mRecyclerView.setAdapter(mHotFunctionAdapter);
            mRecyclerView.setNestedScrollingEnabled(false);
            mHotFunctionAdapter.notifyDataSetChanged();
            mHotFunctionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if(AntiShake.check(view.getId())) return;    //判断是否多次点击
                    int type = items.get(position).getType();
                    // Reads the item at tap time. Type 1002 sends the item's positionId as id and
                    // other types send its id; type 1004 sends the name where other types send the
                    // url.
                    String id = type==1002?String.valueOf(items.get(position).getPositionId()):String.valueOf(items.get(position).getId());
                    String url= type==1004?items.get(position).getName():items.get(position).getUrl();
                    JHSDataUtils.handleBannerType(context, type, url, id);
                }
            });
        }
    }

    /**
     * 热门功能
     */
    public class HotFunctionAdapter extends BaseQuickAdapter<HomeBeanV1.DataBean.TopNavigationBean.ItemsBeanXX, BaseViewHolder> {
        public HotFunctionAdapter(int layoutResId, List<HomeBeanV1.DataBean.TopNavigationBean.ItemsBeanXX> items) {
            super(layoutResId, items);
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeBeanV1.DataBean.TopNavigationBean.ItemsBeanXX item) {
            ImageView mIvImage = helper.getView(R.id.mIvImage);
            TextView mTvName = helper.getView(R.id.mTvName);
            String name = TextUtils.isEmpty(item.getName()) ? "" : item.getName();
            mTvName.setText(name);
            if (TextUtils.isEmpty(item.getImagePath()) && item.getNomalDrawbleId() != 0) {
                mIvImage.setImageResource(item.getNomalDrawbleId());
            } else {
                GlideUtils.loadGIfNormal(mContext,  item.getImagePath(), mIvImage);
            }

        }
    }

    /**
     * Check-in row with two image buttons: the bean's first item drives mIvSign and its second
     * item drives mIvLuckyDraw.
     */
    private class BusinessHolder extends RecyclerView.ViewHolder {
        ImageView mIvSign;
        ImageView mIvLuckyDraw;
        LinearLayout mLinearLayout;
        LinearLayout mLinearLayout1;
        /**
         * Item list from the last enabled bind, read again inside both click listeners.
         */
        List<HomeBeanV1.DataBean.CheckInBean.ItemsBeanX> mCheckInBean;

        BusinessHolder(View itemView) {
            super(itemView);
            mIvSign=itemView.findViewById(R.id.mIvSign);
            mIvLuckyDraw=itemView.findViewById(R.id.mIvLuckyDraw);
            mLinearLayout=itemView.findViewById(R.id.mLinearLayout);
            mLinearLayout1=itemView.findViewById(R.id.mLinearLayout1);

        }

        /**
         * A null bean, or isEnabled other than 1, hides mLinearLayout1. Otherwise the items are
         * stored and up to two images are loaded, each only when its path is non-empty. The click
         * listeners are set in both cases and check mCheckInBean themselves.
         */
        public void setData(HomeBeanV1.DataBean.CheckInBean checkInBean) {
            if (checkInBean==null||checkInBean.getIsEnabled()!=1) {
                mLinearLayout1.setVisibility(View.GONE);

            } else {

                mLinearLayout1.setVisibility(View.VISIBLE);
                mCheckInBean = checkInBean.getItems();
                if (mCheckInBean != null && mCheckInBean.size() > 0) {
                    String signUrl = mCheckInBean.get(0).getUrl();
                    // Saves the first item's url under "sign", using an empty string for a null or
                    // empty url, so the stored value is never null.
                    SPUtil.put(context,"sign",TextUtils.isEmpty(signUrl)?"":signUrl);
                    if (!TextUtils.isEmpty(mCheckInBean.get(0).getImagePath())) {
                        GlideUtils.load(context, mCheckInBean.get(0).getImagePath(),mIvSign, R.drawable.pro_placeholder);
                    }
                    if(mCheckInBean.size()>1){
                        if (!TextUtils.isEmpty(mCheckInBean.get(1).getImagePath())) {
                            GlideUtils.load(context, mCheckInBean.get(1).getImagePath(), mIvLuckyDraw);
                        }
                    }

                }
            }
            mIvSign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(AntiShake.check(v.getId())) return;    //判断是否多次点击
                    // With at least one item, a logged-in user's tap goes to handleBannerType and
                    // anyone else is sent to the login screen. Types 1009 and 1011 pass the url
                    // where other types pass the name, and the id is the first item's id either
                    // way.
                    if (mCheckInBean != null && mCheckInBean.size() > 0) {
                        if (AppUtils.isLogin(context)) {
                            String url = mCheckInBean.get(0).getUrl();
                            String name = mCheckInBean.get(0).getName();
                            int type = mCheckInBean.get(0).getType();
                            String id = type==1002?String.valueOf(mCheckInBean.get(0).getId()):String.valueOf(mCheckInBean.get(0).getId());
                            name=type==1009||type==1011? url: name;
                            JHSDataUtils.handleBannerType(context, type, name, id);
                        } else {
                            DefaultLoginActivity.start(context);
                        }

                    }
                }
            });
            mIvLuckyDraw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(AntiShake.check(v.getId())) return;    //判断是否多次点击
                    // Needs at least two items. Type 1024 runs without a login check, and every
                    // other type requires a login first. Here only type 1011 swaps the url in for
                    // the name.
                    if (mCheckInBean != null && mCheckInBean.size() > 1) {
                        int type = mCheckInBean.get(1).getType();
                        String url = mCheckInBean.get(1).getUrl();
                        String name = mCheckInBean.get(1).getName();
                        if(type==1024){
                            // 无需登录
                            String id = type==1002?String.valueOf(mCheckInBean.get(1).getId()):String.valueOf(mCheckInBean.get(1).getId());
                            name=type==1011? url: name;
                            JHSDataUtils.handleBannerType(context, type, name, id);
                        }else {
                            if (AppUtils.isLogin(context)) {
                                String id = type==1002?String.valueOf(mCheckInBean.get(1).getId()):String.valueOf(mCheckInBean.get(1).getId());
                                name=type==1011? url: name;
                                JHSDataUtils.handleBannerType(context, type, name, id);
                            } else {
                                DefaultLoginActivity.start(context);
                            }
                        }

                    }
                }
            });
        }
    }

    /**
     * Five hot-label text views; setData gives each one a click listener that shows its own
     * current text as a short toast.
     */
    private class TopNavigationHolder extends RecyclerView.ViewHolder {
        RTextView mTvHot1;
        RTextView mTvHot2;
        RTextView mTvHot3;
        RTextView mTvHot4;
        RTextView mTvHot5;

        TopNavigationHolder(View itemView) {
            super(itemView);
            mTvHot1 = itemView.findViewById(R.id.mTvHot1);
            mTvHot2 = itemView.findViewById(R.id.mTvHot2);
            mTvHot3 = itemView.findViewById(R.id.mTvHot3);
            mTvHot4 = itemView.findViewById(R.id.mTvHot4);
            mTvHot5 = itemView.findViewById(R.id.mTvHot5);
        }

        public void setData(HomeBeanV1.DataBean.TopNavigationBean topNavigationBean) {
            if (topNavigationBean != null) {
                int isEnabled = topNavigationBean.getIsEnabled();
                if (isEnabled != 1) {
                    topNavigationBean.getItems();

                }

            }
            mTvHot1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the label text at tap time, so a label changed after binding toasts
                    // its new text.
                    ToastUtils.showShort(mTvHot1.getText().toString());

                }
            });
            mTvHot2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showShort(mTvHot2.getText().toString());
                }
            });
            mTvHot3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showShort(mTvHot3.getText().toString());
                }
            });
            mTvHot4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showShort(mTvHot4.getText().toString());
                }
            });
            mTvHot5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showShort(mTvHot5.getText().toString());
                }
            });

        }
    }

    private class HotSearchHolder extends RecyclerView.ViewHolder {
        RecyclerView mRvHotSearch;

        HotSearchHolder(View itemView) {
            super(itemView);
            mRvHotSearch = itemView.findViewById(R.id.mRvHotSearch);

        }

        /**
         * Shows hotBots' items in one horizontal row through HotBotAdapter, making a new adapter
         * and layout manager on each call; hotBots must not be null.
         */
        public void setData(HomeBeanV2.DataBean.HotBotBean hotBots, int position) {

            HotBotAdapter hotSearchAdapter = new HotBotAdapter(R.layout.item_hot_search_details, hotBots.getItems());
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRvHotSearch.setNestedScrollingEnabled(false);
            mRvHotSearch.setLayoutManager(layoutManager);
            mRvHotSearch.setAdapter(hotSearchAdapter);
        }
    }

    private class HotBotAdapter extends BaseQuickAdapter<HomeBeanV2.DataBean.HotBotBean.ItemsBeanXX, BaseViewHolder> {
        public HotBotAdapter(int layoutResId, List<HomeBeanV2.DataBean.HotBotBean.ItemsBeanXX> items) {
            super(layoutResId, items);
        }

        @Override
        protected void convert(BaseViewHolder helper, final HomeBeanV2.DataBean.HotBotBean.ItemsBeanXX item) {
            float w = CommonUtils.getDimens(R.dimen.x170);
            // Splits the screen width minus the x170 dimension into four equal label widths,
            // truncated to whole pixels. For example, a 1080 px screen and a 200 px dimension give
            // (1080 - 200) / 4 = 220.
            int width = (int) ((CommonUtils.getScreenWidthPixels(context) - w) / 4.0f);

            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so each label takes the full height of
            // its row.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, -1);
            TextView mTextRb = helper.getView(R.id.tvTitle);
            mTextRb.setLayoutParams(layoutParams);
            mTextRb.setText(item.getHotBotName());

            mTextRb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a label shows its id and name joined by a dash as a short toast.
                    ToastUtils.showShort(item.getHotBotId() + "-" + item.getHotBotName());
                }
            });
        }
    }

    /**
     * Pauses the banner of the latest banner row; before any banner row exists the field is null
     * and the call does nothing.
     */
    public void stopBannerView(){
        if (bannerView != null)
            bannerView.pause();

    }
    /**
     * Restarts the same banner that stopBannerView pauses, and likewise does nothing while no
     * banner row exists.
     */
    public void startBannerView(){
        if (bannerView != null)
            bannerView.start();
    }

    /**
     * 释放Banner的翻页监听
     */
    private void releaseBanner() {
        // Removes every page-change listener on the banner's ViewPager; it runs before each
        // setPages call in the banner bind, and does nothing while bannerView is null.
        if (bannerView != null)
            bannerView.getViewPager().clearOnPageChangeListeners();
    }

}
