// Stand-in for RxLife's lifecycle-bound observable: delivers on the main looper while the owner lives.
package com.rxjava.rxlife;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.observers.DefaultObserver;

public class f_2<T> {
    private final Observable<T> source;
    private final Object owner;

    f_2(Observable<T> source, Object owner) {
        this.source = source;
        this.owner = owner;
    }

    public void c(Observer<? super T> observer) {
        source.subscribe(new Observer<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                observer.onSubscribe(d);
            }

            @Override
            public void onNext(T t) {
                post(() -> observer.onNext(t));
            }

            @Override
            public void onError(Throwable e) {
                post(() -> observer.onError(e));
            }

            @Override
            public void onComplete() {
                post(observer::onComplete);
            }
        });
    }

    public void a(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        c(new DefaultObserver<T>() {
            @Override
            public void onNext(T t) {
                accept(onNext, t);
            }

            @Override
            public void onError(Throwable e) {
                accept(onError, e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Events that arrive after the owner is gone are only dropped; the upstream subscription keeps
     * running, while RxLife disposes it once the owner is destroyed.
     */
    private void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (alive()) {
                r.run();
            }
        });
    }

    private boolean alive() {
        if (owner instanceof Activity) {
            return !((Activity) owner).isDestroyed();
        }
        return ((Fragment) owner).isAdded();
    }

    private static <V> void accept(Consumer<? super V> consumer, V value) {
        try {
            consumer.accept(value);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }
}
