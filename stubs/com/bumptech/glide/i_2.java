// Stand-in for Glide's RequestBuilder: loads a file, asset, http(s) or relative url off the main thread.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.a;
import com.bumptech.glide.load.n.q;
import com.bumptech.glide.q.e_2;
import com.bumptech.glide.q.j.h_2;
import com.bumptech.glide.request.target.CustomTarget;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.WeakHashMap;

import io.reactivex.rxjava3.schedulers.Schedulers;
import j.f.i.p;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Each load decodes the full-size image again: unlike Glide, nothing is cached or downsampled to
 * the view, and a superseded load runs on with its result dropped rather than being cancelled.
 */
public class i_2<T> {
    private static final String ASSET = "file:///android_asset/";
    /** Latest request per target (main thread only): a newer load into the same target wins. */
    private static final Map<Object, i_2<?>> CURRENT = new WeakHashMap<>();
    private final Context context;
    private final boolean bitmap;
    private String model;
    private int placeholder;
    private e_2<T> listener;

    i_2(Context context, boolean bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }

    public i_2<T> load(String model) {
        this.model = model;
        return this;
    }

    /** placeholder */
    public i_2<T> Q(int placeholderResId) {
        placeholder = placeholderResId;
        return this;
    }

    /** listener */
    public i_2<T> r0(e_2<T> requestListener) {
        listener = requestListener;
        return this;
    }

    /** into(ImageView) */
    public void p0(ImageView view) {
        into(view);
    }

    public void into(ImageView view) {
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        start(view, (resource, transition) -> {
            if (resource instanceof Bitmap) {
                view.setImageBitmap((Bitmap) resource);
            } else {
                view.setImageDrawable((Drawable) resource);
            }
        });
    }

    public void into(CustomTarget<T> target) {
        // onLoadCleared is never called on the target here, unlike Glide.
        start(target, target);
    }

    private void start(Object key, h_2<T> target) {
        CURRENT.put(key, this);
        String m = model;
        Schedulers.io().scheduleDirect(() -> {
            Object result;
            try {
                result = decode(m);
            } catch (Exception e) {
                result = new q("Failed to load " + m, e);
            }
            Object done = result;
            new Handler(Looper.getMainLooper()).post(() -> finish(key, target, m, done));
        });
    }

    @SuppressWarnings("unchecked")
    private void finish(Object key, h_2<T> target, String m, Object result) {
        if (CURRENT.get(key) != this) {
            return;
        }
        CURRENT.remove(key);
        // A failure reaches only the listener, and its answer is ignored; Glide would also pass
        // the failure to the target unless the listener returned true.
        if (result instanceof q) {
            if (listener != null) {
                listener.b((q) result, m, target, true);
            }
            return;
        }
        a source = m.startsWith("/") || p.resolve(m).startsWith("file:") ? a.LOCAL : a.REMOTE;
        if (listener == null || !listener.a((T) result, m, target, source, true)) {
            target.onResourceReady((T) result, null);
        }
    }

    private Object decode(String m) throws IOException {
        Bitmap bmp;
        try (InputStream in = open(m)) {
            bmp = BitmapFactory.decodeStream(in);
        }
        if (bmp == null) {
            throw new IOException("Cannot decode " + m);
        }
        return bitmap ? bmp : new BitmapDrawable(context.getResources(), bmp);
    }

    private InputStream open(String m) throws IOException {
        if (m.startsWith("/")) {
            return new FileInputStream(m);
        }
        String url = p.resolve(m);
        if (url.startsWith(ASSET)) {
            return context.getAssets().open(url.substring(ASSET.length()));
        }
        if (url.startsWith("file://")) {
            return new FileInputStream(url.substring("file://".length()));
        }
        Response response = p.client().newCall(new Request.Builder().url(url).build()).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code() + " for " + url);
        }
        return response.body().byteStream();
    }
}
