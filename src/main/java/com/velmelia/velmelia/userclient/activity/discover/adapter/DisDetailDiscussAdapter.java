/*
 * Binds one top-level comment row. Every field read is null-safe: a missing author gives an empty
 * avatar address and name. The like label and icon come from likeCount and isLike. The first reply
 * is previewed with a count that never falls below the replies actually loaded. The registered
 * child ids are forwarded by BaseQuickAdapter to the page's item-child click listener.
 */
package com.velmelia.velmelia.userclient.activity.discover.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.userclient.entity.CommentDisContentBean;
import com.velmelia.velmelia.userclient.entity.ReleaseUserBean;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.GlideUtils;

import java.util.List;

/**
 * 话题详情的评论列表：头像、昵称、时间、内容、点赞；有回复时在 mRlReply 里显示第一条回复和回复总数。
 * 头像、回复、点赞、回复区可点击（由页面处理）。
 */
public class DisDetailDiscussAdapter extends BaseQuickAdapter<CommentDisContentBean, BaseViewHolder> {

    public DisDetailDiscussAdapter(int layoutResId, List<CommentDisContentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentDisContentBean item) {
        ImageView mIvHead = helper.getView(R.id.mIvHead);
        TextView mTvLike = helper.getView(R.id.mTvLike);
        View mRlReply = helper.getView(R.id.mRlReply);

        ReleaseUserBean user = item.getReleaseUser();
        // An empty string rather than null is passed when there is no author.
        GlideUtils.loadDefaultHead(mContext, user == null ? "" : user.getHeadimgurl(), mIvHead);
        helper.setText(R.id.mTvName, user == null || TextUtils.isEmpty(user.getNickname()) ? "" : user.getNickname());
        helper.setText(R.id.mTvTime, TextUtils.isEmpty(item.getCreateTime()) ? "" : item.getCreateTime());
        helper.setText(R.id.mTvContent, TextUtils.isEmpty(item.getContent()) ? "" : item.getContent());

        // A count of zero or less shows the placeholder text instead of a number.
        mTvLike.setText(item.getLikeCount() > 0 ? String.valueOf(item.getLikeCount()) : "赞");
        // Only isLike equal to 1 picks the filled icon; any other value shows the hollow one,
        // placed on the left.
        mTvLike.setCompoundDrawablesWithIntrinsicBounds(CommonUtils.getDrawable(item.getIsLike() == 1 ? R.mipmap.icon_dianzan_p : R.mipmap.icon_dianzan_n), null, null, null);

        List<CommentDisContentBean> replyList = item.getReplyList();
        // Both branches set visibility because recycled holders keep the previous row's state.
        if (replyList != null && replyList.size() > 0) {
            mRlReply.setVisibility(View.VISIBLE);
            CommentDisContentBean first = replyList.get(0);
            // With no reply author nickname the preview starts directly with "：".
            String name = first.getReleaseUser() == null || TextUtils.isEmpty(first.getReleaseUser().getNickname()) ? "" : first.getReleaseUser().getNickname();
            helper.setText(R.id.mTvReplyContent, name + "：" + (TextUtils.isEmpty(first.getContent()) ? "" : first.getContent()));
            // The larger of the server count and the loaded list is shown. For example, replyCount
            // 0 with 2 loaded replies shows "共2条回复 >".
            int count = Math.max(item.getReplyCount(), replyList.size());
            helper.setText(R.id.mTvReplyCount, "共" + count + "条回复 >");
        } else {
            mRlReply.setVisibility(View.GONE);
        }

        // Registered on every bind; clicks on these ids reach the adapter's child-click listener
        // with this row's position.
        helper.addOnClickListener(R.id.mIvHead);
        helper.addOnClickListener(R.id.mTvReply);
        helper.addOnClickListener(R.id.mTvLike);
        helper.addOnClickListener(R.id.mRlReply);
    }
}
