/*
 * Both methods draw into a new ARGB_8888 bitmap sized to fit their content, then pass that bitmap
 * to StickerView.addSticker.
 */
package com.valberex.calll.showw.view.stickers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Turns a drawable or a text into a sticker bitmap and adds it to a StickerView.
 */
public class StickerUtils {

    /**
     * The drawable at a third of the view's width, its aspect kept.
     */
    public static void addSticker(StickerView view, int drawableId) {
        Drawable drawable = view.getContext().getDrawable(drawableId);
        int width = view.getWidth() / 3;
        // Height follows the drawable's aspect ratio, with integer arithmetic. For example, a
        // 300×150 drawable at width 360 gives 360 * 150 / 300 = 180.
        int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        view.addSticker(bitmap);
    }

    public static void addTextSticker(StickerView view, String text, int color, Typeface typeface) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTypeface(typeface);
        // The text size is 28 dp converted to pixels, so at density 3.0 the text is 84 px.
        paint.setTextSize(28 * view.getResources().getDisplayMetrics().density);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Width is the measured text advance and height is the span from ascent to descent, both
        // rounded up so no glyph is cut off.
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)),
                (int) Math.ceil(metrics.descent - metrics.ascent), Bitmap.Config.ARGB_8888);
        // ascent is negative, so a baseline at -ascent puts the tops of the glyphs at the bitmap's
        // top edge.
        new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
        view.addSticker(bitmap);
    }
}
