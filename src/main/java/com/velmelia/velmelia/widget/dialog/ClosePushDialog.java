/*
 * Wraps a non-cancelable AlertDialog that shows a push-notification switch bound to the showPush
 * key in the SP_DIALOG1 preference store, which defaults to true. Each toggle is saved at once,
 * and the sure button only closes the dialog.
 */
package com.velmelia.velmelia.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.SwitchCompat;

import com.syvevex.baselibrary.utils.SPUtil;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.utils.OnClickListenerWrapper;

import java.util.Objects;

public class ClosePushDialog {
    private AlertDialog waiteDialog;

    private Context context;

    public ClosePushDialog(Context activity) {
        this.context = activity;
        if (waiteDialog == null) {
            waiteDialog = new AlertDialog.Builder(activity, R.style.Common_SelectorDialog).setCancelable(false).create();
        }
    }

    public void cancelDialog() {
        if (waiteDialog != null && waiteDialog.isShowing()) {
            waiteDialog.dismiss();
        }
    }

    public void showDialog() {

        if (waiteDialog == null) {
            return;
        }

        // The dialog is shown before setContentView because AlertDialog installs its own layout
        // when it is first created, which would replace a content view set earlier.
        if (context != null && !waiteDialog.isShowing()) {
            waiteDialog.show();
            Window window = waiteDialog.getWindow();
            Objects.requireNonNull(window).setBackgroundDrawableResource(android.R.color.transparent);
        }
        // This runs on every call, even when the dialog is already showing, so the layout is set
        // again, the switch is re-read from the preference and its listeners are bound again.
        waiteDialog.setContentView(R.layout.dialog_push);
        waiteDialog.setCanceledOnTouchOutside(false);
        waiteDialog.setCancelable(false);

        Boolean show = (Boolean) SPUtil.get(context, "SP_DIALOG1", "showPush", true);
        ((SwitchCompat) waiteDialog.findViewById(R.id.switch_btn)).setChecked(show);
        ((SwitchCompat) waiteDialog.findViewById(R.id.switch_btn)).setOnCheckedChangeListener((buttonView, isChecked) -> SPUtil.put(context, "SP_DIALOG1", "showPush", isChecked));
        waiteDialog.findViewById(R.id.dialog_sure_text).setOnClickListener(new OnClickListenerWrapper() {
            @Override
            protected void onSingleClick(View v) {
                cancelDialog();
            }
        });
    }
}
