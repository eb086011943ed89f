// Stand-in for the Kotlin runtime's string functions (kotlin.text.StringsKt, default-argument forms).
package g.g0;

import kotlin.text.StringsKt;

public final class g_2 {
    private g_2() {
    }

    /** endsWith; bit 2 of mask means ignoreCase takes its default (false). */
    public static boolean k(String s, String suffix, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.endsWith(s, suffix, (mask & 2) == 0 && ignoreCase);
    }

    /** replace (all occurrences); bit 4 of mask means ignoreCase takes its default (false). */
    public static String u(String s, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.replace(s, oldValue, newValue, (mask & 4) == 0 && ignoreCase);
    }
}
