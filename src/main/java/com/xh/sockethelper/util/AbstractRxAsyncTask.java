/*
 * Runs one piece of work off the main thread and delivers its outcome on the main thread. execute
 * calls onPreExecute on the caller's thread, then call runs on the io scheduler. After that,
 * onResult, onError or onCompleted follow on the main thread.
 */
package com.xh.sockethelper.util;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public abstract class AbstractRxAsyncTask<Result> {

    protected void onPreExecute() {
    }

    /**
     * Runs on an io thread. A thrown exception reaches onError instead of onResult, and so does
     * returning null, which RxJava 2 reports as a NullPointerException.
     */
    protected abstract Result call();

    protected abstract void onResult(Result result);

    protected void onError(Throwable e) {

    }

    protected void onCompleted() {

    }

    private final void rxTask() {
        Flowable<Result> flowable = Flowable.create(new FlowableOnSubscribe<Result>() {
            @Override
            public void subscribe(FlowableEmitter<Result> e) throws Exception {
                Result re = call();
                e.onNext(re);
                e.onComplete();
            }
        }, BackpressureStrategy.BUFFER)
                .doOnCancel(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        flowable.subscribe(new Subscriber<Result>() {

            @Override
            public void onSubscribe(Subscription subscription) {
                // Unbounded demand, so the single result is delivered as soon as call returns.
                subscription.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(Result result) {
                AbstractRxAsyncTask.this.onResult(result);
            }

            @Override
            public void onError(Throwable t) {
                AbstractRxAsyncTask.this.onError(t);
            }

            @Override
            public void onComplete() {
                AbstractRxAsyncTask.this.onCompleted();
            }
        });
    }

    /**
     * execute async task
     */
    public final void execute() {
        // Runs synchronously before the work is scheduled, so it may touch views only when execute
        // is called on the main thread.
        onPreExecute();
        rxTask();
    }
}
