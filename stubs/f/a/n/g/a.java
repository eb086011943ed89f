// Stand-in for the obfuscated RxJava observer base class: an io.reactivex.rxjava3 Observer.
package f.a.n.g;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public abstract class a<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }
}
