/*
 * Binds each resume row to an optional title and a two-column grid of nested SkillAdapter items.
 * Tapping an inner item toggles its status between 1 and 0 and posts an "addId" EventBus message.
 * One selectCount is shared by all rows and capped at selectCountMaxNum, so callers should seed it
 * with setSelectData and may change the cap before the user taps. firstPosition is set only from
 * outside and is passed to the registered listener with each tapped index.
 */
package com.velmelia.velmelia.userclient.activity.mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.userclient.entity.ProvinceCityBean;
import com.velmelia.velmelia.userclient.entity.ResumeLevelBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ResumeWork2Adapter extends BaseQuickAdapter<ResumeLevelBean, BaseViewHolder> {

    private List<ResumeLevelBean> data;
    private SkillAdapter skillAdapter;
    /**
     * selectCount counts selected items across every row, not per row; firstPosition is only read
     * back and forwarded to the listener.
     */
    private int firstPosition, selectCount;
    /**
     * The default cap of 5 applies until selectCountMaxNum(int) replaces it.
     */
    private int selectCountMaxNum = 5;

    public ResumeWork2Adapter(int layoutResId, List<ResumeLevelBean> data) {
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, ResumeLevelBean item) {
        TextView mTvTitle = helper.getView(R.id.mTvTitle);
        RecyclerView mRvWork = helper.getView(R.id.mRvWork);

        String title = item.getTitle();
        mTvTitle.setText(TextUtils.isEmpty(title) ? "" : title);
        // A null or empty title hides the header, so the row shows only its grid.
        mTvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);

        List<ProvinceCityBean.DataBean> data = item.getResumeBean();

        // Each bind builds a new layout manager and SkillAdapter over the row's own bean list, so
        // status changes made on those beans show after a notify.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        mRvWork.setLayoutManager(gridLayoutManager);
        skillAdapter = new SkillAdapter(R.layout.recycle_item_skill, data);
        mRvWork.setAdapter(skillAdapter);
        skillAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int index) {

                KLog.a("ClassifyActivity-index=" + index);
                KLog.a("ClassifyActivity-firstPosition=" + firstPosition);
                KLog.a("ClassifyActivity-selectCount=" + selectCount);
                // The listener runs before the toggle, so it fires even when the cap check below
                // then rejects the selection.
                if (onItemClickListener != null) {
                    onItemClickListener.success(index, firstPosition);
                }

                // The clicked item is looked up in the list of the row that was tapped.
                ProvinceCityBean.DataBean twoLevelBean = data.get(index);
                setTwoBeanNotify(twoLevelBean);
            }
        });
    }

    private void setTwoBeanNotify(ProvinceCityBean.DataBean twoBean) {

        KLog.a("ClassifyActivity-getId=" + twoBean.getId());
        KLog.a("ClassifyActivity-getStatus=" + twoBean.getStatus());
        KLog.a("ClassifyActivity-getName=" + twoBean.getName());

        KLog.a("ClassifyActivity-MaxNum=" + selectCountMaxNum);
        KLog.a("ClassifyActivity-selectCount=" + selectCount);
        //二级领域取消选择 再次点击
        if (twoBean.getStatus() == 1) {
            twoBean.setStatus(0);
            // The first array element is "2" for a removal and "1" for an addition, followed by
            // the id as text and the name; e.g. deselecting id 7 named "A" posts {"2","7","A"}.
            EventBus.getDefault().post(new NetUtils.MessageEvent("addId",
                    new String[]{"2", String.valueOf(twoBean.getId()), twoBean.getName()}));
            --selectCount;
        } else {
            // The cap is checked before the status changes: with a cap of 5 and a count of 5, a
            // sixth tap shows the toast and leaves the bean unselected.
            if (selectCount >= selectCountMaxNum) {
                ToastUtils.showShort("最多选择" + selectCountMaxNum + "项");
                return;
            }
            twoBean.setStatus(1);
            EventBus.getDefault().post(new NetUtils.MessageEvent("addId",
                    new String[]{"1", String.valueOf(twoBean.getId()), twoBean.getName()}));
            ++selectCount;
        }

        if (skillAdapter != null) {
            // The outer notify rebinds the rows and the inner notify redraws the current grid, so
            // the new selection colors appear.
            notifyDataSetChanged();
            skillAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Pass the number of items already marked with status 1; otherwise counting starts at 0 and
     * the cap check undercounts.
     */
    public void setSelectData(int selectCount) {
        this.selectCount = selectCount;
        KLog.a("selectCount=" + selectCount);
    }

    /**
     * A new cap applies only to later selections; items that are already selected stay selected.
     */
    public void selectCountMaxNum(int selectCountMaxNum) {
        this.selectCountMaxNum = selectCountMaxNum;
    }

    public int getFirstPosition() {
        return firstPosition;
    }

    public void setFirstPosition(int firstPosition) {
        this.firstPosition = firstPosition;
    }

    private OnChildClickListener onItemClickListener;

    public void setOnChildPositionListener(OnChildClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the tapped index within the inner grid, together with the adapter's firstPosition.
     */
    public interface OnChildClickListener {
        void success(int index, int firstPosition);
    }
}
