// Stand-in for RxHttp's cache settings: puts an OkHttp Cache on the client and keeps the mode and keys.
package j;

import java.io.File;

import j.f.b.b_2;
import okhttp3.Cache;

public final class e_2 {
    static b_2 cacheMode;
    static String[] excludedKeys = new String[0];

    private e_2() {
    }

    public static void h(File dir, long maxSize, b_2 mode) {
        j.f.i.p.p(j.f.i.p.client().newBuilder().cache(new Cache(dir, maxSize)).build());
        cacheMode = mode;
    }

    public static void j(String... keys) {
        excludedKeys = keys;
    }
}
