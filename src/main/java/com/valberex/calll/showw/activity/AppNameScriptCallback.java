/*
 * Shared no-op receiver for the string result of an evaluated script; it ignores the value it
 * receives.
 */
package com.valberex.calll.showw.activity;

import android.webkit.ValueCallback;

final class AppNameScriptCallback<T> implements ValueCallback<String> {
    public static final AppNameScriptCallback instance;

    @Override
    public final void onReceiveValue(String value) {
    }

    static {
        instance = new AppNameScriptCallback();
    }
}
