/*
 * Bottom-anchored dialog that lists pack-cluster items in a RecyclerView through an
 * AutoRollAdapter, at three fifths of the screen height. The adapter is built on the same list
 * object the dialog holds, so notifyDataList replaces that list's contents in place and asks the
 * adapter to redraw. dismiss lets the adapter release its resources through onDestroy before
 * closing.
 */
package com.velmelia.velmelia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmelia.velmelia.R;
import com.velmelia.velmelia.enterpriseclient.bean.PositionHeadersBean;
import com.velmelia.velmelia.userclient.entity.PackClusterBean;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.widget.timer.AutoRollAdapter;

import java.util.ArrayList;
import java.util.List;

public class AllPackClusterDialog extends Dialog {

    private Context context;
    private ConfirmListener listener;
    private List<PackClusterBean> list = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private AutoRollAdapter mAdapter;

    /**
     * Uses the fixed dialog style whatever themeResId is, and starts with an empty list until
     * notifyDataList fills it.
     */
    public AllPackClusterDialog(Context context, int themeResId) {
        super(context, R.style.MessageDelDialog);
        this.context = context;

    }

    public AllPackClusterDialog(Context context, List<PackClusterBean> list) {
        super(context, R.style.MessageDelDialog);
        this.context = context;
        // Keeps the caller's list by reference, so notifyDataList later clears and refills that
        // same object.
        this.list = list;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must come first: it requests the no-title feature before setting the content
        // view, and the findViewById calls below need that content.
        initView();

        TextView mTvTitle = findViewById(R.id.mTvTitle);
        TextView mTvClose = findViewById(R.id.mTvClose);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        // For a 2000-pixel-tall screen this is 2000 × 3 / 5 = 1200 pixels, the same height given
        // to the window.
        mRecyclerView.setMinimumHeight(CommonUtils.getScreenHeightPixels(context) * 3 / 5);

        mTvTitle.setText("可参与的拼团");
        mTvClose.setVisibility(View.VISIBLE);
        mTvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        initTimeView();
    }

    private void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_station_communication);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = CommonUtils.getScreenHeightPixels(context) * 3 / 5;
        window.setAttributes(params);//必须让属性生效才可以
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void dismiss() {
        // The adapter is still null if the dialog is dismissed before onCreate has run.
        if(mAdapter!=null) {
            mAdapter.onDestroy();
        }
        super.dismiss();
    }

    public void notifyDataList(List<PackClusterBean> mList) {
        // Copying first keeps the data when mList is the very list held here, which clear would
        // otherwise empty before addAll.
        List<PackClusterBean> items = new ArrayList<>(mList);
        list.clear();
        list.addAll(items);
        // Before onCreate there is no adapter; the new data waits in list and appears when
        // initTimeView builds the adapter over it.
        if(mRecyclerView!=null&&mAdapter!=null) {
            mAdapter.notifyDataSetChanged();
        }


    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public AllPackClusterDialog setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ConfirmListener {
        void onConfirm(PositionHeadersBean.DataBean sel);
    }


    private void initTimeView() {
        // The adapter receives list itself, not a copy, which is why in-place updates show after
        // notifyDataSetChanged.
        mAdapter = new AutoRollAdapter(context, list, 1);
        mRecyclerView.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter.notifyDataSetChanged();
    }
}
