/*
 * Binds task rows with a title, a description, an icon chosen by type and an action button styled
 * by completion status. Button taps are reported through the base adapter's child-click listener.
 * The divider is hidden on the last row by comparing the row's position with the list size.
 */
package com.velmelia.velmelia.userclient.activity.mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.userclient.entity.IntegralTaskBean;
import com.velmelia.velmelia.utils.CommonUtils;
import com.ruffian.library.widget.RTextView;

import java.util.List;

public class IntegralTaskAdapter extends BaseQuickAdapter<IntegralTaskBean, BaseViewHolder> {
    /**
     * The same list object that is passed to super; it is used only to find the last row.
     */
    private List<IntegralTaskBean> data;

    public IntegralTaskAdapter(int layoutResId, List<IntegralTaskBean> data) {
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralTaskBean item) {

        ImageView mIvImage = helper.getView(R.id.mIvImage);
        TextView mTvTitle = helper.getView(R.id.mTvTitle);
        TextView mTvContent = helper.getView(R.id.mTvContent);
        RTextView mTvMsg = helper.getView(R.id.mTvMsg);
        View mView = helper.getView(R.id.mView);


        mTvTitle.setText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
        mTvContent.setText(TextUtils.isEmpty(item.getContent()) ? "" : item.getContent());
        // The button text comes from the item, but completed tasks overwrite it below.
        mTvMsg.setText(!TextUtils.isEmpty(item.getBtnMsg()) ? item.getBtnMsg() : "");

        helper.addOnClickListener(R.id.mTvMsg);
        // Types 1 and 2 have their own icons. Any other type, including 0, gets the third icon.
        if(item.getType()==1) {
            //分享
            mIvImage.setImageResource(R.mipmap.icon_qiandao_share);
        }else if(item.getType()==2) {
            //点赞评论
            mIvImage.setImageResource(R.mipmap.icon_qiandao_zan);
        }else{
            //发帖
            mIvImage.setImageResource(R.mipmap.icon_qiandao_fatie);
        }
        // Status 0 gets yellow normal and pressed colors. Every other status shows a fixed
        // completed label on gray, replacing the item's button text.
        if (item.getStatus() == 0) {
            //可以点击
            mTvMsg.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow400))
                    .setBackgroundColorPressed(CommonUtils.getColor(R.color.yellow917));

        } else {
            //已完成
            mTvMsg.setText("已完成");
            mTvMsg.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.grayCC));
        }
        // Example: with 3 tasks, the row at position 2 hides its divider. INVISIBLE keeps the
        // divider's space in the layout.
        if (helper.getAdapterPosition() == data.size() - 1) {
            mView.setVisibility(View.INVISIBLE);
        } else {
            mView.setVisibility(View.VISIBLE);
        }
    }
}
