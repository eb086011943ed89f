// Stand-in for the obfuscated RxJava Consumer type used by the app: an io.reactivex.rxjava3 Consumer.
package f.a.n.e;

public interface c_2<T> extends io.reactivex.rxjava3.functions.Consumer<T> {
}
