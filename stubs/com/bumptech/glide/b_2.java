// Stand-in for Glide's obfuscated entry point (b_2.t(context) is Glide.with(context)).
package com.bumptech.glide;

import android.content.Context;

public final class b_2 {
    private b_2() {
    }

    public static RequestManager t(Context context) {
        return Glide.with(context);
    }
}
