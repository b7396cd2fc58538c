/*
 * Publishes each lifecycle step to a subject, which bindUntilEvent then watches to end Rx streams.
 * It also creates TakePhoto lazily behind the permission proxy and passes it the activity results,
 * saved state and permission results. A call that must wait for permission is kept in mInvokeParam
 * and replayed once onRequestPermissionsResult receives a final answer.
 */
package com.syvevex.baselibrary.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.syvevex.baselibrary.frame.takephoto.app.TakePhoto;
import com.syvevex.baselibrary.frame.takephoto.app.TakePhotoImpl;
import com.syvevex.baselibrary.frame.takephoto.model.InvokeParam;
import com.syvevex.baselibrary.frame.takephoto.model.TContextWrap;
import com.syvevex.baselibrary.frame.takephoto.model.TResult;
import com.syvevex.baselibrary.frame.takephoto.permission.InvokeListener;
import com.syvevex.baselibrary.frame.takephoto.permission.PermissionManager;
import com.syvevex.baselibrary.frame.takephoto.permission.TakePhotoInvocationHandler;
import com.syvevex.baselibrary.frame.takephoto.uitl.TConstant;
import com.syvevex.baselibrary.utils.KLog;
import com.trello.rxlifecycle.ActivityEvent;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * 基础 Activity：
 * 1. 把生命周期发布为 ActivityEvent，bindUntilEvent 让请求在指定生命周期事件到来时自动结束；
 * 2. 作为 TakePhoto 的宿主（TakeResultListener / InvokeListener），子类可直接用 getTakePhoto()，
 *    并覆盖 takeSuccess/takeFail/takeCancel 接收结果。子类自己实现 getTakePhoto() 时，须自己转发
 *    onActivityResult、onSaveInstanceState 与权限结果，这里不会重复处理。
 */
public abstract class FraBaseActivity extends AppCompatActivity implements TakePhoto.TakeResultListener, InvokeListener {
    /**
     * A BehaviorSubject replays its latest event to new subscribers. Example: after onResume,
     * bindUntilEvent(RESUME) sees the replayed RESUME and ends right away.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();
    /**
     * Stays null until getTakePhoto runs, so the forwarding methods below do nothing in an
     * activity that never uses TakePhoto.
     */
    private TakePhoto mTakePhoto;
    /**
     * Holds only one pending call. A second pick made while waiting replaces the first.
     */
    private InvokeParam mInvokeParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        // The proxy is created here so that mTakePhoto exists when onActivityResult arrives, since
        // that method skips forwarding when it is null. The onCreate call itself passes through
        // checkPermission and returns NOT_NEED.
        if (savedInstanceState != null && savedInstanceState.containsKey(TConstant.KEY_STATE)) {
            // 被系统回收后重建：恢复拍照/选图的状态，使之后的 onActivityResult 能正确处理
            getTakePhoto().onCreate(savedInstanceState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onPause() {
        // Teardown events are sent before super, while setup events are sent after super, so
        // streams end before the framework tears the activity down.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }

    /**
     * 在 event 发生时结束上游（取消订阅），常用 bindUntilEvent(ActivityEvent.DESTROY)
     */
    public final <T> Observable.Transformer<T, T> bindUntilEvent(final ActivityEvent event) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                // takeUntil ends the source on the first matching event and unsubscribes it.
                // Events of other kinds are filtered out.
                return source.takeUntil(lifecycleSubject.filter(new Func1<ActivityEvent, Boolean>() {
                    @Override
                    public Boolean call(ActivityEvent e) {
                        return e == event;
                    }
                }));
            }
        };
    }

    /**
     * 是否设置沉浸式状态栏，子类按需覆盖
     */
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    /**
     * 带权限检查代理的 TakePhoto，首次使用时创建
     */
    public TakePhoto getTakePhoto() {
        if (mTakePhoto == null) {
            // this is the InvokeListener for the proxy and also the context and listener for
            // TakePhotoImpl. The cast works only because the proxy implements TakePhotoImpl's own
            // interfaces.
            mTakePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return mTakePhoto;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (mTakePhoto != null) {
            // This call passes through the proxy and writes TakePhoto's state before super saves
            // the Bundle.
            mTakePhoto.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results arrive only after super has run, and only if TakePhoto was created here or
        // recreated in onCreate.
        if (mTakePhoto != null) {
            mTakePhoto.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // With no pending call, every permission result is ignored.
        if (mInvokeParam != null) {
            PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // WAIT comes back for request codes that are not TakePhoto's, and then the pending
            // call is kept for its own result.
            if (!PermissionManager.TPermissionType.WAIT.equals(type)) {
                InvokeParam param = mInvokeParam;
                // The field is cleared before handling, so a repeated result cannot replay the
                // same call twice.
                mInvokeParam = null;
                PermissionManager.handlePermissionsResult(this, type, param, this);
            }
        }
    }

    /**
     * TakePhoto 每次调用前的权限检查；需要等待用户授权时记下这次调用
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Wrapping only the activity sends permission requests through it, so the results come
        // back to onRequestPermissionsResult above.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            mInvokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void takeSuccess(TResult result) {
        // getImage can be null, and its compress path can be null too, so the log may print null.
        KLog.i("takeSuccess: " + (result.getImage() == null ? null : result.getImage().getCompressPath()));
    }

    @Override
    public void takeFail(TResult result, String msg) {
        KLog.i("takeFail: " + msg);
    }

    @Override
    public void takeCancel() {
        KLog.i("takeCancel");
    }
}
