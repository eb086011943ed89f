// Stand-in for the Kotlin runtime's default-constructor marker (kotlin.jvm.internal.DefaultConstructorMarker).
package g.b0.d;

public final class g_2 {
    private g_2() {
    }
}
