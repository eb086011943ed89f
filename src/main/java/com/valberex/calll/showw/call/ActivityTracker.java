/*
 * Implements the application activity lifecycle callbacks and exposes a static activity count. The
 * Companion lets callers ask whether that count is above zero.
 */
package com.valberex.calll.showw.call;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Static, so one value is shared by every instance; it is read through getActivityCount.
     */
    private static int activityCount;
    /**
     * Companion(null) goes through the marker constructor, which just calls the private one.
     */
    public static final Companion Companion = new Companion(null);

    public static final int getActivityCount() {
        return activityCount;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * True only when the count is positive; a count of 0 or below gives false.
         */
        public final boolean hasStartedActivity() {
            return ActivityTracker.getActivityCount() > 0;
        }
    }
}
