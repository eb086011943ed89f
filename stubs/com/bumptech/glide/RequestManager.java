// Stand-in for Glide's RequestManager: starts Drawable or Bitmap requests.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public i_2<Bitmap> asBitmap() {
        return new i_2<>(context, true);
    }

    public i_2<Drawable> load(String model) {
        return new i_2<Drawable>(context, false).load(model);
    }

    /** Obfuscated name of load(String). */
    public i_2<Drawable> t(String model) {
        return load(model);
    }
}
