/*
 * Full-height, bottom-anchored dialog shown after a clock-in or clock-out. It shows a title chosen
 * by signType, the check-in time, and an image decoded from a file path. The close button, the
 * "see" button and the back and home keys never dismiss the dialog themselves; they forward to
 * ConfirmListener (onClose, onJump, onBack), leaving dismissal to the caller.
 */
package com.velmelia.velmelia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvevex.baselibrary.utils.KLog;
import com.velmelia.velmelia.R;
import com.ruffian.library.widget.RTextView;

public class SignSucceedDialog extends Dialog {
    private ConfirmListener listener;
    private Context context;
    private String timeH;
    private String path;
    /**
     * 0 selects the on-duty title; any other value selects the off-duty title.
     */
    private int signType;
    private RTextView mTvSee;

    public SignSucceedDialog(Context context, int themeResId) {
        super(context, R.style.MessageDelDialog);
    }

    public SignSucceedDialog(Context context) {
        super(context, R.style.MessageDelDialog);
        this.context = context;
    }

    public SignSucceedDialog(Context context, String path, String timeH, int signType) {
        super(context, R.style.MessageDelDialog);
        this.context = context;
        this.path = path;
        this.timeH = timeH;
        this.signType = signType;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        //点击关闭
        findViewById(R.id.mIvClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only notifies the listener; with no listener set, the close icon does nothing.
                if (listener != null) listener.onClose();
            }
        });
        TextView mTvTitle = findViewById(R.id.mTvTitle);
        TextView mTvTime = findViewById(R.id.mTvTime);
        ImageView mIvImage = findViewById(R.id.mIvImage);
        mTvSee = findViewById(R.id.mTvSee);
        mTvSee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) listener.onJump();
            }
        });
        mTvTitle.setText(signType == 0 ? "上班打卡成功" : "下班打卡成功");
        // For timeH "09:00" this shows "打卡时间 09:00"; null or empty timeH shows blank text.
        mTvTime.setText(TextUtils.isEmpty(timeH) ? "" : "打卡时间 " + timeH);
        // The file is decoded at full size on the calling thread. An empty path leaves the
        // layout's image, and a file that cannot be decoded gives a null bitmap, which clears the
        // view.
        if (!TextUtils.isEmpty(path))
        mIvImage.setImageBitmap(BitmapFactory.decodeFile(path));
    }


    private void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sign_succeed);
        setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override
    protected void onStop() {
        super.onStop();

    }


    public interface ConfirmListener {
        void onJump();

        void onClose();

        void onBack(int keyCode);
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //监听返回键和Home键
        KLog.e("dispatchKeyEvent:keyCode--" + event.getKeyCode());
        // dispatchKeyEvent sees both the down and up events of a key, so onBack runs once for each
        // event of a single press.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                || (event.getKeyCode() == KeyEvent.KEYCODE_HOME)) {
            if (listener != null) {
                listener.onBack(event.getKeyCode());
            }
            // Consuming the key stops the dialog's default back handling, so it stays open unless
            // the listener dismisses it.
            return true;
        }

        return super.dispatchKeyEvent(event);
    }
}
