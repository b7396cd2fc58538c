/*
 * Binds one reply row. The author and time are read null-safely, the reply target is prefixed to
 * the content when present, and likes follow the same count and isLike rules as the top-level
 * comment list. The content, avatar and like views are registered as child-click targets for the
 * page.
 */
package com.velmelia.velmelia.userclient.activity.discover.adapter;

import android.text.TextUtils;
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
 * 一条评论的回复列表：回复别人的回复时内容前加“回复 昵称：”。点内容回复、点头像看主页、点赞由页面处理。
 */
public class DisReplyCommentsAdapter extends BaseQuickAdapter<CommentDisContentBean, BaseViewHolder> {

    public DisReplyCommentsAdapter(int layoutResId, List<CommentDisContentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentDisContentBean item) {
        ImageView mIvHead = helper.getView(R.id.mIvHead);
        TextView mTvLike = helper.getView(R.id.mTvLike);

        ReleaseUserBean user = item.getReleaseUser();
        GlideUtils.loadDefaultHead(mContext, user == null ? "" : user.getHeadimgurl(), mIvHead);
        helper.setText(R.id.mTvName, user == null || TextUtils.isEmpty(user.getNickname()) ? "" : user.getNickname());
        helper.setText(R.id.mTvTime, TextUtils.isEmpty(item.getCreateTime()) ? "" : item.getCreateTime());
        String content = TextUtils.isEmpty(item.getContent()) ? "" : item.getContent();
        // The prefix is added only when replyUser is non-empty, even if the content is empty. For
        // example, replyUser "A" with content "ok" gives "回复 A：ok".
        if (!TextUtils.isEmpty(item.getReplyUser())) {
            content = "回复 " + item.getReplyUser() + "：" + content;
        }
        helper.setText(R.id.mTvContent, content);

        mTvLike.setText(item.getLikeCount() > 0 ? String.valueOf(item.getLikeCount()) : "赞");
        mTvLike.setCompoundDrawablesWithIntrinsicBounds(CommonUtils.getDrawable(item.getIsLike() == 1 ? R.mipmap.icon_dianzan_p : R.mipmap.icon_dianzan_n), null, null, null);

        // The content view is a click target here, so tapping a reply starts a reply to it.
        helper.addOnClickListener(R.id.mTvContent);
        helper.addOnClickListener(R.id.mIvHead);
        helper.addOnClickListener(R.id.mTvLike);
    }
}
