/*
 * Fills one row of a message list from a message content item: text fields are copied with null
 * turned into an empty string, and the read state and jump type pick labels and colors. The
 * quick-adapter base calls convert for each row it shows, and convert sets every one of the five
 * views each time.
 */
package com.velmelia.velmelia.userclient.main.message.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.userclient.main.bean.MessageBean;
import com.velmelia.velmelia.utils.CommonUtils;
import com.ruffian.library.widget.RTextView;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageBean.DataBean.MessageDataBean.ContentBean, BaseViewHolder> {

    /**
     * layoutResId is the row layout, which must contain all five ids looked up in convert. data is
     * the list the rows are drawn from.
     */
    public MessageAdapter(int layoutResId, List<MessageBean.DataBean.MessageDataBean.ContentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean.DataBean.MessageDataBean.ContentBean item) {
        RTextView mTvTime = helper.getView(R.id.mTvTime);
        TextView mTvTitle = helper.getView(R.id.mTvTitle);
        RTextView mTvRead = helper.getView(R.id.mTvRead);
        TextView mTvContent = helper.getView(R.id.mTvContent);
        TextView mTvLook = helper.getView(R.id.mTvLook);
        // TextUtils.isEmpty is true for null as well as "", so a null title is shown as an empty
        // string.
        mTvTitle.setText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
        // Only state 1 counts as read. State 0 or any other value shows 未读 with the yellow
        // background set on the next line.
        mTvRead.setText(item.getState() == 1 ? "已读" : "未读");
        mTvRead.getHelper().setBackgroundColorNormal(item.getState() == 1 ? CommonUtils.getColor(R.color.grayCC) : CommonUtils.getColor(R.color.yellow400));
        mTvContent.setText(TextUtils.isEmpty(item.getContent()) ? "" : item.getContent());
        mTvTime.setText(TextUtils.isEmpty(item.getCreateTime()) ? "" : item.getCreateTime());
        // jumpType 0 shows grey notice text. Any other value shows blue 查看详情, so the text and
        // color both hinge on the same check.
        mTvLook.setTextColor(item.getJumpType() == 0 ? CommonUtils.getColor(R.color.gray88) : CommonUtils.getColor(R.color.blueFA));
        mTvLook.setText(item.getJumpType() == 0 ? "请留意账户变动信息" : "查看详情");

    }

}
