/*
 * Gives MVP presenters a view reference, one shared Retrofit ApiServer and a way to run requests.
 * addDisposable subscribes on the io scheduler, delivers to the observer on the main looper and
 * keeps the subscription. detachView drops the view and cancels every kept subscription.
 */
package com.teltevel.courseworks.base.mvp;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base of the MVP presenters: holds the view until detachView(), and runs requests of apiServer
 * off the main thread, handing their results to a BaseObserver on the main thread.
 */
public class BasePresenter<V extends BaseView> {

    private static ApiServer server;
    /**
     * Posts each task to a Handler on the main looper, so observer callbacks run on the UI thread.
     */
    private static final Scheduler MAIN_THREAD = Schedulers.from(new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    });

    protected V baseView;
    protected ApiServer apiServer = apiServer();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BasePresenter(V baseView) {
        this.baseView = baseView;
    }

    /**
     * Synchronized lazy creation, so all presenters share one server built with
     * BaseContent.baseUrl, Gson conversion and RxJava2 call adapters.
     */
    private static synchronized ApiServer apiServer() {
        if (server == null) {
            server = new Retrofit.Builder()
                    .baseUrl(BaseContent.baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiServer.class);
        }
        return server;
    }

    public void detachView() {
        baseView = null;
        // clear disposes the kept subscriptions but leaves the container usable, so later
        // addDisposable calls still work.
        disposables.clear();
    }

    public void addDisposable(Observable<?> observable, BaseObserver observer) {
        // subscribeWith returns the observer itself, and that observer is what the container
        // stores.
        disposables.add((Disposable) ((Observable) observable).subscribeOn(Schedulers.io()).observeOn(MAIN_THREAD)
                .subscribeWith(observer));
    }
}
