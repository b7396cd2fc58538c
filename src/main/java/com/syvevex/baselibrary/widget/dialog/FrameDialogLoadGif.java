/*
 * Builds a centred loading dialog by inflating the progress layout, keeping its progress bar and
 * message view, and showing one of two fixed messages chosen by the constructor flag. Callers
 * reach both views through the getters to change them later.
 */
package com.syvevex.baselibrary.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvevex.baselibrary.R;

/**
 * 描述 加载dialog
 */
public class FrameDialogLoadGif extends FrameDialog {
    /**
     * With isSearch true the constructor shows the second entry, otherwise the first.
     */
    private String[] loadingText = new String[]{"努力为您筛选快送商品", "努力为您筛选全部商品"};
    private ProgressBar mProgressBar;
    private TextView mTvReminder;

    public FrameDialogLoadGif(Context context, boolean isSearch) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.dialog_loading_progress, null);
        mProgressBar = contentView.findViewById(R.id.mProgressBar);
        mTvReminder = contentView.findViewById(R.id.mTvReminder);
        mTvReminder.setText(isSearch ? loadingText[1] : loadingText[0]);
        setContentView(contentView);
        WindowManager.LayoutParams layoutParams = getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
    }

    /**
     * The same views installed as content view, so changes show in the dialog.
     */
    public ProgressBar getLoadingBar() {
        return mProgressBar;
    }

    public TextView getReminderView() {
        return mTvReminder;
    }
}
