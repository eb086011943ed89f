/*
 * Reads and writes string values in the private SharedPreferences file named at construction. Each
 * call fetches the preferences from the stored Context again.
 */
package com.valberex.calll.showw.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    private final Context context;
    private final String prefName;

    public PreferenceStore(Context context, String prefName) {
        this.context = context;
        this.prefName = prefName;
    }

    private SharedPreferences.Editor getEditor() {
        return getPreferences().edit();
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public String getString2(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public void putString2(String key, String value) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // read right after sees the new value.
        getEditor().putString(key, value).apply();
    }
}
