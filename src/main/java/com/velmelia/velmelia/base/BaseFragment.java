/*
 * Base class for page fragments. onCreateView inflates getLayoutId(), binds ButterKnife, and then
 * calls initViews. onViewCreated then publishes CREATE_VIEW and calls initData. Each lifecycle
 * callback publishes its FragmentEvent to a BehaviorSubject, and bindUntilEvent ends an Observable
 * when the chosen event arrives. onDestroyView releases the ButterKnife binding, onDestroy
 * unregisters a leftover EventBus registration, and requestPermission routes its result through
 * mHandler.
 */
package com.velmelia.velmelia.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syvevex.baselibrary.utils.PermissionUtils;
import com.trello.rxlifecycle.FragmentEvent;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * 页面 Fragment 的基类：onCreateView 填充 getLayoutId() 的布局，ButterKnife 绑定后调用 initViews，
 * 视图创建完成后调用 initData。生命周期事件送入 lifecycle，供 bindUntilEvent 截断请求。
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Set in onAttach by casting the context, so a host context that is not an Activity throws
     * ClassCastException there.
     */
    protected Activity mActivity;
    /**
     * 由 requestPermission 设置；子类在 onRequestPermissionsResult 里读取它回调结果。
     */
    protected PermissionHandler mHandler;
    /**
     * A BehaviorSubject replays its latest event to each new subscriber. Example:
     * bindUntilEvent(PAUSE) applied while PAUSE is the latest event ends the stream at once.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();
    /**
     * Kept so that onDestroyView can release the views bound by ButterKnife.
     */
    private Unbinder mUnbinder;

    /**
     * 布局 id
     */
    protected abstract int getLayoutId();

    /**
     * 视图已绑定，初始化控件
     */
    protected abstract void initViews(ViewHolder holder, View rootView, ViewGroup container);

    /**
     * 视图创建完成后加载数据，默认什么也不做
     */
    protected void initData() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(getLayoutId(), container, false);
        // Binding comes before initViews, so the bound fields are already set when subclasses use
        // them.
        mUnbinder = ButterKnife.bind(this, rootView);
        initViews(new ViewHolder(rootView), rootView, container);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        // initData runs after CREATE_VIEW is published, so requests started here can be bound to
        // later events such as DESTROY_VIEW.
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        // PAUSE, STOP, DESTROY_VIEW and DESTROY are published before the super call, so streams
        // bound to them end before the fragment actually changes state.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Published before the unbind, so streams bound to DESTROY_VIEW stop while the bound views
        // are still present.
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            // Set to null so that a repeated call does not unbind twice.
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
        // 与 BaseActivity 相同：子类注册过 EventBus 而没注销时在这里注销
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    /**
     * 事件 event 发生时结束上游（takeUntil），页面销毁后不再回调。
     */
    public <T> Observable.Transformer<T, T> bindUntilEvent(final FragmentEvent event) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                // takeUntil completes the stream and unsubscribes from source at the first
                // lifecycle event equal to event.
                return source.takeUntil(lifecycleSubject.filter(new Func1<FragmentEvent, Boolean>() {
                    @Override
                    public Boolean call(FragmentEvent e) {
                        return e == event;
                    }
                }));
            }
        };
    }

    /**
     * 已有权限时直接回调 onGranted，否则向系统申请（请求码 1），结果由子类的
     * onRequestPermissionsResult 交给 mHandler。
     */
    public void requestPermission(String[] permissions, PermissionHandler handler) {
        // If every permission is already granted, onGranted runs synchronously and mHandler is not
        // changed.
        if (PermissionUtils.hasSelfPermissions(mActivity, permissions)) {
            handler.onGranted();
        } else {
            // Only one handler is kept; a second request made before the first result arrives
            // replaces it.
            mHandler = handler;
            // Fragment.requestPermissions sends the result to this fragment's
            // onRequestPermissionsResult, always with request code 1.
            requestPermissions(permissions, 1);
        }
    }

    /**
     * An inner, non-static class, so each handler is created through an instance of this fragment.
     * onDenied does nothing by default, and onNeverAsk returns false by default.
     */
    public abstract class PermissionHandler {

        public abstract void onGranted();

        public void onDenied() {
        }

        public boolean onNeverAsk() {
            return false;
        }
    }

    /**
     * 状态栏高度，取不到时为 0
     */
    public int getStatusBarHeight() {
        // getIdentifier returns 0 when the platform has no such dimen, which is why any id above 0
        // counts as found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 打开本应用的系统设置页（权限被永久拒绝后引导用户手动开启）
     */
    public static void goAppDetailSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // Starting an activity from a context that is not an Activity needs NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
