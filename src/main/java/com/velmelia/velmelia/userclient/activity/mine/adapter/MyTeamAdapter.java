/*
 * Binds team-member rows: avatar, nickname, phone formatted by RegexUtils.returnPhone, join time,
 * a tier badge and a colored status tag. Both the badge and the tag are reset on every bind,
 * because rows are recycled and each branch sets its own text and background.
 */
package com.velmelia.velmelia.userclient.activity.mine.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevex.baselibrary.utils.RegexUtils;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.userclient.entity.MyTeamBean;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.GlideUtils;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;

import java.util.List;

public class MyTeamAdapter extends BaseQuickAdapter<MyTeamBean.DataBean.TeamListBean, BaseViewHolder> {
    public MyTeamAdapter(int layoutResId, List<MyTeamBean.DataBean.TeamListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyTeamBean.DataBean.TeamListBean item) {
        RImageView mIvImage = helper.getView(R.id.mIvImage);
        TextView mTvName = helper.getView(R.id.mTvName);
        TextView mTvLevel = helper.getView(R.id.mTvLevel);
        RTextView mTvPhone = helper.getView(R.id.mTvPhone);
        RTextView mTvStatus = helper.getView(R.id.mTvStatus);
        TextView mTvTime = helper.getView(R.id.mTvTime);
        GlideUtils.loadDefaultHead(mContext,item.getHeadimgurl(),mIvImage);
        mTvName.setText(item.getNickname());
        // An empty or null phone shows as blank without going through returnPhone.
        mTvPhone.setText(TextUtils.isEmpty(item.getPhoneNum())?"":RegexUtils.returnPhone(item.getPhoneNum()));
        mTvTime.setText(item.getCreateTime());


        // Only the string "1" gives the first-tier badge. Any other value, null included, gets the
        // second-tier text and image.
        if("1".equals(item.getLevel())){
            mTvLevel.setText("一级团队");
            mTvLevel.setBackgroundResource(R.mipmap.icon_tuandui1);
        }else{
            mTvLevel.setText("二级团队");
            mTvLevel.setBackgroundResource(R.mipmap.icon_tuandui2);
        }


        // -1 means not signed up. For any other state the yellow background is set before the
        // switch, so only state 3 ends up gray.
        if (item.getState() != -1) {
            mTvStatus.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow400));
            // Codes 1 to 3 and 101 to 103 have their own labels. Any other code, such as 0, falls
            // to default and shows the same not-signed-up label as -1.
            switch (item.getState()) {
                case 1:
                    //"1";//"已报名"
                    mTvStatus.setText("已报名");
                    break;
                case 2:
                    //"2";//"已入职"
                    mTvStatus.setText("已入职");
                    break;


                case 3:
                    //"3";//"已离职"
                    mTvStatus.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.grayCC));
                    mTvStatus.setText("已离职");
                    break;

                case 101:
                    //"101";//"面试合格"
                    mTvStatus.setText("面试合格");
                    break;
                case 102:
                    //"102";//"入职满周"
                    mTvStatus.setText("入职满周");
                    break;
                case 103:
                    //"103";//"入职满月"
                    mTvStatus.setText("入职满月");
                    break;
                default:
                    mTvStatus.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow400));
                    mTvStatus.setText("未报名");
                    break;

            }
        } else {
            //未报名
            mTvStatus.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow400));
            mTvStatus.setText("未报名");
        }
    }

}
