/*
 * Shows a dialog inflated from activity_hot_station with a close icon and a next button. The close
 * icon dismisses the dialog. The next button only calls onNext on the listener, if one is set, and
 * leaves the dialog open.
 */
package com.velmelia.velmelia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.velmelia.velmelia.R;
import com.ruffian.library.widget.RTextView;

public class HotStationDialog extends Dialog {

    private Context context;
    private String[] strings;
    private ConfirmListener listener;

    /**
     * themeResId is ignored and context stays null; only the one-argument constructor stores the
     * context.
     */
    public HotStationDialog(Context context, int themeResId) {
        super(context, R.style.MessageDelDialog);

    }

    public HotStationDialog(Context context) {
        super(context, R.style.MessageDelDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        findViewById(R.id.mIvClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RTextView mBtnNext = findViewById(R.id.mBtnNext);
        // Next does not dismiss the dialog; a missing listener makes the tap do nothing.
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNext();
                }
            }
        });

    }

    private void initView() {
        //去掉logo和标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置dialog布局
        setContentView(R.layout.activity_hot_station);
        //点击空白处可取消
        setCanceledOnTouchOutside(true);

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public interface ConfirmListener {
        void onNext();
    }
}
