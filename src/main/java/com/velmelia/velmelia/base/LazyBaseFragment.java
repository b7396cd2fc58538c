/*
 * Tracks two flags, isViewCreated and isFragmentVisible, and passes visibility to subclasses
 * through dispatchVisible. setUserVisibleHint forwards changes only while the view exists, and
 * onViewCreated sends the hint that arrived before the view existed. onDestroyView clears both
 * flags, so a recreated view reports visibility again. Lifecycle events go to a BehaviorSubject
 * for bindUntilEvent, and onDestroy removes a leftover EventBus registration, both as in
 * BaseFragment.
 */
package com.velmelia.velmelia.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.trello.rxlifecycle.FragmentEvent;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * ViewPager 里的懒加载 Fragment：子类自己创建并绑定视图，基类只在视图已创建且对用户可见时
 * 回调 onFragmentVisibleChange(true)，不可见时回调 false。第一次可见即子类加载数据的时机。
 * 可见性来自 setUserVisibleHint（FragmentPagerAdapter 的旧行为）；不在 ViewPager 里的
 * Fragment 默认可见，视图创建后即回调。
 */
public abstract class LazyBaseFragment extends Fragment {
    protected Activity mActivity;
    /**
     * Replays the latest event to each new subscriber, so binding to an event that has already
     * happened ends the stream at once.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();
    /**
     * 视图是否已创建（onViewCreated 之后、onDestroyView 之前）
     */
    private boolean isViewCreated;
    /**
     * 上次回调给子类的可见状态
     */
    private boolean isFragmentVisible;

    /**
     * 可见状态变化。isVisible 为 true 时视图一定已创建。
     */
    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists; super stores it, and onViewCreated reads it
        // back through getUserVisibleHint.
        if (!isViewCreated) {
            return;
        }
        dispatchVisible(isVisibleToUser);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        // The hint is true by default, so outside a ViewPager the true callback happens here.
        if (getUserVisibleHint()) {
            dispatchVisible(true);
        }
    }

    private void dispatchVisible(boolean visible) {
        // True is passed on every time, even when already visible, but false only after a true.
        // Example: hints true, true, false, false give the calls true, true, false.
        if (visible) {
            isFragmentVisible = true;
            onFragmentVisibleChange(true);
        } else if (isFragmentVisible) {
            isFragmentVisible = false;
            onFragmentVisibleChange(false);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Casts the context, so a host context that is not an Activity throws ClassCastException
        // here.
        mActivity = (Activity) context;
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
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
        // Published before the flags are cleared and before super, so bound streams stop while the
        // view still exists.
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        // 视图销毁后不再回调可见，重新创建视图时按当前可见状态再回调
        isViewCreated = false;
        isFragmentVisible = false;
        super.onDestroyView();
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
     * 事件 event 发生时结束上游（takeUntil）
     */
    public <T> Observable.Transformer<T, T> bindUntilEvent(final FragmentEvent event) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                // takeUntil completes the stream at the first lifecycle event equal to event.
                return source.takeUntil(lifecycleSubject.filter(new Func1<FragmentEvent, Boolean>() {
                    @Override
                    public Boolean call(FragmentEvent e) {
                        return e == event;
                    }
                }));
            }
        };
    }
}
