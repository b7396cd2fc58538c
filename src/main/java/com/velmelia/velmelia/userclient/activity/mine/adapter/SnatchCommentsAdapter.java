/*
 * Renders each comment with the author's avatar and nickname, the comment text and a three-column
 * grid of its images. The image URLs come from one semicolon-separated string. Tapping an image
 * opens PhotoViewActivity with the full URL list and the tapped index, then plays a custom
 * transition on the activity given to the three-argument constructor.
 */
package com.velmelia.velmelia.userclient.activity.mine.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.photoview.PhotoViewActivity;
import com.velmelia.velmelia.userclient.activity.adapter.CommodityAdapter;
import com.velmelia.velmelia.userclient.entity.CommentsBean;
import com.velmelia.velmelia.utils.GlideUtils;
import com.ruffian.library.widget.RImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SnatchCommentsAdapter extends BaseQuickAdapter<CommentsBean, BaseViewHolder> {

    /**
     * Used only to apply the transition animation after the image viewer opens; only the
     * three-argument constructor sets it.
     */
    private Activity activity;

    public SnatchCommentsAdapter(int layoutResId, List<CommentsBean> data) {
        super(layoutResId, data);
    }

    public SnatchCommentsAdapter(BaseActivity activity, int layoutResId, List<CommentsBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentsBean item) {
        RImageView mIvHead = helper.getView(R.id.mIvHead);
        TextView mTvName = helper.getView(R.id.mTvName);
        TextView mTvContent = helper.getView(R.id.mTvContent);
        TextView mTvColorMsg = helper.getView(R.id.mTvColorMsg);
        RelativeLayout mRlTop = helper.getView(R.id.mRlTop);
        RecyclerView mRvImages = helper.getView(R.id.mRvImages);

        // Each bind builds a new list, so images from a recycled row are not carried into this
        // one.
        ArrayList<String> commentImages = new ArrayList<>();
        commentImages.clear();

        CommentsBean.OperaterBean operater = item.getOperater();
        // When the author or comment object is null, that part of the row is skipped.
        if (operater != null) {
            //头像
            GlideUtils.loadDefaultHead(mContext, operater.getIconUrl(), mIvHead);

            String name = operater.getNikeName();
            mTvName.setText(TextUtils.isEmpty(name) ? "" : name);
        }

        CommentsBean.CommentBean comment = item.getComment();
        if (comment != null) {
            //评语内容
            String content = comment.getContent();
            mTvContent.setText(TextUtils.isEmpty(content) ? "" : content);

            //评语图片
            String urls = comment.getUrls();
            if (!TextUtils.isEmpty(urls)) {
                // "a.jpg;b.jpg" yields two entries; split drops trailing empty strings, so
                // "a.jpg;" yields one.
                commentImages.addAll(Arrays.asList(urls.split("\\;")));
            }
        }

        // The old adapter is detached first because setCommentImage returns early when there are
        // no images, which would otherwise leave the previous row's images visible.
        mRvImages.setAdapter(null);
        setCommentImage(commentImages, mRvImages);
        GlideUtils.handleRecycleView(mContext, mRvImages);
        mRvImages.setNestedScrollingEnabled(false);
    }

    /**
     * 展示评语图片
     *
     * @param commentImages --评语图片
     * @param mRvImages     --评语图片控件
     */
    private void setCommentImage(final ArrayList<String> commentImages, RecyclerView
            mRvImages) {
        if (commentImages == null || commentImages.size() == 0) {
            return;
        }

        // Vertical scrolling is turned off so the grid sizes to its content inside the list row
        // instead of scrolling on its own.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvImages.setLayoutManager(gridLayoutManager);

        CommodityAdapter adapter = new CommodityAdapter(R.layout.include_image_item, commentImages);
        mRvImages.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes commentImages, the same list that is handed to the viewer.
                startPhotoViewActivity(position, commentImages);
            }
        });
    }

    /**
     * 图片预览
     *
     * @param position
     * @param mImagesList
     */
    private void startPhotoViewActivity(int position, ArrayList<String> mImagesList) {
        Intent intent = new Intent(mContext, PhotoViewActivity.class);
        // The viewer receives the whole list under "imageUrls" and the starting index under
        // "currentPosition".
        intent.putStringArrayListExtra("imageUrls", mImagesList);
        intent.putExtra("currentPosition", position);
        mContext.startActivity(intent);
        // The transition is set right after startActivity so it applies to that launch.
        activity.overridePendingTransition(R.anim.image_show_in, R.anim.anim_none);
    }

}
