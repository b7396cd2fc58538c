/*
 * Binds each topic item into a feed row showing the poster's avatar, name, gender icon and city,
 * the relative post time, the text, the read, comment and like counts, and a nested image grid.
 * convert fills one row per call and hands the pictures to setCommentImage. setCommentImage builds
 * a fresh CommodityAdapter for that row and wires image taps to startPhotoViewActivity. Taps on
 * the report button, avatar, top bar and like button, and on the delete icon when type is 1, are
 * registered as child clicks for the hosting screen to handle. The type value given to the
 * constructor decides both whether the delete icon shows and how wide the city label may be.
 */
package com.velmelia.velmelia.userclient.main.discover.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevex.baselibrary.utils.MyDateUtils;
import com.syvevex.baselibrary.utils.SPUtil;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.photoview.PhotoViewActivity;
import com.velmelia.velmelia.userclient.activity.adapter.CommodityAdapter;
import com.velmelia.velmelia.userclient.entity.MyTopicBean;
import com.velmelia.velmelia.userclient.entity.ReleaseUserBean;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.GlideUtils;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.List;

public class DiscoverListAdapter extends BaseQuickAdapter<MyTopicBean.DataBean.ContentBean, BaseViewHolder> {

    /**
     * Used only to apply the enter animation after the photo viewer is opened.
     */
    private Activity activity;
    /**
     * Any value other than 1, including the default 0 left by the first and third constructors,
     * hides the delete icon and allows the city label 8 ems instead of 6.
     */
    private int type;

    public DiscoverListAdapter(BaseActivity battle, int item_discover, List<MyTopicBean.DataBean.ContentBean> list) {
        super(item_discover, list);
        this.activity = battle;
    }

    public DiscoverListAdapter(BaseActivity battle, int item_discover, int type, List<MyTopicBean.DataBean.ContentBean> list) {
        super(item_discover, list);

        this.activity = battle;
        this.type = type;
    }

    public DiscoverListAdapter(int item_discover, List<MyTopicBean.DataBean.ContentBean> list) {
        super(item_discover, list);

    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, MyTopicBean.DataBean.ContentBean item) {
        RImageView head = helper.getView(R.id.mIvHead);
        TextView name = helper.getView(R.id.mTvName);
        TextView time = helper.getView(R.id.mTvTime);
        RTextView city = helper.getView(R.id.mTvCity);
        ImageView delete = helper.getView(R.id.mIvDelete);
        ImageView sex = helper.getView(R.id.mIvGender);
        TextView content = helper.getView(R.id.mTvContent);
        RecyclerView mRvImages = helper.getView(R.id.mRvImages);
        TextView views = helper.getView(R.id.mTvPViews);
        RTextView discuss = helper.getView(R.id.mTvDiscuss);
        RTextView like = helper.getView(R.id.mTvLike);
        RTextView mTvToReport = helper.getView(R.id.mTvToReport);
        RelativeLayout mRlTop = helper.getView(R.id.mRlTop);

        // The delete listener is added only in this branch, so a hidden icon never reports clicks.
        if (type == 1) {
            delete.setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.mIvDelete);
        } else {
            delete.setVisibility(View.GONE);
        }

        // addOnClickListener sends these taps to the adapter's item-child click listener, where
        // the view id tells them apart.
        helper.addOnClickListener(R.id.mTvToReport);
        helper.addOnClickListener(R.id.mIvHead);

        ReleaseUserBean releaseUser = item.getReleaseUser();
        if (releaseUser != null) {
            // An empty or null avatar URL becomes "" so the head loader and the later comparison
            // always get a non-null string.
            String headUrl = TextUtils.isEmpty(releaseUser.getHeadimgurl()) ? "" : releaseUser.getHeadimgurl();
            GlideUtils.loadDefaultHead(mContext, headUrl, head);

            String nickname = TextUtils.isEmpty(releaseUser.getNickname()) ? "" : releaseUser.getNickname();
            name.setText(nickname);

            /**  0=未知,1男,2女,3其他*/
            sex.setVisibility(releaseUser.getSex() != 3 && releaseUser.getSex() != 0 ? View.VISIBLE : View.GONE);
            // Together with the visibility rule above, codes 0 and 3 hide the icon, 1 shows
            // icon_boy, and any other shown code, such as 2, gets icon_girl.
            sex.setImageResource(releaseUser.getSex() == 1 ? R.mipmap.icon_boy : R.mipmap.icon_girl);

            // When the poster is the logged-in user, the stored HeadImgUrl preference is
            // overwritten if it differs, so the cached own avatar follows the value in the feed.
            if (String.valueOf(releaseUser.getId()).equals(AppUtils.getUserId(mContext))) {
                String imgUrl = (String) SPUtil.get(mContext, "HeadImgUrl", "");
                if (!imgUrl.equals(headUrl)) {
                    SPUtil.put(mContext, "HeadImgUrl", headUrl);
                }
            }

            city.setVisibility(TextUtils.isEmpty(releaseUser.getCity()) ? View.GONE : View.VISIBLE);
            city.setText(TextUtils.isEmpty(releaseUser.getCity()) ? "" : releaseUser.getCity());
            city.setMaxEms(type == 1 ? 6 : 8);
        }

        time.setText(MyDateUtils.getTimeAfterToNow(item.getCreateTime()));
        content.setText(!TextUtils.isEmpty(item.getContent()) ? item.getContent() : "");
        // The hits count is followed by the read label, so 12 becomes "12阅读".
        views.setText(String.format("%s阅读", item.getHitsCount()));
        discuss.setText(item.getCommentCount() + "");
        like.setText(item.getLikesCount() + "");

        // An isLike of 1 selects the pressed thumbs-up icon; any other value shows the normal one.
        like.getHelper().setIconNormal(item.getIsLike() == 1 ? CommonUtils.getDrawable(R.mipmap.icon_dianzan_p) : CommonUtils.getDrawable(R.mipmap.icon_dianzan_n));

        List<MyTopicBean.DataBean.ContentBean.PictureBean> picture = item.getPicture();
        // The old adapter is cleared first because setCommentImage returns early when there are no
        // pictures; without this, a recycled row would keep the previous item's image grid.
        mRvImages.setAdapter(null);
        setCommentImage(picture, mRvImages);
        GlideUtils.handleRecycleView(mContext, mRvImages);
        mRvImages.setNestedScrollingEnabled(false);

        helper.addOnClickListener(R.id.mRlTop);
        helper.addOnClickListener(R.id.mTvLike);

    }

    /**
     * A single picture gets a one-column grid with include_image_item2, while two or more get
     * three columns with include_image_item, so 5 pictures fill one row of 3 and one of 2.
     * Vertical scrolling is turned off, so the grid does not scroll inside the outer list.
     */
    private void setCommentImage(List<MyTopicBean.DataBean.ContentBean.PictureBean> list, RecyclerView mRvImages) {
        if (list == null || list.size() == 0) {
            return;
        }

        ArrayList<String> mImagesList = new ArrayList<>();
        mImagesList.clear();

        // URLs are kept in picture order, so a tapped position points at the same image in the
        // viewer.
        for (int i = 0; i < list.size(); i++) {
            mImagesList.add(list.get(i).getImageUrl());
        }

        CommodityAdapter adapter;
        if (list.size() == 1) {
            mRvImages.setLayoutManager(new GridLayoutManager(mContext, 1) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            adapter = new CommodityAdapter(R.layout.include_image_item2, mImagesList);
        } else {
            mRvImages.setLayoutManager(new GridLayoutManager(mContext, 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            adapter = new CommodityAdapter(R.layout.include_image_item, mImagesList);
        }

        mRvImages.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The listener captures this row's own URL list, so each grid opens only its own images.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startPhotoViewActivity(position, mImagesList);
            }
        });
    }

    private void startPhotoViewActivity(int position, ArrayList<String> mImagesList) {
        // The viewer gets the tapped index and the full list, so it opens at that image. The
        // transition override must come after the start call to apply to it.
        PhotoViewActivity.start(mContext, position, mImagesList);
        activity.overridePendingTransition(R.anim.image_show_in, R.anim.anim_none);
    }

}
