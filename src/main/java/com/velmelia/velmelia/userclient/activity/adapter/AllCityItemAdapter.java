package com.velmelia.velmelia.userclient.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmelia.velmelia.R;
import com.velmelia.velmelia.userclient.entity.AllCityBean;

import java.util.List;

/**
 * Feeds a ListView of cities grouped by the first character of each key. A letter header is shown
 * only on the first row of each group. getSectionForPosition turns a row into the char code of its
 * key's first character, and getPositionForSection finds the first row whose uppercased key starts
 * with that code. Every key must be non-empty, because both methods read charAt(0).
 */
public class AllCityItemAdapter extends BaseAdapter {
    private Context mContext;
    private List<AllCityBean> list;

    public AllCityItemAdapter(Context mContext, List<AllCityBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        // Rows are recycled: a new row inflates the layout and stores its views in a ViewHolder
        // tag, and a recycled row takes them back from the tag instead of calling findViewById
        // again.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_allcity_child_item, null);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.title_allactivity_item);
            viewHolder.tvLetter = (TextView) convertView.findViewById(R.id.catalog_allactivity_item);
            viewHolder.ll = (RelativeLayout) convertView.findViewById(R.id.ll_allactivity_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        int section = getSectionForPosition(position);

        // With keys A, A, B, row 0 gives section 65, which first appears at index 0, so its header
        // shows. Row 1 also maps to index 0, so its header is hidden. Row 2 maps to 66, first seen
        // at 2, so it shows B.
        if (position == getPositionForSection(section)) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(list.get(position).getKey());
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }
        viewHolder.tvTitle.setText(this.list.get(position).getCityName());

        return convertView;
    }


    final static class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
        RelativeLayout ll;
    }

    /**
     * Replaces the backing list reference rather than copying it, then redraws the rows.
     */
    public void updateListView(List<AllCityBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getSectionForPosition(int position) {
        return list.get(position).getKey().charAt(0);
    }

    /**
     * A linear scan over all rows on each call, so every getView costs O(n); it returns -1 when no
     * key starts with the section code.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getKey();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }
}
