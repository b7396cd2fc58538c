/*
 * Shows a bottom sheet listing position entries and passes the tapped entry to a listener that the
 * caller supplies. The list constructor stores the context and the data. onCreate then sets up the
 * window, builds the RecyclerView with an adapter bound to that same list, and routes item clicks
 * to the listener. setConfirmListener returns the dialog, so it can be chained before show(). The
 * click handler reads the listener field at tap time, so a listener set after creation is still
 * used. Tapping an entry does not dismiss the dialog.
 */
package com.velmelia.velmelia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.enterpriseclient.bean.PositionHeadersBean;

import java.util.List;
import java.util.Map;

public class StationCommunicationDialog extends Dialog {

    private Context context;
    private RecyclerView mRecyclerView;
    /**
     * Shared with the adapter, so each click position indexes the same list the rows were built
     * from.
     */
    private List<PositionHeadersBean.DataBean> data;
    private ConfirmListener listener;

    public StationCommunicationDialog(Context context, int themeResId) {
        super(context, R.style.MessageDelDialog);

    }

    public StationCommunicationDialog(Context context, List<PositionHeadersBean.DataBean> data) {
        super(context, R.style.MessageDelDialog);
        this.context = context;
        this.data = data;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first: requestWindowFeature has to come before setContentView, and
        // findViewById below only finds views once the layout is set.
        initView();

        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setNestedScrollingEnabled(false);

        StationCommunicationAdapter adapter = new StationCommunicationAdapter(R.layout.recycle_item_station_communication, data);

        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter holds the same list, so data.get(position) is the bean of the tapped
                // row; with no listener set, the tap does nothing.
                if (StationCommunicationDialog.this.listener != null) {
                    StationCommunicationDialog.this.listener.onConfirm(data.get(position));
                }
            }
        });

    }

    /**
     * Window setup: no title bar, dismissal on an outside touch, a slide animation, and bottom
     * gravity with full width and content height, so the dialog sits as a sheet along the bottom
     * edge.
     */
    private void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_station_communication);
        setCanceledOnTouchOutside(true);
        Window win = this.getWindow();
        win.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public interface ConfirmListener {
        void onConfirm(PositionHeadersBean.DataBean data);
    }

    public StationCommunicationDialog setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Static, so it keeps no reference to the dialog; it binds each bean to one row of the item
     * layout.
     */
    private static class StationCommunicationAdapter extends BaseQuickAdapter<PositionHeadersBean.DataBean, BaseViewHolder> {

        private StationCommunicationAdapter(int layoutResId, List<PositionHeadersBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PositionHeadersBean.DataBean item) {
            TextView mTvName = helper.getView(R.id.mTvName);
            TextView mTvPersonMsg = helper.getView(R.id.mTvPersonMsg);
            TextView mTvPrice = helper.getView(R.id.mTvPrice);
            // A null or empty position name is shown as an empty string.
            mTvName.setText(TextUtils.isEmpty(item.getPositionName()) ? "" : item.getPositionName());

            // Each value overwrites the previous text, so only the last value the map iterates
            // stays visible; with a null or empty map the view keeps whatever text it already had.
            Map<Integer, String> map = item.getWorkLabel();
            if (map != null && map.size() > 0) {
                for (String value : map.values()) {
                    mTvPersonMsg.setText(value);
                }
            }

            // Shows the salary range as begin-end plus the monthly unit, so 3000 and 5000 give
            // 3000-5000元/月.
            mTvPrice.setText(item.getSalaryBegin() + "-" + item.getSalaryEnd() + "元/月");

        }
    }

}
