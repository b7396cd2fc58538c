/*
 * Shows the temporary-worker variant of the position detail screen by overriding two hooks of the
 * parent screen. After a position loads, onPositionLoaded fetches the ids the user has already
 * enrolled in and marks the apply view if the current positionId is among them. goEnrollPosition
 * sends the enroll request. On success it marks the position applied, broadcasts the id over
 * EventBus and dials the contact number. Both requests are bound to the DESTROY event, so
 * responses that arrive after the screen is destroyed are dropped.
 */
package com.velmelia.velmelia.userclient.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.FraCommUtil;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.trello.rxlifecycle.ActivityEvent;
import com.velmelia.velmelia.https.RequestParams;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.entity.PositionDetailBean;
import com.velmelia.velmelia.utils.AppUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

/**
 * 临时工职位详情：页面与 PositionDetailActivity 相同（同一布局与绑定），报名改走临时工报名 reEnroll，
 * 报名成功后拨打负责人电话，并把职位 id 发给临时工列表（TemporaryActivity）更新报名状态
 */
public class RePositionDetailActivity extends PositionDetailActivity {

    /**
     * Passes the id under the "position_id" extra. Starting an activity from a context that is not
     * an Activity requires FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
     */
    public static void start(Context context, String positionId) {
        Intent starter = new Intent(context, RePositionDetailActivity.class);
        starter.putExtra("position_id", positionId);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected String getTitleText() {
        return "临时工详情";
    }

    /**
     * 临时工的报名状态以报名列表 reEnrollList 为准
     */
    @Override
    protected void onPositionLoaded(PositionDetailBean.DataBean data) {
        // Logged-out users skip the lookup, so the apply view keeps whatever state the parent set.
        if (!AppUtils.isLogin(mContext)) return;
        RetrofitManager.getInstance().getDefaultReq().reEnrollList()
                .compose(this.<BaseBean<List<String>>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxUtil.<BaseBean<List<String>>>rxSchedulerHelper())
                .subscribe(new Observer<BaseBean<List<String>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed lookup is only logged, and the apply view is left unchanged.
                        KLog.a(e.toString());
                    }

                    @Override
                    public void onNext(BaseBean<List<String>> bean) {
                        // Only code 1 with a non-null list updates the view. For example, data
                        // ["12","34"] with positionId "34" gives true, and with positionId "56"
                        // gives false.
                        if (bean != null && bean.getCode() == 1 && bean.getData() != null) {
                            setApplyView(bean.getData().contains(positionId));
                        }
                    }
                });
    }

    @Override
    protected void goEnrollPosition() {
        // The loading view stays up until onCompleted or onError hides it.
        mErrorPageView.showLoading();
        // The request body carries client 0 and the current positionId.
        RetrofitManager.getInstance().getDefaultReq().reEnroll(
                new RequestParams().put("client", 0)
                        .put("positionId", positionId)
                        .getBody())
                .compose(this.<BaseBean<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxUtil.<BaseBean<String>>rxSchedulerHelper())
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Rx does not call onCompleted after onError, so loading must also be
                        // hidden here.
                        mErrorPageView.hideLoading();
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(BaseBean<String> baseBean) {
                        if (baseBean != null && baseBean.getCode() == 1) {
                            setApplyView(true);
                            // The event is tagged with this class's simple name and carries
                            // positionId as its payload, so a subscriber can tell where it came
                            // from and which position to update.
                            EventBus.getDefault().post(new NetUtils.MessageEvent(RePositionDetailActivity.class.getSimpleName(), (Object) positionId));
                            // 报名后直接联系负责人
                            if (dataBean != null && !TextUtils.isEmpty(dataBean.getContactsPattern())) {
                                // The call is placed only when the loaded detail has a non-empty
                                // contact number.
                                FraCommUtil.callPhone(mContext, dataBean.getContactsPattern());
                            }
                        }
                        // The server message is shown whatever the code, so failures with a
                        // message also reach the user.
                        if (baseBean != null && !TextUtils.isEmpty(baseBean.getMsg())) {
                            ToastUtils.showShort(baseBean.getMsg());
                        }
                    }
                });
    }
}
