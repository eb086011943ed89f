/*
 * Each touch move draws a line segment from the last touch point onto an off-screen bitmap, and
 * onDraw copies that bitmap onto the screen. The bitmap is replaced whenever the view's size
 * changes, and that drops all earlier drawing. painted records whether any non-eraser stroke has
 * been made since the last reset or resize. Callers read the bitmap and the pen settings through
 * the getters.
 */
package com.valberex.calll.showw.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Finger drawing into paintBit, a transparent bitmap of the view's size. In eraser mode strokes
 * clear pixels instead.
 */
public class GraffitiView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap paintBit;
    private Canvas paintCanvas;
    private int color = Color.WHITE;
    private float graffitiWidth = 10;
    private float eraserWidth = 20;
    private boolean eraser;
    private boolean painted;
    private float lastX, lastY;

    public GraffitiView(Context context) {
        super(context);
    }

    public GraffitiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero width or height keeps the previous bitmap, because Bitmap.createBitmap rejects
        // sizes that are not positive.
        if (w > 0 && h > 0) {
            // A new size always starts from a blank bitmap, so existing strokes are lost and
            // painted starts over.
            paintBit = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            paintCanvas = new Canvas(paintBit);
            painted = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (paintBit != null) {
            canvas.drawBitmap(paintBit, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Until the first non-zero size there is nothing to draw into, so the gesture is declined.
        if (paintCanvas == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        // Only moves draw anything. A down event just records its point below, so a tap without
        // movement leaves no mark.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setColor(color);
            paint.setStrokeWidth(eraser ? eraserWidth : graffitiWidth);
            // The CLEAR mode turns stroked pixels transparent whatever the colour is. null goes
            // back to normal drawing for pen strokes.
            paint.setXfermode(eraser ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
            paintCanvas.drawLine(lastX, lastY, x, y, paint);
            // painted only ever becomes true here. Erasing every stroke afterwards does not set it
            // back to false.
            painted |= !eraser;
            invalidate();
        }
        // Every event, down included, updates the last point, and the next move segment starts
        // from there.
        lastX = x;
        lastY = y;
        return true;
    }

    public Bitmap getPaintBit() {
        return paintBit;
    }

    public boolean isPaint() {
        return painted;
    }

    public void reset() {
        // Clears the pixels but keeps the same bitmap and size.
        if (paintBit != null) {
            paintBit.eraseColor(Color.TRANSPARENT);
        }
        painted = false;
        invalidate();
    }

    public void setEraser(boolean eraser) {
        this.eraser = eraser;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getGraffitiWidth() {
        return graffitiWidth;
    }

    public void setGraffitiWidth(float graffitiWidth) {
        this.graffitiWidth = graffitiWidth;
    }

    public float getEraserWidth() {
        return eraserWidth;
    }

    public void setEraserWidth(float eraserWidth) {
        this.eraserWidth = eraserWidth;
    }
}
