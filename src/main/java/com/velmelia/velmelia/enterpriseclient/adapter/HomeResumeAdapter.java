/*
 * Fills one resume row from a BResumeBean: the avatar loads through Glide with a default
 * placeholder, followed by the name, a summary line joined with " | ", up to four wanted jobs and
 * the distance. Education and expected salary arrive as 1-based code strings into local label
 * arrays. Wanted jobs arrive as ';'-separated ids that are looked up in the map carried by the
 * item's extdata.
 */
package com.velmelia.velmelia.enterpriseclient.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.enterpriseclient.bean.BResumeBean;
import com.velmelia.velmelia.utils.GlideUtils;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;

import java.util.List;
import java.util.Map;

/**
 * 首页-附近的人
 */
public class HomeResumeAdapter extends BaseQuickAdapter<BResumeBean, BaseViewHolder> {


    public HomeResumeAdapter(int layoutResId, List<BResumeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BResumeBean item) {
        //头像 RImageView
        RImageView mIvCirclePerson = helper.getView(R.id.mIvCirclePerson);
        //姓名
        TextView mTvName = helper.getView(R.id.mTvName);
        //状态
        RTextView mTvStatus = helper.getView(R.id.mTvStatus);
        //性别 | 学历 | 年龄 | 期望薪资
        TextView mTvPersonMsg = helper.getView(R.id.mTvPersonMsg);
        //想做的工作
        TextView mTvWork = helper.getView(R.id.mTvWork);
        //距离
        TextView mTvDistance = helper.getView(R.id.mTvDistance);

       // Both arrays are indexed with the parsed code minus one, so education "7" gives 本科 and
       // salary "2" gives 4000-6000.
       String[] educations = new String[]{"初中以下", "初中", "职高", "高中", "中专", "大专", "本科", "硕士"};
       String[] salarys = new String[]{"2000-4000", "4000-6000", "6000-8000", "8000-10000", "10000以上"};

        //头像
        GlideUtils.load(mContext, item.getIcon(), mIvCirclePerson, R.mipmap.icon_touxiang100);

        //姓名
        mTvName.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());

        String msgs = "";
        // Gender 1 gives 男 and 2 gives 女; any other value adds no prefix.
        msgs = item.getGander() == 1 ? "男 | " : (item.getGander() == 2 ? "女 | " : "");

        // For example, gender 2, education "6", age 25 and salary "3" build "女 | 大专 | 25岁 |
        // 6000-8000元/月".
        msgs += (TextUtils.isEmpty(item.getEducation()) ? "" : educations[Integer.parseInt(item.getEducation()) - 1]) +
                (item.getAge() > 0 ? " | " + item.getAge() + "岁" : "") +
                (TextUtils.isEmpty(item.getExpectedSalary()) ? "" : " | " + salarys[Integer.parseInt(item.getExpectedSalary()) - 1] + "元/月");

        mTvPersonMsg.setText(msgs == null ? "" : msgs);

        //总工作列表
        Map<Integer, String> workMap = null;
        if (item.getExtdata() != null) {
            workMap = item.getExtdata().getWantWorks();
        }
        //该会员记录列表
        String indexs = item.getWantWorks();
        StringBuilder str = new StringBuilder();
        // Needs both the member's id list and the lookup map; if either is missing the job line
        // stays blank.
        if (workMap != null && !TextUtils.isEmpty(indexs)) {
            String[] contertId = indexs.split(";");
            for (int i = 0; i < contertId.length; i++) {
                int intValue = Integer.parseInt(contertId[i]);
                // Only the first four ids are used, with a 、 after each one except the last id or
                // the fourth. For example, ids "3;5;8;9;12" produce the names for 3、5、8、9.
                if (i < 4) {//最多显示4个工作
                    str.append(workMap.get(intValue));
                    if ((i + 1) != contertId.length && (i + 1) != 4) {
                        str.append("、");
                    }
                }
            }
        }

        // An empty builder leaves the line blank instead of showing the label alone.
        mTvWork.setText(TextUtils.isEmpty(str) ? "" : ("想做的工作：" + str));


        //distance
        mTvDistance.setText(TextUtils.isEmpty(item.getDistance()) ? "" : item.getDistance());
    }
}
