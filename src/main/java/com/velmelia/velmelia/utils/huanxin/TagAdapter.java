/*
 * BaseAdapter that keeps its own copy of a data list and renders each item as the text of tv_tag
 * in an inflated item_flow_tag layout. clearAndAndAll swaps the contents and notifies observers,
 * which is how a FlowTagLayout holding this adapter rebuilds its tags.
 */
package com.velmelia.velmelia.utils.huanxin;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velmelia.velmelia.R;
import com.velmelia.velmelia.userclient.entity.FilterPositionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * FlowTagLayout 的标签适配器：每个数据项一个文字标签。FilterPositionBean 显示其名称（name，没有时用 sortName），其余显示 toString。
 */
public class TagAdapter<T> extends BaseAdapter {
    private final Context mContext;
    private final List<T> mDataList = new ArrayList<>();

    public TagAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the data is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating with the parent but without attaching lets the parent generate layout params
        // from the item's XML attributes; a recycled view is reused as it is.
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_flow_tag, parent, false);
        TextView textView = view.findViewById(R.id.tv_tag);
        T t = mDataList.get(position);
        if (t instanceof FilterPositionBean) {
            FilterPositionBean bean = (FilterPositionBean) t;
            textView.setText(TextUtils.isEmpty(bean.getName()) ? bean.getSortName() : bean.getName());
        } else {
            // A null item shows empty text rather than "null".
            textView.setText(t == null ? "" : String.valueOf(t));
        }
        return view;
    }

    /**
     * 换成新数据并刷新
     */
    public void clearAndAndAll(List<T> datas) {
        mDataList.clear();
        // A null list just clears the adapter.
        if (datas != null) {
            mDataList.addAll(datas);
        }
        notifyDataSetChanged();
    }
}
