// Stand-in for RxLife's converter factory: binds an observable to an Activity or androidx Fragment.
package com.rxjava.rxlife;

import io.reactivex.rxjava3.core.ObservableConverter;

public final class h_2 {
    private h_2() {
    }

    public static <T> ObservableConverter<T, f_2<T>> c(Object owner) {
        return upstream -> new f_2<>(upstream, owner);
    }
}
