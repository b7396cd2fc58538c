package com.liys.lswitch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for LSwitch's BaseSwitch (not served here): a checkable view that toggles when clicked
 * and tells its OnCheckedListener whenever the checked state changes.
 */
public class BaseSwitch extends View {
    private boolean mChecked;
    private OnCheckedListener mOnCheckedListener;

    public interface OnCheckedListener {
        void onChecked(boolean isChecked);
    }

    public BaseSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnCheckedListener(OnCheckedListener listener) {
        mOnCheckedListener = listener;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        invalidate();
        if (mOnCheckedListener != null) {
            mOnCheckedListener.onChecked(checked);
        }
    }

    @Override
    public boolean performClick() {
        setChecked(!mChecked);
        return super.performClick();
    }
}
