package com.allera.dragsortlist.component;

/**
 * 当ItemViewHolder是ItemTouchHelperViewHolder的子类时，在ItemTouch生成操作时
 * 如果此时的ItemViewHolder被选中，或者拖动结束，会回调此类的两个方法
 * Interface to notify an item ViewHolder of relevant callbacks from an
 * ItemTouchHelper callback.
 */
public interface ItemTouchHelperViewHolder {

    /**
     * Called when the ItemTouchHelper first registers an
     * item as being moved or swiped.
     * Implementations should update the item view to indicate its active state.
     */
    void onItemSelected();


    /**
     * Called when the ItemTouchHelper has completed the
     * move or swipe, and the active item state should be cleared.
     */
    void onItemClear();
}
