/*
 * Adapts a list of sortable items to a drag-sort list whose rows have a content label, a
 * pre-delete area, a delete area and a sort handle. The base class builds rows through
 * onCreateDragSortItemViewHolder, binds them through onBindDragSortItemViewHolder, and reports
 * removal, click, edit and swap events through the overridden callbacks. Removal, click and edit
 * are forwarded to one optional listener; while none is set they are dropped. Each row's icon
 * switches between two images depending on the base class's edit mode.
 */
package com.velmelia.velmelia.userclient.main.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.gson.Gson;
import com.allera.dragsortlist.component.DragSortItemLayout;
import com.allera.dragsortlist.component.DragSortItemViewHolder;
import com.allera.dragsortlist.component.DragSortListAdapter;
import com.syvevex.baselibrary.utils.KLog;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.userclient.entity.CommonSortBean;

import java.util.List;

public class UseFulListAdapter extends DragSortListAdapter<CommonSortBean.DataBean> {
    /**
     * Single receiver for row events. It is null until setOnEditItemListener is called, and each
     * forwarding method checks it for null first.
     */
    private OnEditItemListener itemListener;

    public interface OnEditItemListener {
        void onItemRemove(CommonSortBean.DataBean item);

        void onItemClick(CommonSortBean.DataBean item);

        /**
         * 点击编辑
         */
        void onItemClickEdit(CommonSortBean.DataBean item);
    }

    /**
     * Replaces any earlier listener. Passing null stops all forwarding.
     */
    public void setOnEditItemListener(OnEditItemListener mRemoveListener) {
        this.itemListener = mRemoveListener;
    }

    public UseFulListAdapter(Context context, List<CommonSortBean.DataBean> usefulBeanList) {
        super(context, usefulBeanList);
    }


    /**
     * Tells the base class which child of recycle_useful_list fills each drag-sort role. Each
     * setter returns the view found by its id in the row.
     */
    private static class ViewHolder extends DragSortItemViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public DragSortItemLayout setItemLayout(View itemView) {
            return ((DragSortItemLayout) itemView.findViewById(R.id.item_layout));
        }

        @Override
        public View setContent(View itemView) {
            return itemView.findViewById(R.id.tv_name);
        }

        @Override
        public View setPreDelete(View itemView) {
            return itemView.findViewById(R.id.fl_pre_delete);
        }

        @Override
        public View setDelete(View itemView) {
            return itemView.findViewById(R.id.fl_delete);
        }

        @Override
        public View setSort(View itemView) {
            return itemView.findViewById(R.id.fl_sort);
        }

        @Override
        public void onItemSelected() {
            itemView.findViewById(R.id.mask).setVisibility(View.VISIBLE);
        }

        @Override
        public void onItemClear() {
            itemView.findViewById(R.id.mask).setVisibility(View.GONE);
        }
    }

    @Override
    public DragSortItemViewHolder onCreateDragSortItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.recycle_useful_list, parent, false);
        mImageView1 = itemView.findViewById(R.id.mImageView1);
        return new ViewHolder(itemView);
    }

    private AppCompatImageView mImageView1;

    @Override
    public void onBindDragSortItemViewHolder(DragSortItemViewHolder holder, int position) {
        // The icon is looked up in this holder's own layout on every bind, so the image set below
        // lands on the row being bound.
        AppCompatImageView mImageView1 = holder.dragSortItemLayout.findViewById(R.id.mImageView1);
        TextView vContent = (TextView) holder.vContent;
        FrameLayout vSort = (FrameLayout) holder.vSort;
        // position indexes mList directly, so it must be below the list's current size.
        vContent.setText(mList.get(position).getContent());
        // Edit mode shows icon_paixu, otherwise icon_bianji_useful. A row already on screen
        // changes only when it is bound again.
        mImageView1.setBackgroundResource(isEdit() ? R.mipmap.icon_paixu : R.mipmap.icon_bianji_useful);

    }

    @Override
    public void onItemRemove(CommonSortBean.DataBean item) {
        if (itemListener == null)
            return;
        itemListener.onItemRemove(item);
    }

    /**
     * 两个item交换回调
     */
    @Override
    public void swapped(final int fromPosition, int toPosition) {
        // Logs both positions and then the whole list serialized as JSON through Gson. Reading the
        // two items throws IndexOutOfBoundsException if either position is outside mList.
        KLog.a("fromPosition=" + fromPosition);
        KLog.a("toPosition=" + toPosition);

        CommonSortBean.DataBean bean = mList.get(fromPosition);
        CommonSortBean.DataBean bean1 = mList.get(toPosition);

        KLog.a("未排序过的=" + (new Gson().toJson(mList)));

    }

    @Override
    public void onItemClick(CommonSortBean.DataBean item) {
        // Click events are forwarded unchanged to the listener, the same way as removal and edit.
        if (itemListener == null)
            return;
        itemListener.onItemClick(item);
    }

    @Override
    public void onItemClickEdit(CommonSortBean.DataBean item) {
        if (itemListener == null)
            return;
        itemListener.onItemClickEdit(item);
    }
}
