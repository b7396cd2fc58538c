/*
 * Overlay container that switches between an error page (image, message, optional button) and a
 * loading spinner, and hides itself when neither is shown. initViews inflates both child views
 * once and starts them hidden, along with the container. Callers store content with setData and
 * then call showErrorView, or call showNoNetwork, which does both. showLoading and hideLoading
 * toggle the spinner and toggle the given main view the opposite way. Showing one child hides the
 * other, and each hide method hides the container only when the other child is already gone.
 */
package com.velmelia.velmelia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmelia.velmelia.R;
import com.velmelia.velmelia.utils.CommonUtils;
import com.ruffian.library.widget.RTextView;

public class ErrorPageView extends RelativeLayout {

    private Context mContext;

    //错误页面
    private View mErrorView;
    private ImageView mIvErrorImage;
    private TextView mTvErrorMsg;
    private RTextView mBtnError;
    /**
     * This is the listener the button actually calls. It is replaced only when showErrorView shows
     * the button, while l holds whatever the latest setData passed.
     */
    private OnErrorBtnClickListener mOnErrorBtnClickListener;
    //loading页面
    private View mLoadingView;
    private int id;
    private String msg;
    private String btnMsg;
    private OnErrorBtnClickListener l;
    private TextView mTvTips;
    /**
     * Zero means no custom color; the restyle in showErrorView runs only when both textColor and
     * backgroundColor are non-zero.
     */
    private int textColor = 0;
    private int backgroundColor = 0;

    public ErrorPageView(Context context) {
        super(context);
        mContext = context;
        initViews();
    }


    public ErrorPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    public ErrorPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initViews();
    }

    void initViews() {

        // The view is inflated with this as root but not attached, so it gets this parent's layout
        // params and addView below adds it exactly once.
        mErrorView = LayoutInflater.from(mContext).inflate(R.layout.layout_error_msg, this, false);
        mIvErrorImage = mErrorView.findViewById(R.id.mIvErrorImage);
        mTvErrorMsg = mErrorView.findViewById(R.id.mTvErrorMsg);
        mBtnError = mErrorView.findViewById(R.id.mBtnError);
        // The click goes to whatever listener showErrorView last stored, and does nothing while
        // none has been stored.
        mBtnError.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnErrorBtnClickListener != null){
                    mOnErrorBtnClickListener.onClickListener(view);
                }
            }
        });
        addView(mErrorView);
        mErrorView.setVisibility(GONE);

        mLoadingView = LayoutInflater.from(mContext).inflate(R.layout.layout_loading_progress, this, false);
        ProgressBar mProgressBar = mLoadingView.findViewById(R.id.mProgressBar);
        setGravity(Gravity.CENTER);
        mProgressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.custom_progress));
        mLoadingView.setVisibility(GONE);
        addView(mLoadingView);

        setGravity(Gravity.CENTER);
        // Being clickable, the container consumes touches while visible, so views beneath it do
        // not receive them.
        setClickable(true);
        setVisibility(GONE);
    }



    /**
     *
     * @param id 图片的Id
     * @param msg 提示消息
     * @param btnMsg 按钮消息 ，如果按钮不需要 传null即可
     * @param l - 按钮监听器，如果按钮不需要 传null即可
     */
    public ErrorPageView setData(int id, String msg, String btnMsg, OnErrorBtnClickListener l) {
        // setData only stores values; nothing is displayed until showErrorView. It returns this so
        // callers can chain setData(...).showErrorView(). This form leaves textColor and
        // backgroundColor unchanged, so colors from an earlier six-argument call still apply.
        this.id = id;
        this.msg = msg;
        this.btnMsg = btnMsg;
        this.l = l;
        return this;
    }

    /**
     *
     * @param id 图片的Id
     * @param msg 提示消息
     * @param btnMsg 按钮消息 ，如果按钮不需要 传null即可
     * @param l - 按钮监听器，如果按钮不需要 传null即可
     * @param textColor 提示消息字体颜色,按钮的字体颜色就会变成白色了
     * @param backgroundColor 按钮的背景色
     */
    public ErrorPageView setData(int id, String msg, String btnMsg, OnErrorBtnClickListener l, int textColor, int backgroundColor) {
        this.id = id;
        this.msg = msg;
        this.btnMsg = btnMsg;
        this.l = l;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        return this;
    }

    /**
     * 带有按钮的错误页面
     * 需要使用者调用以下方法
     */
    public void showErrorView() {
        // An id of -1 hides the image; any other value is decoded from resources into a bitmap.
        if (id == -1) {
            mIvErrorImage.setVisibility(GONE);
        } else {
            mIvErrorImage.setVisibility(VISIBLE);
            Bitmap bitmap = BitmapFactory.decodeResource(CommonUtils.getResoure(), id);
            mIvErrorImage.setImageBitmap(bitmap);
        }
        mTvErrorMsg.setText(msg);
        //当btnMsg为空 || l == null的时候 按钮是隐藏的
        if (!TextUtils.isEmpty(btnMsg) && l != null) {
            // The button shows only when btnMsg is non-empty and l is non-null. For example,
            // showNoNetwork(null) shows the image and message with no button.
            mBtnError.setVisibility(VISIBLE);
            mBtnError.setText(btnMsg);
            mOnErrorBtnClickListener = l;
        } else {
            mBtnError.setVisibility(GONE);
        }
        setVisibility(VISIBLE);
        mErrorView.setVisibility(VISIBLE);

        // 如果额外修改颜色
        if (textColor != 0 && backgroundColor != 0 ){
            // Once applied, these colors, text sizes and button layout params stay on the views; a
            // later call with zero colors does not restore the earlier look.
            mTvErrorMsg.setTextColor(textColor);
            mBtnError.getHelper().setBackgroundColorNormal(backgroundColor)
                    .setBorderColorNormal(Color.WHITE);
            mBtnError.setTextColor(Color.WHITE);
            mTvErrorMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            mBtnError.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            RelativeLayout.LayoutParams mParams = (LayoutParams) mBtnError.getLayoutParams();
            // The dimension resources come back as floats and are truncated to whole pixels.
            mParams.width = (int) CommonUtils.getDimens(R.dimen.x200);
            mParams.height = (int) CommonUtils.getDimens(R.dimen.y70);
            mParams.topMargin = (int) CommonUtils.getDimens(R.dimen.y20);
            mBtnError.setLayoutParams(mParams);
        }
        // The error page and the spinner are exclusive, so showing the error page hides a visible
        // spinner.
        if (mLoadingView != null && mLoadingView.getVisibility() == VISIBLE) {
            mLoadingView.setVisibility(GONE);
        }
    }

    public void showNoNetwork(OnErrorBtnClickListener l){
        // Uses a fixed image, message and reload text; the reload button appears only if l is
        // non-null.
        setData(R.mipmap.no_network_bg,mContext.getString(R.string.getDataError), mContext.getString(R.string.reload),l);
        showErrorView();
    }

    /**
     * 隐藏错误页面，loading未显示时同时隐藏自身
     */
    public void hideErrorView() {
        mErrorView.setVisibility(GONE);
        // The container stays visible while the spinner is still showing.
        if (mLoadingView == null || mLoadingView.getVisibility() == GONE){
            setVisibility(GONE);
        }
    }
    /**
     * 显示Loading
     *
     * @param mainView 加载中需要不显示的主界面
     */
    public void showLoading(View mainView) {
        // mainView is hidden so only the spinner is seen; hideLoading shows it again.
        if (mainView != null) mainView.setVisibility(GONE);
        // The loading view is rebuilt here only if it was cleared; initViews normally builds it
        // already.
        if (mLoadingView == null) {
            mLoadingView = LayoutInflater.from(mContext).inflate(R.layout.layout_loading_progress, this, false);
            ProgressBar mProgressBar = mLoadingView.findViewById(R.id.mProgressBar);
            setGravity(Gravity.CENTER);
            mProgressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.custom_progress));
            addView(mLoadingView);
        }

        mLoadingView.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
        if (mErrorView != null && mErrorView.getVisibility() == VISIBLE) {
            mErrorView.setVisibility(GONE);
        }
    }

    /**
     * 隐藏
     *
     * @param mainView 加载结束后重新显示的主界面
     */
    public void hideLoading(View mainView) {
        if (mainView != null) mainView.setVisibility(VISIBLE);
        mLoadingView.setVisibility(GONE);
        // The container stays visible while the error page is showing, for example when a load has
        // ended in showErrorView.
        if (mErrorView == null || mErrorView.getVisibility() == GONE) {
            setVisibility(GONE);
        }
    }

    /**
     * 显示Loading
     */
    public void showLoading() {
        showLoading(null);
    }

    /**
     * 隐藏
     */
    public void hideLoading() {
        hideLoading(null);
    }

    public interface OnErrorBtnClickListener {
        void onClickListener(View view);
    }

}
