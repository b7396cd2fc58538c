/*
 * Turns decoded scan text from the base capture screen into a city change. handleResult pulls an
 * id out of either a userId= form or a ?pid= form and passes it to changeDefCity. changeDefCity
 * asks the server to switch the default city, saves the returned name and id to preferences,
 * broadcasts them on EventBus and closes the screen. A second route, from showMBindingDialog to
 * bindingRelationship, shows who owns a code, asks whether to join their team and posts the
 * binding request. showMsgDialog offers an exit for codes this version does not support.
 */
package com.velmelia.velmelia.userclient.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.velmelia.velmelia.https.ApiService;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.entity.LocationCityBean;
import com.velmelia.velmelia.userclient.entity.QRCodeBean;
import com.velmelia.velmelia.widget.dialog.BindingDialog;
import com.velmelia.velmelia.widget.dialog.CommonMsgDialog;
import com.velmelia.velmelia.zxcode.sm.CaptureActivity;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;

/**
 * Scanner screen. A result containing "velmelia" may carry a user id, which is sent to change
 * the default city; any other result closes the screen.
 */
public class SimpleCaptureActivity extends CaptureActivity {
    /**
     * Context for the preference writes in changeDefCity. It is set at construction and again in
     * onCreate before the base setup runs.
     */
    protected Activity mActivity = this;

    public static void start(Context context) {
        Intent starter = new Intent(context, SimpleCaptureActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle icicle) {
        mActivity = this;
        super.onCreate(icicle);
    }

    /**
     * Handler scan result
     */
    @Override
    protected void handleResult(String resultString) {
        // Blank text keeps the screen open: after the toast, restartPreview is called and nothing
        // else runs.
        if (TextUtils.isEmpty(resultString)) {
            ToastUtils.showShort("失败");
            restartPreview();
            return;
        } else {
            KLog.a("resultString=" + resultString);
            if (!TextUtils.isEmpty(resultString)) {
                if (resultString.contains("velmelia")) {
                    String userId = "";
                    // The userId form wins when both markers appear, and it takes whatever follows
                    // the last '='. For example, velmelia?userId=42 splits into velmelia?userId
                    // and 42, giving 42.
                    if (resultString.contains("userId")) {
                        String[] s = resultString.split("=");
                        if (s.length > 0) {
                            KLog.a("s=" + s.length);
                            String s1 = s[s.length - 1];
                            KLog.a("userId=" + s1);
                            userId = s1;
                        }
                    } else if (resultString.contains("pid")) {
                        // split takes a regex, so '?' is escaped. For example,
                        // velmelia/p?pid=77&x=1 gives pid=77&x=1 after the '?', pid=77 as the
                        // first pair, and 77 once the first four characters are cut.
                        String[] s = resultString.split("\\?");
                        String[] ss = s.length > 1 ? s[1].split("&") : new String[0];
                        // The length check keeps substring(4) from throwing. A first pair of
                        // exactly four characters, or text with no '?', leaves the id empty, which
                        // leads to finish below.
                        if (ss.length > 0 && ss[0].length() >= 4) {
                            KLog.a("ss=" + ss[0]);
                            String substring = ss[0].substring(4, ss[0].length());
                            KLog.a("userId=" + substring);
                            userId = substring;
                        }
                    }
                    // An empty id skips the request and closes the screen; otherwise the screen
                    // closes once the request has answered.
                    if (!TextUtils.isEmpty(userId)){
                        changeDefCity(userId);
                    } else {
                        finish();
                    }
                } else {
                    // Text without the velmelia marker is rejected after a toast, and the screen
                    // closes.
                    ToastUtils.showShort("未识别到有效信息");
                    finish();
                }
            }
        }
    }

    /**
     * 更换扫码绑定城市
     *
     * @param userId 用户id
     */
    private void changeDefCity(final String userId) {
        KLog.a("userId=" + userId);
        Observable<LocationCityBean> locationCityBeanObservable = RetrofitManager
                .getInstance()
                .getDefaultReq().changeDefCity(userId);
        // The scheduler helper is applied first, then bindUntilEvent(DESTROY), so the subscription
        // ends if the screen is destroyed before the reply arrives.
        locationCityBeanObservable.compose(RxUtil.rxSchedulerHelper()).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<LocationCityBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request still closes the screen, after a toast.
                        KLog.a(e.toString());
                        e.printStackTrace();
                        ToastUtils.showShort("扫码失败,请稍后重试");
                        finish();
                    }

                    @Override
                    public void onNext(LocationCityBean baseBeans) {
                        // Values are stored only for code 1 with a non-null data object. A null or
                        // empty name or id is saved as an empty string, while the EventBus payload
                        // carries the raw values.
                        if (baseBeans.getCode() == 1) {
                            if (baseBeans.getData() != null) {
                                String locationCityName = baseBeans.getData().getName();//城市名称
                                String locationCityId = baseBeans.getData().getId();//城市id
                                // The city name is written under two keys, jmCity and city, and
                                // the id under curCityId.
                                SPUtil.put(mActivity, "jmCity", TextUtils.isEmpty(locationCityName) ? "" : locationCityName);
                                // 存入文件
                                SPUtil.put(mActivity, "city", TextUtils.isEmpty(locationCityName) ? "" : locationCityName);
                                SPUtil.put(mActivity, "curCityId", TextUtils.isEmpty(locationCityId) ? "" : locationCityId);
                                // Subscribers receive this class's simple name as the tag and a
                                // two-element array holding the name first, then the id.
                                EventBus.getDefault().post(new NetUtils.MessageEvent(SimpleCaptureActivity.class.getSimpleName(), new String[]{locationCityName, locationCityId}));
                            }
                        }
                        if (!TextUtils.isEmpty(baseBeans.getMsg())) {
                            ToastUtils.showShort(baseBeans.getMsg());
                        }
                        // Every reply closes the screen, whether or not the code was 1, after any
                        // server message toast.
                        finish();
                    }
                });
    }

    /**
     * Reads the nickname, phone number and numeric user id from the code data and fills them into
     * the two dialog messages.
     */
    private void showMBindingDialog(QRCodeBean qrCodeBean) {
        final String nickname = qrCodeBean.getNickname();
        final String phoneNum = qrCodeBean.getPhoneNum();
        final int userId = qrCodeBean.getUserId();
        String msg1 = String.format("姓名: %1$s \n手机号: %2$s", nickname, phoneNum);
        String msg2 = String.format("是否要加入%s的团队？", nickname);
        BindingDialog commonMsgDialog = new BindingDialog(this, msg1, msg2);
        commonMsgDialog.show();
        // Touches outside the dialog do not close it. Confirm starts the bind with the user id as
        // a string, and dismissing does nothing.
        commonMsgDialog.setCanceledOnTouchOutside(false);
        commonMsgDialog.setConfirmListener(new BindingDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                bindingRelationship(String.valueOf(userId));
            }

            @Override
            public void onDisMiss() {
            }
        });
    }

    /**
     * Confirm closes the screen, while dismissing leaves it open.
     */
    private void showMsgDialog() {
        CommonMsgDialog commonMsgDialog = new CommonMsgDialog(this, "此版本不支持的二维码", "退出");
        commonMsgDialog.show();
        commonMsgDialog.setConfirmListener(new CommonMsgDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }

            @Override
            public void onDisMiss() {
            }
        });
    }

    /**
     * Sends the given user id as parentId. Unlike changeDefCity, bindUntilEvent is applied before
     * the scheduler helper. Success closes the screen; a non-1 code or an error shows a toast and
     * leaves the screen open.
     */
    private void bindingRelationship(String userId) {
        ApiService main = RetrofitManager.getInstance().getDefaultReq();
        Map<String, String> params = new HashMap<>();
        params.put("parentId", userId);
        Observable<BaseBean<String>> observable = main.bindRelation(params);
                observable.compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new Observer<BaseBean<String>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                KLog.a("onError e=" + e.toString());
                                ToastUtils.showShort("操作失败,请重新尝试");
                            }

                            @Override
                            public void onNext(BaseBean<String> baseBean) {
                                if (baseBean != null) {
                                    if (baseBean.getCode() == 1) {
                                        ToastUtils.showShort("绑定成功");
                                        finish();
                                    } else {
                                        if (!TextUtils.isEmpty(baseBean.getMsg())) {
                                            ToastUtils.showShort(baseBean.getMsg());
                                        }
                                    }
                                }
                            }
                        });
    }
}
