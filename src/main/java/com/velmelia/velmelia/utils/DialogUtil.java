/*
 * Builds and shows two-button dialogs from one shared layout and style. Each show overload fills
 * the title, message and button texts in its own way and hides parts of the layout for empty
 * values. It then hands both buttons to setDialogListener and shows the dialog. The overloads
 * without a title pass an empty one, which hides the title and its gap. The overloads taking int
 * button texts expect string resource ids.
 */
package com.velmelia.velmelia.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmelia.velmelia.R;

public class DialogUtil {
    public static void show(Context context, String contentStr, String canleStr, String confirmStr, boolean cancelable, final DialogCallback callback) {
        show(context, "", contentStr, canleStr, confirmStr, cancelable, callback);
    }
    /**
     * canleStr and confirmStr are string resource ids, resolved here before delegating.
     */
    public static void show(Context context, String contentStr,  int canleStr, int confirmStr, boolean cancelable, final DialogCallback callback) {
        show(context, "", contentStr, context.getResources().getString(canleStr),context.getResources().getString(confirmStr), cancelable, callback);
    }

    /**
     * An empty title hides the title and its gap. An empty cancel text hides the cancel button and
     * its divider, leaving a single confirm button.
     */
    public static void show(Context context, String title, String contentStr, String canleStr, String confirmStr, boolean cancelable, final DialogCallback callback) {
        final Dialog dialog = new Dialog(context, R.style.Translucent_NoTitle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_view);
        dialog.setCancelable(cancelable);
        TextView content = dialog.findViewById(R.id.content);
        TextView cancelBtn = dialog.findViewById(R.id.cancel_button);
        TextView confirmBtn = dialog.findViewById(R.id.confirm_button);
        TextView titleTv = dialog.findViewById(R.id.title);
        View gap= dialog.findViewById(R.id.gap);
        View divier=dialog.findViewById(R.id.divier);
        if(title.isEmpty()){
            gap.setVisibility(View.GONE);
            titleTv.setVisibility(View.GONE);
        }else {
            titleTv.setText(title);
        }
        if(canleStr.isEmpty()){
            cancelBtn.setVisibility(View.GONE);
            divier.setVisibility(View.GONE);
        }else {
            cancelBtn.setText(canleStr);
        }
        confirmBtn.setText(confirmStr);
        content.setText(contentStr);
        setDialogListener(dialog, cancelBtn, confirmBtn, callback);
        dialog.show();
    }

    /**
     * color is a colour resource id applied to both buttons. The title and gap are always hidden,
     * while the cancel button and divider always stay.
     */
    public static void show(Context context, String contentStr, int canleStr, int confirmStr,int color,boolean cancelable, final DialogCallback callback) {
        Dialog dialog = new Dialog(context, R.style.Translucent_NoTitle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_view);
        dialog.setCancelable(cancelable);
        TextView content = (TextView) dialog.findViewById(R.id.content);
        TextView cancelBtn = (TextView) dialog.findViewById(R.id.cancel_button);
        TextView confirmBtn = (TextView) dialog.findViewById(R.id.confirm_button);
        cancelBtn.setTextColor(context.getResources().getColor(color));
        confirmBtn.setTextColor(context.getResources().getColor(color));
        TextView title = dialog.findViewById(R.id.title);
        View gap= dialog.findViewById(R.id.gap);
        title.setVisibility(View.GONE);
        gap.setVisibility(View.GONE);
        cancelBtn.setText(canleStr);
        confirmBtn.setText(confirmStr);
        content.setText(contentStr);
        setDialogListener(dialog, cancelBtn, confirmBtn, callback);
        dialog.show();
    }


    /**
     * Unlike the string-title overload, nothing is hidden here, so an empty title still leaves its
     * row and gap in place.
     */
    public static void show(Context context, String title, String contentStr, int canleStr, int confirmStr, boolean cancelable, final DialogCallback callback) {
        Dialog dialog = new Dialog(context, R.style.Translucent_NoTitle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_view);
        dialog.setCancelable(cancelable);
        TextView content = (TextView) dialog.findViewById(R.id.content);
        TextView cancelBtn = (TextView) dialog.findViewById(R.id.cancel_button);
        TextView confirmBtn = (TextView) dialog.findViewById(R.id.confirm_button);
        TextView titleTv = (TextView) dialog.findViewById(R.id.title);
        cancelBtn.setText(canleStr);
        confirmBtn.setText(confirmStr);
        titleTv.setText(title);
        content.setText(contentStr);
        setDialogListener(dialog, cancelBtn, confirmBtn, callback);
        dialog.show();
    }

    /**
     *
     * @param context
     * @param title 标题
     * @param confirmStr
     * @param cancelStr
     * @param contentView
     * @param cancelable
     * @param callback
     */
    public static void show(Context context, String title, String confirmStr, String cancelStr, View contentView, boolean cancelable, final DialogCallback callback) {
        Dialog dialog = new Dialog(context, R.style.Translucent_NoTitle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_view);
        dialog.setCancelable(cancelable);

        LinearLayout contentLayout= dialog.findViewById(R.id.layContent);
        TextView content = (TextView) dialog.findViewById(R.id.content);
        TextView cancelBtn = (TextView) dialog.findViewById(R.id.cancel_button);
        TextView confirmBtn = (TextView) dialog.findViewById(R.id.confirm_button);
        TextView titleTv = (TextView) dialog.findViewById(R.id.title);
        View divier=dialog.findViewById(R.id.divier);
        if(cancelStr.isEmpty()){
            cancelBtn.setVisibility(View.GONE);
        }else {
            cancelBtn.setText(cancelStr);
        }
        content.setVisibility(View.GONE);
        divier.setVisibility(View.GONE);
        confirmBtn.setText(confirmStr);
        titleTv.setText(title);

        addViewToContent(contentLayout,contentView);
        setDialogListener(dialog, cancelBtn, confirmBtn, callback);
        dialog.show();
    }

    private static void addViewToContent(LinearLayout content,View view){
        // Clears the container first, so only the passed view remains. The view must not already
        // have a parent, or addView throws.
        content.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity=Gravity.CENTER;
        //添加view
        content.addView(view,params);
    }

    /**
     * Each click calls the callback before dismissing, so the callback can still read the dialog's
     * views. Cancelling the dialog without a button, which cancelable allows, calls neither
     * method. callback must not be null.
     */
    private static void setDialogListener(final Dialog dialog, TextView cancelBtn, TextView confirmBtn, final DialogCallback callback) {
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCancle(dialog);
                dialog.dismiss();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onConfirm(dialog);
                dialog.dismiss();
            }
        });
    }
}
