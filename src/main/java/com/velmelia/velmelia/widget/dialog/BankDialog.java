/*
 * Shows a wheel picker of bank cards at the bottom of the screen and reports the chosen bank name
 * and id through OnSureListening. This Dialog is only a handle: init builds a second Dialog,
 * mCameraDialog, which holds the layout and is the one that show, hide and the buttons act on. The
 * selection lives in whereTitle and whereBankCode. It is seeded from the first list entry, updated
 * by the wheel's changing listener, and read when sure is tapped.
 */
package com.velmelia.velmelia.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmelia.velmelia.R;
import com.velmelia.velmelia.userclient.entity.BankCardManagerBean;
import com.velmelia.velmelia.widget.wheelview.OnWheelChangedListener;
import com.velmelia.velmelia.widget.wheelview.WheelView;
import com.velmelia.velmelia.widget.wheelview.adapter.AbstractWheelTextAdapter1;

import java.util.List;

public class BankDialog extends Dialog {

    private Context ctx;
    /**
     * The dialog that is actually displayed; every window setting, button and the wheel belong to
     * it, not to this Dialog.
     */
    private Dialog mCameraDialog;
    //监听
    OnSureListening mOnSureListening;
    private WheelView mWheelViewString;
    private TextView mTvCancel, mTvSure;
    /**
     * The reported title when the list is null or empty; whereBankCode then stays 0.
     */
    private String whereTitle = "招商银行";
    private long whereBankCode;
    private StringAdapter adapter;
    private List<BankCardManagerBean.DataBean> list;

    public BankDialog(Context context, List<BankCardManagerBean.DataBean> list) {
        super(context);
        this.ctx = context;
        this.list = list;
        init(context);
    }

    /**
     * The context must be an Activity, since it is cast to one to read the display size; any other
     * Context throws ClassCastException.
     */
    public void init(Context act) {
        // initView reads list, so the constructor must assign list before it calls init.
        mCameraDialog = new Dialog(act, R.style.ActionSheetDialogStyle);
        // 填充对话框的布局
        LinearLayout mDialogLayout = (LinearLayout) LayoutInflater.from(act).inflate(R.layout.dialog_layout_default, null);
        //设置初始化item
        initView(mDialogLayout);

        // 将布局设置给Dialog
        mCameraDialog.setContentView(mDialogLayout);

        mDialogLayout.setBottom(20);
        mCameraDialog.setContentView(mDialogLayout);

        Window dialogWindow = mCameraDialog.getWindow();
        // 获得窗体对象
        dialogWindow.setGravity(Gravity.BOTTOM);// 设置Dialog从窗体底部弹出
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();// 获得窗口属性
        lp.y = 20;// 设置Dialog距离底部的距离
        dialogWindow.setAttributes(lp);
        if (mCameraDialog != null) {
            boolean showing = mCameraDialog.isShowing();
        }
        // 获取屏幕高度
        Display defaultDisplay = ((Activity) act).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp1 = mCameraDialog.getWindow().getAttributes();
        // Sizes are in pixels of the default display. On a 1080×1920 screen, 1920×0.32 = 614.4
        // truncates to a height of 614, and 1080×0.95 = 1026 gives the width.
        lp1.height = (int) ((defaultDisplay.getHeight() * 0.32));// 高度设置为屏幕的0.32
        lp1.width = (int) (defaultDisplay.getWidth() * 0.95);// 宽度设置为屏幕的0.95
        mCameraDialog.getWindow().setAttributes(lp1);
    }

    @Override
    public void show() {
        // show and hide act on the inner dialog, and only when its showing state differs, so
        // repeated calls do nothing.
        if (mCameraDialog != null && !mCameraDialog.isShowing()) {
            mCameraDialog.show();
        }
    }

    @Override
    public void hide() {
        if (mCameraDialog != null && mCameraDialog.isShowing()) {
            mCameraDialog.hide();
        }
    }

    private void initView(LinearLayout mDialogLayout) {
        //滚动的条目
        mWheelViewString = (WheelView) mDialogLayout.findViewById(R.id.mWheelViewBank);
        //确定和取消按钮
        mTvSure = (TextView) mDialogLayout.findViewById(R.id.tv_distribution_sure);
        mTvCancel = (TextView) mDialogLayout.findViewById(R.id.tv_distribution_cancel);

        //设置初始化item值
        if (list != null && list.size() > 0) {

            // Seeding with the first item means a sure tap without scrolling still reports a real
            // bank and id.
            whereTitle = list.get(0).getBankName();
            whereBankCode = list.get(0).getId();
            adapter = new StringAdapter(ctx, list);
            mWheelViewString.setViewAdapter(adapter);
            mWheelViewString.setVisibleItems(5);
            mWheelViewString.setCurrentItem(0);
        }
        //取消的点击事件
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the inner dialog without calling the listener, so the caller gets
                // no result.
                mCameraDialog.dismiss();
            }
        });
        //确定的点击事件
        mTvSure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Sends whatever whereTitle and whereBankCode hold at tap time;
                // setmOnSureListening must be called before this button is used.
                mOnSureListening.onSure(whereTitle,whereBankCode);

                mCameraDialog.dismiss();
            }
        });

        mWheelViewString.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                //更新文字
                if (adapter != null && list.size() > 0 && list != null) {
                    // Both values are read at the wheel's current index, so the title and the id
                    // always come from the same list entry.
                    whereTitle = (String) adapter.getItemText(wheel.getCurrentItem());
                    whereBankCode = list.get(wheel.getCurrentItem()).getId();
                }
            }
        });


    }

    public OnSureListening getmOnSureListening() {
        return mOnSureListening;
    }

    public void setmOnSureListening(OnSureListening mOnSureListening) {
        this.mOnSureListening = mOnSureListening;
    }

    //银行名称列表
    private class StringAdapter extends AbstractWheelTextAdapter1 {
        List<BankCardManagerBean.DataBean> list;

        protected StringAdapter(Context context, List<BankCardManagerBean.DataBean> list) {
            super(context, R.layout.dialog_area_item);
            this.list = list;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            return view;
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return list.get(index).getBankName();
        }
    }

    public interface OnSureListening {
        void onSure(String title,long bankCode);
    }

}
