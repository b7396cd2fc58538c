/*
 * Shows and edits an enterprise profile. On creation it binds the views, attaches a live length
 * counter and input filters to the short-name and introduction fields, then fetches the record
 * from getBUserEnterprise and fills the form. The scale is held in the field scale as an index
 * into the scales array; it is set either from the server's string or from the options picker
 * built when the scale row is tapped. Saving requires a short name, a scale and an introduction,
 * posts them, and closes the screen when the server answers with code 1. Both requests are bound
 * to the activity's destroy event and switch the loading state of the error page view.
 */
package com.velmelia.velmelia.enterpriseclient.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SpannableStringUtils;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.enterpriseclient.bean.BUserEnterpriseBean;
import com.velmelia.velmelia.https.ApiService;
import com.velmelia.velmelia.https.RequestParams;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.EditTextInputFilterUtil;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.Arrays;
import java.util.List;

import rx.Observer;
import rx.Subscriber;

/**
 * 功能描述： 企业信息
 */
public class CompanyInfoActivity extends BaseActivity {
    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mTvCompanyName)
    TextView mTvCompanyName;
    @BindView(R.id.mRlRoot)
    RelativeLayout mRlRoot;
    @BindView(R.id.mTvAuthentication1)
    RTextView mTvAuthentication1;
    @BindView(R.id.mTvAuthentication2)
    RTextView mTvAuthentication2;
    @BindView(R.id.mTvItem1)
    TextView mTvItem1;
    @BindView(R.id.mEtPosition)
    REditText mEtPosition;
    @BindView(R.id.mTvScale)
    RTextView mTvScale;
    @BindView(R.id.mRlScale)
    RelativeLayout mRlScale;
    @BindView(R.id.mTvItem2)
    RTextView mTvItem2;
    @BindView(R.id.mEtContent)
    REditText mEtContent;
    @BindView(R.id.mTvLength)
    TextView mTvLength;
    @BindView(R.id.mTvSave)
    RTextView mTvSave;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    /**
     * Fixed-size list view over scales, passed to the picker as its data source; onClick rebuilds
     * it if it is ever null.
     */
    private List<String> list;
    /**
     * Display labels for company scale; a position in this array is the value stored in scale and
     * sent to the server.
     */
    private String[] scales = {"1-10人", "20-99人", "100-499人", "500-999人", "1000-9999人", "10000人以上"};
    /**
     * Selected index into scales, or -1 when nothing is chosen; -1 shows the grey placeholder text
     * and blocks saving.
     */
    private int scale = -1;

    /**
     * Entry point for other screens; it passes no extras because the screen loads its own data.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, CompanyInfoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_info);
        ButterKnife.bind(this);
        initView();
        assesData();
    }

    /**
     * Must run after ButterKnife.bind, because every field used here is still null before binding.
     */
    private void initView() {
        mToolBar.setLeftFinish(this);
        list = Arrays.asList(scales);
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter uses the trimmed length, so leading and trailing spaces are not
                // counted; for example, " abc " shows "3/150".
                mTvLength.setText(String.valueOf(s.toString().trim().length()) + "/150");
            }
        });
        // Sets the short name to at most 20 characters and the introduction to 150, matching the
        // "/150" counter shown above.
        EditTextInputFilterUtil.setEditTextInhibitInputSpeChat(mEtPosition, 20);
        EditTextInputFilterUtil.setEditTextInhibitInputSpeChat(mEtContent, 150);
    }
    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }
    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }
    /**
     * Also serves as the retry action from the no-network page, so it may run more than once
     * during the screen's life.
     */
    private void assesData() {
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq()
                .getBUserEnterprise()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(this.<BUserEnterpriseBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BUserEnterpriseBean>() {
                    @Override
                    public void onCompleted() {
                        // The null check guards against the bound views having already been
                        // cleared when the callback arrives.
                        if (mErrorPageView != null)
                            mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.a(e.toString());
                        e.printStackTrace();
                        if (mErrorPageView != null)
                            mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                                @Override
                                public void onClickListener(View view) {
                                    // A repeat tap that AntiShake reports for the same view id is
                                    // dropped, so quick double taps do not start duplicate
                                    // requests.
                                    if (AntiShake.check(view.getId())) return;
                                    assesData();
                                }
                            });
                    }

                    @Override
                    public void onNext(BUserEnterpriseBean enterpriseBean) {
                        // Only code 1 fills the form; any other code leaves the fields empty, and
                        // onCompleted still hides the loading view.
                        if (enterpriseBean != null && enterpriseBean.getCode() == 1) {
                            setData(enterpriseBean);
                        }
                    }
                });
    }
    /**
     * Fills each field from the response, using an empty string for a missing name, short name or
     * introduction.
     */
    private void setData(BUserEnterpriseBean enterpriseBean) {
        BUserEnterpriseBean.DataBean data = enterpriseBean.getData();
        if(data!=null){
            String mTvCompanyName=TextUtils.isEmpty(data.getName())?"":data.getName();
            // The full name gets a "（企业全称）" suffix drawn at half size; an empty name clears the
            // text, with no suffix.
            this.mTvCompanyName.setText(TextUtils.isEmpty(mTvCompanyName)?"":SpannableStringUtils.getBuilder(mTvCompanyName).append("（企业全称）").setProportion(0.5f).create());
            // Both certification badges appear only when auditState is 1 and are hidden for any
            // other value.
            mTvAuthentication1.setVisibility(data.getAuditState()==1?View.VISIBLE:View.GONE);
            mTvAuthentication2.setVisibility(data.getAuditState()==1?View.VISIBLE:View.GONE);
            mEtPosition.setText(TextUtils.isEmpty(data.getNameAs())?"":data.getNameAs());
            // The server's scale string is parsed as an index into scales; for example, "2" gives
            // scale 2 and shows "100-499人" in dark text, while an empty string gives -1 and shows
            // the grey "请选择".
            this.scale=TextUtils.isEmpty(data.getScale())?-1:Integer.parseInt(data.getScale());
            mTvScale.setText(scale==-1?"请选择":scales[scale]);
            mTvScale.setTextColor(scale==-1?CommonUtils.getColor(R.color.greyC2):CommonUtils.getColor(R.color.black33));
            mEtContent.setText(TextUtils.isEmpty(data.getIntroduce())?"":data.getIntroduce());
        }
    }
    /**
     * Picker for the current tap; initGenderPicker replaces it each time, and the sure and cancel
     * buttons in its layout refer to this field.
     */
    private OptionsPickerView<String> mGenderOptions;
    /**
     * Builds an inline picker attached to mRlRoot rather than shown as a dialog; its wheel starts
     * at position 0 on every build. A selection stores the chosen index in scale and shows its
     * label in dark text.
     */
    private void initGenderPicker(final List<String> list, String title) {
        mGenderOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String content = list.get(options1);
                // Storing the wheel position, not the label, keeps scale usable both as an index
                // into scales and as the value sent by saveData.
                scale=options1;
                mTvScale.setText(content);
                mTvScale.setTextColor(CommonUtils.getColor(R.color.black33));
            }
        }).setSelectOptions(0).setLayoutRes(R.layout.dialog_person_common, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView mTvDateSure = (TextView) v.findViewById(R.id.mTvDateSure);
                TextView mTvDateCancel = (TextView) v.findViewById(R.id.mTvDateCancel);
                TextView mTvTitle = (TextView) v.findViewById(R.id.mTvTitle);
                mTvTitle.setText(title);
                mTvDateSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // returnData hands the current wheel position to the select listener
                        // above, which updates scale before the picker closes.
                        mGenderOptions.returnData();
                        mGenderOptions.dismiss();
                    }
                });
                mTvDateCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mGenderOptions.dismiss();
                    }
                });
            }
        }).setLineSpacingMultiplier(1.9f).isDialog(false).setOutSideCancelable(true).setDecorView(mRlRoot).build();
        //设置数据源
        mGenderOptions.setPicker(list);
    }
    /**
     * The short-name field is bound to this handler too, but it matches no case and falls through
     * to default.
     */
    @OnClick({R.id.mEtPosition, R.id.mRlScale, R.id.mTvSave})
    public void onClick(View view) {
        if (AntiShake.check(view.getId())) return;
        switch (view.getId()) {
            case R.id.mTvSave:
                String position=mEtPosition.getText().toString().trim();
                String intro=mEtContent.getText().toString().trim();
                // The toast order is short name, then scale, then introduction, so only the first
                // missing item is reported; for example, with an empty short name and no scale,
                // only "请输入企业简称" appears.
                if(TextUtils.isEmpty(position) || TextUtils.isEmpty(intro) ||scale==-1){
                    if(TextUtils.isEmpty(position))
                        ToastUtils.showShort("请输入企业简称");
                    else if(scale==-1)
                        ToastUtils.showShort("请选择企业规模");
                    else if(TextUtils.isEmpty(intro))
                        ToastUtils.showShort("请输入企业介绍");
                    return;
                }
                saveData(position,intro);
                break;
            case R.id.mRlScale:
                if (list == null) {
                    list = Arrays.asList(scales);
                }
                // The picker is rebuilt on every tap, so it always opens at the first scale rather
                // than the stored one.
                initGenderPicker(list, "企业规模");
                if (mGenderOptions != null && !mGenderOptions.isShowing()) {
                    mGenderOptions.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the short name, introduction and scale index. Success closes the screen, a server-side
     * failure shows the server's message when present, and a transport error shows a generic retry
     * toast.
     */
    private void saveData(String position, String intro) {
        mErrorPageView.showLoading();
        ApiService apiService = RetrofitManager.getInstance().getDefaultReq();
        RequestParams requestParams = new RequestParams();
        requestParams.put("nameAs", position);
        requestParams.put("introduce", intro);
        // On this path scale has already passed the -1 check in onClick, so the index itself is
        // sent.
        requestParams.put("scale", scale == -1 ? "" : scale);
        apiService.saveEnterprise(requestParams.getBody())
                .compose(RxUtil.rxSchedulerHelper())
                .compose(this.<BaseBean<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.toString());
                        mErrorPageView.hideLoading();
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(BaseBean<String> stringBaseBean) {
                        // On code 1 finish() closes the screen, and any open subscription ends
                        // with it through the destroy binding.
                        if (stringBaseBean.getCode() == 1) {
                            finish();
                        } else {
                            if(!TextUtils.isEmpty(stringBaseBean.getMsg()))
                            ToastUtils.showShort(stringBaseBean.getMsg());
                        }
                    }
                });
    }

}
