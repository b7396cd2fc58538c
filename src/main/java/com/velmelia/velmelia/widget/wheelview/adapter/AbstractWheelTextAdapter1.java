/*
 * Fills each wheel item from one layout resource and writes the subclass's text into it. The same
 * layout with empty text serves as the blank item shown past the ends of the data. A convertView
 * passed in is reused instead of inflating a new one.
 */
package com.velmelia.velmelia.widget.wheelview.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字滚轮的适配器基类：每项由 itemResource 布局填充，文字写进其中 id 为 itemTextResource 的
 * TextView（没设 id 时布局本身须是 TextView）。子类给出条数和每项文字。
 */
public abstract class AbstractWheelTextAdapter1 implements WheelViewAdapter {
    /**
     * When no text id is set, the inflated root itself is cast to TextView.
     */
    protected static final int NO_RESOURCE = 0;

    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResourceId;
    /**
     * Looked up again on every getItem call, so it must be set before items are built.
     */
    protected int itemTextResourceId = NO_RESOURCE;
    private final List<DataSetObserver> datasetObservers = new ArrayList<>();

    protected AbstractWheelTextAdapter1(Context context, int itemResource) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.inflater = LayoutInflater.from(context);
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    /**
     * 第 index 项的文字
     */
    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // An index out of range returns null, which WheelView skips.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            // Inflated without attaching (false), because the caller adds the view itself.
            convertView = inflater.inflate(itemResourceId, parent, false);
        }
        // If the id is set but not in the layout, findViewById gives null and the item is returned
        // without text.
        TextView textView = itemTextResourceId == NO_RESOURCE ? (TextView) convertView
                : (TextView) convertView.findViewById(itemTextResourceId);
        if (textView != null) {
            CharSequence text = getItemText(index);
            textView.setText(text == null ? "" : text);
        }
        return convertView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(itemResourceId, parent, false);
        }
        TextView textView = itemTextResourceId == NO_RESOURCE ? (TextView) convertView
                : (TextView) convertView.findViewById(itemTextResourceId);
        if (textView != null) {
            // Clearing matters because a reused view may still show an earlier item's text.
            textView.setText("");
        }
        return convertView;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Kept in registration order; adding the same observer twice stores it twice, and one
        // remove call takes out one copy.
        datasetObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        datasetObservers.remove(observer);
    }
}
