// Stand-in for the Kotlin runtime's null checks and equality (kotlin.jvm.internal.Intrinsics).
package g.b0.d;

import java.util.Objects;

public final class j_2 {
    private j_2() {
    }

    /** Parameter check: a null parameter throws NullPointerException naming it. */
    public static void e(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + paramName);
        }
    }

    /** Value check: a null value throws IllegalStateException naming the expression. */
    public static void d(Object value, String expression) {
        if (value == null) {
            throw new IllegalStateException(expression + " must not be null");
        }
    }

    public static boolean a(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
