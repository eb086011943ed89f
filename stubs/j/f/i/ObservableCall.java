// Stand-in for RxHttp's observable call: a request run on Schedulers.io(), converted with g(..).
package j.f.i;

import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableConverter;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class ObservableCall<T> {
    private final Observable<T> source;

    ObservableCall(Callable<T> work) {
        source = Observable.fromCallable(work).subscribeOn(Schedulers.io());
    }

    public <R> R g(ObservableConverter<T, ? extends R> converter) {
        return source.to(converter);
    }
}
