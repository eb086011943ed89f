package com.valberex.calll.showw.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valberex.calll.showw.R;
import com.valberex.calll.showw.view.AnyCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
     * Loads the picture (for a .mp4 its .jpg cover) through Glide, sets it as the system wallpaper
     * and calls back. A failure is only printed.
     */
    public static void setWallpaper(Context context, String path, AnyCallback callback) {
        Glide.with(context).asBitmap().load(path.endsWith(".mp4") ? path.replace(".mp4", ".jpg") : path)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        try {
                            WallpaperManager.getInstance(context).setBitmap(resource);
                            callback.onBack();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
    }
}
