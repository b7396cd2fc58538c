/*
 * Supplies a reusable Transformer for compose that subscribes the upstream on the io scheduler and
 * delivers its emissions on the Android main thread.
 */
package com.syvevex.baselibrary.frame;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * RxJava 线程切换工具。
 */
public final class RxUtil {
    private RxUtil() {
    }

    /**
     * 在 io 线程执行请求，在主线程接收结果
     */
    public static <T> Observable.Transformer<T, T> rxSchedulerHelper() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
