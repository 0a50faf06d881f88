package com.example.xcs_android_med.bases;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenters are singletons; the screen that attaches last gets the replies. Each request runs on
 * io and is delivered on the main thread, errors to the view's onError.
 */
public abstract class BasePresenter<V extends BaseView> {
    protected V mView;

    public void attachView(V view) {
        mView = view;
    }

    protected <T> void subscribe(Observable<T> observable, final Consumer<T> onNext) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (mView != null) {
                            mView.onError(throwable.getMessage());
                        }
                    }
                });
    }
}
