// Stand-in for the Kotlin runtime's `to` infix function (kotlin.TuplesKt) under the name the code uses.
package g;

public final class q {
    private q() {
    }

    public static l a(Object first, Object second) {
        return new l(first, second);
    }
}
