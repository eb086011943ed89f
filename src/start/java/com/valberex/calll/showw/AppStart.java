/*
 * Walks the app's startup chain under Robolectric with native graphics, so the screens render real
 * pixels. It starts the local server, sets app.baseUrl, then builds StartActivity. After that it
 * builds whichever activity the previous one started, stopping after ten screens or when none was
 * started. Each screen is settled first, then its visible texts and those of a still-showing
 * dialog are printed, and both are drawn into one PNG. The server is stopped in finally even when
 * a screen throws.
 */
package com.valberex.calll.showw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valberex.calll.showw.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import server.StubServer;

/**
 * The host's part of a start: the server stand-in on 127.0.0.1 with app.baseUrl pointing at it,
 * StartActivity launched, then each activity the app starts by itself. For every screen it prints
 * the activity's class and the texts it shows, and writes target/screens/NN-Name.png (dialog included).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port; baseUrl() then reports the real address.
        StubServer server = StubServer.start(0, new File("stubs/server-data"));
        // Must be set before the first activity is built so the app reads this address.
        System.setProperty("app.baseUrl", server.baseUrl());
        File out = new File("target/screens");
        out.mkdirs();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartActivity.class);
            // The limit of ten stops the walk even if the activities keep starting one another.
            for (int n = 1; intent != null && n <= 10; n++) {
                // Needs an explicit intent, because the class to build comes from its component
                // name.
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
                settle();
                Dialog dialog = ShadowDialog.getLatestDialog();
                // The latest dialog may already be dismissed; only one that still shows is printed
                // and drawn.
                if (dialog != null && !dialog.isShowing()) dialog = null;
                System.out.println("== " + cls.getName());
                printTexts(activity.getWindow().getDecorView());
                if (dialog != null) printTexts(dialog.getWindow().getDecorView());
                // Two-digit order then the simple class name, e.g. n = 1 gives
                // 01-StartActivity.png.
                File png = new File(out, String.format("%02d-%s.png", n, cls.getSimpleName()));
                try (FileOutputStream stream = new FileOutputStream(png)) {
                    draw(activity, dialog).compress(Bitmap.CompressFormat.PNG, 100, stream);
                }
                System.out.println("   screen: " + png.getPath());
                // Consumes the recorded start; null when this screen started nothing, which ends
                // the loop.
                intent = shadowOf(activity.getApplication()).getNextStartedActivity();
            }
        } finally {
            server.stop();
        }
    }

    /** Lets posted work, delayed posts and background loads run: about 6 s of app time. */
    private static void settle() throws InterruptedException {
        // 60 steps of 100 ms give 6 s of main-looper time. The 30 ms real sleep before each step
        // gives background threads wall time to post their results.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void printTexts(View view) {
        // A hidden subtree, whether INVISIBLE or GONE, is skipped with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }

    private static Bitmap draw(Activity activity, Dialog dialog) {
        // A fixed portrait frame, independent of the emulated display size.
        int width = 1080, height = 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill keeps areas the decor leaves unpainted from coming out transparent in the
        // PNG.
        canvas.drawColor(Color.WHITE);
        View decor = activity.getWindow().getDecorView();
        // EXACTLY forces the decor to fill the frame; layout must follow before draw has
        // positions.
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        decor.draw(canvas);
        if (dialog != null) {
            // A translucent black scrim (alpha 0x99) dims the activity under the dialog.
            canvas.drawColor(0x99000000);
            View content = dialog.getWindow().getDecorView();
            // AT_MOST lets the dialog wrap its content within 90% of the width (972 px) and the
            // full height.
            content.measure(View.MeasureSpec.makeMeasureSpec(width * 9 / 10, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
            canvas.save();
            // Centres the dialog. A 972×600 dialog is drawn at (54, 660).
            canvas.translate((width - content.getMeasuredWidth()) / 2f, (height - content.getMeasuredHeight()) / 2f);
            content.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }
}
