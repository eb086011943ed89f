// Stand-in for the Kotlin runtime's pair class (kotlin.Pair) under the name the code uses.
package g;

public final class l {
    private final Object first;
    private final Object second;

    public l(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public Object getFirst() {
        return first;
    }

    public Object getSecond() {
        return second;
    }
}
