/*
 * Binds a list of ToolListBean tool entries into rows of a quick adapter. Each row shows the
 * item's name and an icon, which comes from an image path when one is set and otherwise from a
 * resource id. A message badge is updated only for one item type.
 */
package com.velmelia.velmelia.enterpriseclient.main.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.userclient.entity.ToolListBean;
import com.velmelia.velmelia.utils.GlideUtils;
import com.ruffian.library.widget.RTextView;

import java.util.List;

public class EnterpriseMineToolsAdapter extends BaseQuickAdapter<ToolListBean, BaseViewHolder> {

    /**
     * The layout passed in must contain views with ids mIvImage, mTvMsg and mTvName, because
     * convert looks up all three.
     */
    public EnterpriseMineToolsAdapter(int layoutResId, List<ToolListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ToolListBean item) {
        ImageView mIvImage = helper.getView(R.id.mIvImage);
        RTextView mTvMsg = helper.getView(R.id.mTvMsg);

        TextView mTvName = helper.getView(R.id.mTvName);
        // A null or empty name is shown as an empty string.
        mTvName.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
        // An empty or null path falls back to the resource id, so an item with neither set gets
        // whatever loadId does with its default id.
        if (TextUtils.isEmpty(item.getImagePath())) {
            GlideUtils.loadId(mContext, item.getImageId(), mIvImage);
        } else {
            GlideUtils.loadNormal(mContext, item.getImagePath(), mIvImage);
        }

        // Only type 2000 items toggle the message badge, based on their state
        if (item.getType() == 2000) {
            // State 1 shows the badge and any other state hides it, while items of other types
            // leave its visibility as it was.
            mTvMsg.setVisibility(item.getState() == 1 ? View.VISIBLE : View.GONE);
        }
    }
}
