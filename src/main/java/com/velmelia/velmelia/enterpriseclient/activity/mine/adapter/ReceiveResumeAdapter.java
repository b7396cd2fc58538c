/*
 * Renders one received resume per row. convert turns numeric codes into text through indexed,
 * joins the non-empty pieces with join, and shows the position, time and an unseen marker from
 * extdata. Phone and reject taps are child clicks for the adapter's listener.
 */
package com.velmelia.velmelia.enterpriseclient.activity.mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevex.baselibrary.utils.MyDateUtils;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.enterpriseclient.bean.BResumeBean;
import com.velmelia.velmelia.utils.GlideUtils;

import java.util.List;

/**
 * 收到的简历：头像、姓名、性别/学历/年龄/期望薪资、投递的岗位与时间，未查看的显示红点。
 * “收到的”页（status 0）可标为不合适（mTvNo），两页都能打电话（mTvCallPhone）。
 */
public class ReceiveResumeAdapter extends BaseQuickAdapter<BResumeBean, BaseViewHolder> {
    /**
     * A code maps to the entry at code minus 1, so "1" is the first entry and "8" the last.
     */
    private static final String[] EDUCATIONS = {"初中以下", "初中", "职高", "高中", "中专", "大专", "本科", "硕士"};
    private static final String[] SALARYS = {"2000-4000", "4000-6000", "6000-8000", "8000-10000", "10000以上"};

    public ReceiveResumeAdapter(int layoutResId, List<BResumeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BResumeBean item) {
        ImageView mIvCirclePerson = helper.getView(R.id.mIvCirclePerson);
        GlideUtils.loadDefaultHead(mContext, item.getIcon(), mIvCirclePerson);
        helper.setText(R.id.mTvName, TextUtils.isEmpty(item.getName()) ? "" : item.getName());

        // 学历、薪资是从 1 开始的序号，超出范围或不是数字时不显示
        String msg = item.getGander() == 1 ? "男" : (item.getGander() == 2 ? "女" : "");
        String education = indexed(EDUCATIONS, item.getEducation());
        msg = join(msg, education);
        msg = join(msg, item.getAge() > 0 ? item.getAge() + "岁" : "");
        String salary = indexed(SALARYS, item.getExpectedSalary());
        msg = join(msg, TextUtils.isEmpty(salary) ? "" : salary + "元/月");
        // Example: gander 1, education "7", age 0 and salary "" give "男 | 本科"; gander 0 with
        // education "2" gives "初中".
        helper.setText(R.id.mTvPersonMsg, msg);

        BResumeBean.ExtdataBean extdata = item.getExtdata();
        String positionName = extdata == null || TextUtils.isEmpty(extdata.getPositionName()) ? "" : extdata.getPositionName();
        helper.setText(R.id.mTvPosition, TextUtils.isEmpty(positionName) ? "" : "投递岗位：" + positionName);
        helper.setText(R.id.mTvTime, extdata == null || extdata.getCreateDate() <= 0 ? ""
                : MyDateUtils.getDate(extdata.getCreateDate(), "yyyy-MM-dd HH:mm"));
        // The red marker shows only when extdata exists and notSeeState is 0; a null extdata also
        // blanks the position and the time.
        helper.getView(R.id.mViewNew).setVisibility(extdata != null && extdata.getNotSeeState() == 0 ? View.VISIBLE : View.GONE);

        // mTvNo is shown only for status 0, while its click listener is registered on every row.
        helper.getView(R.id.mTvNo).setVisibility(item.getStatus() == 0 ? View.VISIBLE : View.GONE);
        helper.addOnClickListener(R.id.mTvCallPhone);
        helper.addOnClickListener(R.id.mTvNo);
    }

    /**
     * Parses a 1-based code after trimming: " 3 " maps to values[2]; "0", "abc", or "9" against
     * eight values all map to "".
     */
    private static String indexed(String[] values, String index) {
        if (TextUtils.isEmpty(index)) {
            return "";
        }
        try {
            int i = Integer.parseInt(index.trim()) - 1;
            return i >= 0 && i < values.length ? values[i] : "";
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * Skips empty parts so no leading or doubled separator appears: join("", "本科") is "本科" and
     * join("男", "") is "男".
     */
    private static String join(String a, String b) {
        if (TextUtils.isEmpty(a)) {
            return b;
        }
        return TextUtils.isEmpty(b) ? a : a + " | " + b;
    }
}
