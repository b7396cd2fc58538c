/*
 * Shows a non-cancelable AlertDialog that explains why each requested Android permission is
 * needed, then tells the caller through DialogCallBack once the user confirms. The constructor
 * builds the dialog a single time. showDialog shows it, installs the custom layout, fills the
 * message through convertPermission and wires the confirm button. The confirm button dismisses the
 * dialog before calling ok(). cancelDialog may be called at any time and does nothing unless the
 * dialog is showing.
 */
package com.velmelia.velmelia.widget.dialog;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.velmelia.velmelia.R;
import com.velmelia.velmelia.utils.OnClickListenerWrapper;

import java.util.Objects;

public class PermissionRequestDialog {

    /**
     * Built once in the constructor and reused by every showDialog and cancelDialog call.
     */
    private AlertDialog waiteDialog;
    private Context context;
    private DialogCallBack mCallback;

    public PermissionRequestDialog(Context activity, DialogCallBack dialogCallBack) {
        this.context = activity;
        this.mCallback = dialogCallBack;
        // The field is still null inside the constructor, so the dialog is always built here;
        // setCancelable(false) stops the back key from closing it.
        if (waiteDialog == null) {
            waiteDialog = new AlertDialog.Builder(activity, R.style.Common_SelectorDialog).setCancelable(false).create();
        }
    }

    /**
     * Implemented by the caller; ok() runs only after the confirm button has dismissed the dialog.
     */
    public interface DialogCallBack {
        void ok();
    }

    public void cancelDialog() {
        if (waiteDialog != null && waiteDialog.isShowing()) {
            waiteDialog.dismiss();
        }
    }

    public void showDialog(String[] permissions) {
        if (null == waiteDialog) {
            return;
        }
        // Shows only when not already visible, so a repeated call reuses the open dialog and just
        // refreshes its content; the transparent window background lets the layout's own shape
        // show through.
        if (context != null && !waiteDialog.isShowing()) {
            waiteDialog.show();
            Objects.requireNonNull(waiteDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        }
        // AlertDialog builds its window content on first show, so the custom layout is set after
        // show() and replaces the default alert view.
        waiteDialog.setContentView(R.layout.dialog_request_permission);
        waiteDialog.setCanceledOnTouchOutside(false);
        waiteDialog.setCancelable(false);
        TextView tvMessage = waiteDialog.findViewById(R.id.tv_message);
        convertPermission(permissions, tvMessage);
        // Dismissal comes before ok(), so the callback always runs with this dialog already
        // closed; a null callback just closes the dialog.
        waiteDialog.findViewById(R.id.dialog_sure_text).setOnClickListener(new OnClickListenerWrapper() {
            @Override
            protected void onSingleClick(View v) {
                cancelDialog();
                if (mCallback != null) {
                    mCallback.ok();
                }
            }
        });
    }

    /**
     * Builds the text as a fixed heading line followed by one explanation per entry, in array
     * order. Duplicates repeat their line, and an unlisted permission gets the generic default
     * line. An empty array leaves only the heading, and a null array throws in the for-each. For
     * example, {CAMERA, RECORD_AUDIO} gives the heading, the camera line and the audio line.
     */
    private void convertPermission(String[] permissions, TextView tvMessage) {
        StringBuilder sb = new StringBuilder("请允许聘达人能使用您的相关权限,说明如下:\n");
        for (String p : permissions) {
            // A switch on String compares with equals, and the Manifest constants are compile-time
            // strings usable as case labels.
            switch (p) {
                case Manifest.permission.ACCESS_FINE_LOCATION:
                    sb.append("定位权限：用于更好的推荐您相关职位信息\n");
                    break;
                case Manifest.permission.RECEIVE_SMS:
                    sb.append("读取短信权限:用于聘达人能使用您的短信权限，读取验证码\n");
                    break;
                case Manifest.permission.CAMERA:
                    sb.append("拍照权限：用于正常的拍照功能，进行头像/身份信息等识别拍照\n");
                    break;
                case Manifest.permission.REQUEST_INSTALL_PACKAGES:
                    sb.append("获取已安装APP权限: 1. 极光推送SDK会在后台运行以读取已安装包名列表，以便在用户打开应用程序时立即向用户推送相关消息。在后台运行期间，该SDK只会获取应用程序已安装的包名列表，不会获取任何其他敏感信息\n");
                    sb.append("2. 用于在APP的网页中关联打开其他app，方便用户使用\n");
                    sb.append("您也可以完全禁用该权限，不影响您的正常使用其他功能");
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    sb.append("录音权限: 用于聘达人能正常您的收发语音消息\n");
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                    sb.append("识别设备权限: 用于信息推送和账号安全保障\n");
                    break;
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    sb.append("存储权限：用于正常的空间存储/照片/录音等场景读取或者写入存储空间\n");
                    break;
                default:
                    sb.append("请允许聘达人能使用您对应的权限，更好的提供服务\n");
                    break;
            }
        }
        tvMessage.setText(sb.toString());
    }

}
