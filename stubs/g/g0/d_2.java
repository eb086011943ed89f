// Stand-in for the Kotlin runtime's charset constants (kotlin.text.Charsets).
package g.g0;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class d_2 {
    public static final Charset a = StandardCharsets.UTF_8;

    private d_2() {
    }
}
