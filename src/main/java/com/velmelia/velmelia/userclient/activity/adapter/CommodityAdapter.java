/*
 * Binds each image address into one grid cell. It hides mIvEvaluateImg1 when the inflated row
 * layout has that view, forces mIvEvaluateImg visible, and hands the address to
 * GlideUtils.loadNormal. Because only the secondary view is null-checked, the same adapter works
 * with row layouts that lack mIvEvaluateImg1, but every layout used must contain mIvEvaluateImg.
 */
package com.velmelia.velmelia.userclient.activity.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RImageView;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.utils.GlideUtils;

import java.util.List;

/**
 * 图片九宫格：每项一张图片地址，显示在 mIvEvaluateImg。多图用 include_image_item（其中横向图集用的
 * mIvEvaluateImg1 隐藏），单张大图用 include_image_item2。
 */
public class CommodityAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CommodityAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        RImageView mIvEvaluateImg = helper.getView(R.id.mIvEvaluateImg);
        View mIvEvaluateImg1 = helper.getView(R.id.mIvEvaluateImg1);
        // getView gives null when the inflated layout has no view with this id, so this guard is
        // what lets the single-image layout work here.
        if (mIvEvaluateImg1 != null) {
            mIvEvaluateImg1.setVisibility(View.GONE);
        }
        // Set on every bind because holders are recycled, so visibility never depends on an
        // earlier item.
        mIvEvaluateImg.setVisibility(View.VISIBLE);
        GlideUtils.loadNormal(mContext, item, mIvEvaluateImg);
    }
}
