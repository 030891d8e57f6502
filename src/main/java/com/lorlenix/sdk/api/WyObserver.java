/*
 * Base observer for HTTP answers. Every callback does nothing except onError, which logs the
 * error, so anonymous subclasses override only the callbacks they need.
 */
package com.lorlenix.sdk.api;

import com.lorlenix.io.reactivex.Observer;
import com.lorlenix.io.reactivex.disposables.Disposable;
import com.lorlenix.sdk.utils.Logger;

/**
 * Observer of an HTTP answer; a subclass overrides only what it needs.
 */
public abstract class WyObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        Logger.log("request error: " + e);
    }

    @Override
    public void onComplete() {
    }
}
