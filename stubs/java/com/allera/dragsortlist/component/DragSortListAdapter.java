package com.allera.dragsortlist.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for dragsortlist's DragSortListAdapter (not served here): lists mList through the
 * subclass's holders. Out of edit mode a tap on the content calls onItemClick; in edit mode
 * (setEdit) it calls onItemClickEdit, the pre-delete and sort views show, pre-delete reveals the
 * delete view, delete removes the item (onItemRemove), and dragging the sort handle (or
 * onItemMove) swaps items, calling swapped(from, to) before mList changes.
 */
public abstract class DragSortListAdapter<T> extends RecyclerView.Adapter<DragSortItemViewHolder> {
    protected Context mContext;
    protected List<T> mList;
    private boolean mEdit;
    private ItemTouchHelper mTouchHelper;

    public DragSortListAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list;
    }

    public abstract DragSortItemViewHolder onCreateDragSortItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindDragSortItemViewHolder(DragSortItemViewHolder holder, int position);

    public abstract void swapped(int fromPosition, int toPosition);

    public abstract void onItemRemove(T item);

    public abstract void onItemClick(T item);

    public abstract void onItemClickEdit(T item);

    public boolean isEdit() {
        return mEdit;
    }

    /** 进入/退出编辑（排序、删除）状态 */
    public void setEdit(boolean edit) {
        mEdit = edit;
        notifyDataSetChanged();
    }

    /** 交换两项：先回调 swapped，再改 mList */
    public void onItemMove(int fromPosition, int toPosition) {
        swapped(fromPosition, toPosition);
        Collections.swap(mList, fromPosition, toPosition);
        if (Math.abs(fromPosition - toPosition) == 1) {
            notifyItemMoved(fromPosition, toPosition);
        } else {
            notifyItemChanged(fromPosition);
            notifyItemChanged(toPosition);
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public DragSortItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final DragSortItemViewHolder holder = onCreateDragSortItemViewHolder(parent, viewType);
        holder.vContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getBindingAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                if (mEdit) {
                    onItemClickEdit(mList.get(pos));
                } else {
                    onItemClick(mList.get(pos));
                }
            }
        });
        if (holder.vPreDelete != null && holder.vDelete != null) {
            holder.vPreDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.vDelete.setVisibility(View.VISIBLE);
                }
            });
            holder.vDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getBindingAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        T item = mList.remove(pos);
                        notifyItemRemoved(pos);
                        onItemRemove(item);
                    }
                }
            });
        }
        if (holder.vSort != null) {
            holder.vSort.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (mEdit && mTouchHelper != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        mTouchHelper.startDrag(holder);
                    }
                    return false;
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(DragSortItemViewHolder holder, int position) {
        setVisible(holder.vPreDelete, mEdit);
        setVisible(holder.vSort, mEdit);
        setVisible(holder.vDelete, false);
        onBindDragSortItemViewHolder(holder, position);
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView rv, RecyclerView.ViewHolder vh) {
                return mEdit ? makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) : 0;
            }

            @Override
            public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                onItemMove(from.getBindingAdapterPosition(), to.getBindingAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder vh, int direction) {
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder vh, int actionState) {
                super.onSelectedChanged(vh, actionState);
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && vh instanceof ItemTouchHelperViewHolder) {
                    ((ItemTouchHelperViewHolder) vh).onItemSelected();
                }
            }

            @Override
            public void clearView(RecyclerView rv, RecyclerView.ViewHolder vh) {
                super.clearView(rv, vh);
                if (vh instanceof ItemTouchHelperViewHolder) {
                    ((ItemTouchHelperViewHolder) vh).onItemClear();
                }
            }
        });
        mTouchHelper.attachToRecyclerView(recyclerView);
    }
}
