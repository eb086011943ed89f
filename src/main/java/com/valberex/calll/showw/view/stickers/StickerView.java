/*
 * Keeps an ordered list of bitmaps with positions and draws them in list order, so later stickers
 * cover earlier ones. A touch-down selects the topmost sticker under the finger, and each
 * following move shifts that sticker by the finger's travel since the previous event. The selected
 * sticker is shared by drawing and touch handling, which draws a frame around it unless the view
 * is locked. Locking only hides the frame; touch handling never reads it. createBitmap reuses
 * onDraw to render the same picture off screen.
 */
package com.valberex.calll.showw.view.stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds sticker bitmaps that a finger can drag. The last touched sticker gets a selection frame,
 * hidden while the view is locked.
 */
public class StickerView extends View {
    /**
     * List order is draw order: later entries are painted on top and are hit-tested first.
     */
    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint framePaint = new Paint();
    /**
     * The selected sticker, which is also the one a move drags; null when nothing is selected.
     */
    private Sticker current;
    private boolean locked;
    /**
     * Updated on every touch event, so each move delta is measured from the previous event, not
     * from the down.
     */
    private float lastX, lastY;

    private static class Sticker {
        Bitmap bitmap;
        float x, y;

        /**
         * Bounds are inclusive: a sticker at x = 10 that is 100 px wide contains px = 110.
         */
        boolean contains(float px, float py) {
            return px >= x && px <= x + bitmap.getWidth() && py >= y && py <= y + bitmap.getHeight();
        }
    }

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(3);
    }

    /**
     * Adds the bitmap centred and selects it.
     */
    void addSticker(Bitmap bitmap) {
        current = new Sticker();
        current.bitmap = bitmap;
        // Centres on the view's current size. In a 1080-wide view a 200-wide bitmap gets x = 440.
        // Before layout the width is 0, which gives x = -100.
        current.x = (getWidth() - bitmap.getWidth()) / 2f;
        current.y = (getHeight() - bitmap.getHeight()) / 2f;
        stickers.add(current);
        invalidate();
    }

    public boolean isNoneSticker() {
        return stickers.isEmpty();
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public void removeAllStickers() {
        stickers.clear();
        current = null;
        invalidate();
    }

    /**
     * The stickers (and the frame unless locked) drawn into a bitmap of the view's size.
     */
    public Bitmap createBitmap() {
        // Bitmap.createBitmap throws for a zero width or height, so this needs the view to be laid
        // out first.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // onDraw paints no background, so pixels that no sticker covers stay transparent in the
        // new ARGB_8888 bitmap.
        onDraw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Sticker sticker : stickers) {
            canvas.drawBitmap(sticker.bitmap, sticker.x, sticker.y, null);
        }
        if (!locked && current != null) {
            canvas.drawRect(current.x, current.y, current.x + current.bitmap.getWidth(),
                    current.y + current.bitmap.getHeight(), framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            current = null;
            // Scans from the end so the topmost sticker wins, and stops at the first hit. A down
            // on empty space leaves current null, which clears the selection.
            for (int i = stickers.size() - 1; i >= 0 && current == null; i--) {
                if (stickers.get(i).contains(x, y)) {
                    current = stickers.get(i);
                }
            }
            invalidate();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && current != null) {
            current.x += x - lastX;
            current.y += y - lastY;
            invalidate();
        }
        lastX = x;
        lastY = y;
        // Returning false on a down means Android sends no later events of that gesture. A touch
        // that starts off every sticker therefore never drags.
        return current != null;
    }
}
