/*
 * Binds each tool entry to a list row by setting its name and loading its icon, using the entry's
 * image path when it has one and its drawable resource id otherwise.
 */
package com.velmelia.velmelia.userclient.main.mine.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.userclient.entity.ToolListBean;
import com.velmelia.velmelia.utils.GlideUtils;

import java.util.List;

public class MineToolsAdapter extends BaseQuickAdapter<ToolListBean, BaseViewHolder> {

    public MineToolsAdapter(int layoutResId, List<ToolListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ToolListBean item) {
        ImageView mIvImage = (ImageView) helper.getView(R.id.mIvImage);
        TextView mTvName = (TextView) helper.getView(R.id.mTvName);
        // A null or empty name is shown as blank text, so setText never receives null.
        mTvName.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());

        // A non-empty image path takes precedence over the resource id: an entry that has both
        // loads from the path.
        if (TextUtils.isEmpty(item.getImagePath())) {
            GlideUtils.loadId(mContext, item.getImageId(), mIvImage);
        } else {
            GlideUtils.loadNormal(mContext, item.getImagePath(), mIvImage);
        }
    }
}
