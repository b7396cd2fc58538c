/*
 * Binds selectable name chips. Each chip shows a name, followed by a second line from getCt1 when
 * that value is present, and an item with status 1 is drawn as selected.
 */
package com.velmelia.velmelia.userclient.activity.mine.adapter;

import android.text.TextUtils;
import android.util.TypedValue;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevex.baselibrary.utils.SpannableStringUtils;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.userclient.entity.ProvinceCityBean;
import com.velmelia.velmelia.utils.CommonUtils;
import com.ruffian.library.widget.RTextView;

import java.util.List;

public class ResumeSearchAdapter extends BaseQuickAdapter<ProvinceCityBean.DataBean, BaseViewHolder> {
    public ResumeSearchAdapter(int layoutResId, List<ProvinceCityBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProvinceCityBean.DataBean item) {
        RTextView mTvName = helper.getView(R.id.mTvName);
        // The size is set on every bind so all recycled chips use 14sp.
        mTvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        // A null or empty name or second part becomes empty text. The newline is added only when
        // the second part exists.
        mTvName.setText(SpannableStringUtils.getBuilder(TextUtils.isEmpty(item.getName())?"":item.getName())
        .append(TextUtils.isEmpty(item.getCt1())?"":"\n"+item.getCt1())
                .setBold()
                .setProportion(1.1f)
                .create());

        mTvName.getHelper().setSelected(false);
        // Taps are reported through the base adapter's child-click listener; this adapter only
        // reads status.
        helper.addOnClickListener(R.id.mTvName);
        // Status 1 selects the chip and colors it yellow. Any other value unselects it and uses
        // dark text.
        if(item.getStatus()==1){
            mTvName.setTextColor(CommonUtils.getColor(R.color.yellow400));
            mTvName.getHelper().setSelected(true);
        }else{
            mTvName.setTextColor(CommonUtils.getColor(R.color.black33));
            mTvName.getHelper().setSelected(false);
        }

    }
}
