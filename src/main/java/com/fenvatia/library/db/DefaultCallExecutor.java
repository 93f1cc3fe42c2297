/*
 * Runs a database invocation on RxJava's io scheduler and gives subscribers its result's value as
 * one item. Nothing runs until something subscribes, and each subscription runs the invocation
 * again.
 */
package com.fenvatia.library.db;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class DefaultCallExecutor<T> implements CallExecutor {
    @Override
    public T submit(final DbInvocation invocation) {
        return (T) Observable.create(new ObservableOnSubscribe<DbResult>() {
            @Override
            public void subscribe(ObservableEmitter<DbResult> e) throws Exception {
                // Because of subscribeOn, this runs on an io thread; an exception thrown here
                // reaches the subscriber as onError.
                e.onNext(invocation.execute());
                e.onComplete();
            }
        }).flatMap(new Function<DbResult, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(DbResult dbResult) throws Exception {
                return toObservable(dbResult);
            }

            Observable<T> toObservable(DbResult dbResult) throws Exception {
                T resultValue = (T) dbResult.value;
                // RxJava 2's just rejects null, so a null value ends the stream with an error.
                return Observable.just(resultValue);
            }
        }).subscribeOn(Schedulers.io());
    }
}
