package com.valberex.calll.showw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import server.StubServer;

/** Shared test helpers: the server stand-in, letting the app run, and finding views by text. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the server stand-in on dataDir and points the base-URL setting at it. */
    public static StubServer startServer(File dataDir) throws java.io.IOException {
        StubServer server = StubServer.start(0, dataDir);
        System.setProperty("app.baseUrl", server.baseUrl());
        return server;
    }

    public static StubServer startServer() throws java.io.IOException {
        return startServer(new File("stubs/server-data"));
    }

    /** Lets posted work, delayed posts (100 ms of app time per step) and background threads run. */
    public static void settle(int steps) {
        for (int i = 0; i < steps; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The first shown view under root whose text is exactly text, or null. */
    public static TextView findText(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The decor view of the latest dialog while it shows, or null. */
    public static View dialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }

    /** Clicks the button labelled text in the latest dialog. */
    public static void clickInDialog(String text) {
        TextView view = findText(dialogView(), text);
        if (view == null) throw new AssertionError("no \"" + text + "\" in the dialog");
        view.performClick();
    }
}
