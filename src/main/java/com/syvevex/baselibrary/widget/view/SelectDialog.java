/*
 * Shows a list of strings as a full-width sheet at the bottom of the screen. onCreate inflates the
 * layout, pins the window to the bottom, and fills the ListView through an ArrayAdapter with one
 * row per name. Choosing a row dismisses the dialog and then forwards the click to the listener;
 * the cancel view only dismisses.
 */
package com.syvevex.baselibrary.widget.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syvevex.baselibrary.R;

import java.util.List;

/**
 * 底部选择对话框：列出 names，点击某项后关闭并回调 SelectDialogListener；“取消”只关闭。
 */
public class SelectDialog extends Dialog implements AdapterView.OnItemClickListener {

    public interface SelectDialogListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    private final Activity activity;
    private final SelectDialogListener listener;
    private final List<String> names;

    public SelectDialog(Activity activity, int theme, SelectDialogListener listener, List<String> names) {
        super(activity, theme);
        this.activity = activity;
        this.listener = listener;
        this.names = names;
        // A touch outside the sheet cancels the dialog.
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView; requesting a window feature after the content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout is inflated with no parent, so its root layout params are lost;
        // setContentView supplies full width and wrapped height instead.
        View view = getLayoutInflater().inflate(R.layout.fra_select_dialog, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Bottom gravity together with full width turns the dialog into a bottom sheet, and
            // its height follows the list.
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        ListView listView = view.findViewById(R.id.fra_select_list);
        // Each row inflates fra_select_dialog_item, and the TextView fra_select_item shows the
        // name at that position.
        listView.setAdapter(new ArrayAdapter<>(activity, R.layout.fra_select_dialog_item, R.id.fra_select_item, names));
        listView.setOnItemClickListener(this);
        view.findViewById(R.id.fra_select_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog is dismissed before the listener runs, so it is already closing when the
        // listener starts something new.
        dismiss();
        // A null listener makes a row click only close the dialog.
        if (listener != null) {
            listener.onItemClick(parent, view, position, id);
        }
    }
}
