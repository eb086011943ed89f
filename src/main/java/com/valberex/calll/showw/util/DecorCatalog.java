package com.valberex.calll.showw.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.valberex.calll.showw.R;
import com.valberex.calll.showw.view.AnyCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The editor's swatch colours and sticker art, and the two "set" actions of a call show page.
 */
public class DecorCatalog {

    /**
     * Swatch colours; the first is white (-1).
     */
    public static List<Integer> getColors() {
        return new ArrayList<>(Arrays.asList(Color.WHITE, Color.BLACK, 0xFFF44336, 0xFFFF9800,
                0xFFFFEB3B, 0xFF4CAF50, 0xFF2196F3, 0xFF9C27B0));
    }

    public static List<Integer> getStickers() {
        return new ArrayList<>(Arrays.asList(R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3,
                R.drawable.sticker_4, R.drawable.sticker_5, R.drawable.sticker_6));
    }

    /**
     * Stores path as the chosen call show, then calls back.
     */
    public static void setShow(Context context, String path, AnyCallback callback) {
        AppConfig.prefs().putString2("callShow", path);
        callback.onBack();
    }

    /**
     * Loads the picture (for a .mp4 its .jpg cover) on a background thread, sets it as the system
     * wallpaper and calls back on the main thread. A failure is only printed.
     */
    public static void setWallpaper(Context context, String path, AnyCallback callback) {
        String url = j.f.i.p.resolve(path.endsWith(".mp4") ? path.replace(".mp4", ".jpg") : path);
        new Thread(() -> {
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                WallpaperManager.getInstance(context).setBitmap(bitmap);
                new Handler(Looper.getMainLooper()).post(callback::onBack);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }
}
