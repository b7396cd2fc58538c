package com.velmelia.velmelia.widget.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * View-based source for wheel items. Unlike WheelAdapter, each item is built as a View, and a
 * recycled convertView is offered for reuse. A separate empty item view comes from getEmptyItem.
 * Registered observers are told when the data set changes, so callers should unregister when they
 * no longer listen.
 */
public interface WheelViewAdapter {


    /**
     * Gets items count.
     *
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Get a View that displays the data at the specified position in the data set. You can either
     * create a View manually or inflate it from an XML layout file. When the View is inflated, the
     * parent View (GridView, ListView...) will apply layout parameters defined in the cells XML file
     * to the cell View. You can create or use the convertView to save memory
     *
     * @param index       The item index
     * @param convertView The old view to reuse, if possible. Note: You should check that this view
     *                    is non-null and of an appropriate type before using. If it is not possible to convert this view
     *                    to display the correct data, this method can create a new view.
     * @param parent      The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Gets empty item.
     *
     * @param convertView the old view to reuse if possible
     * @param parent      the parent that this view will eventually be attached to
     * @return the empty item
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     *
     * @param observer the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has been registered with this adapter.
     *
     * @param observer the object to unregister
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
