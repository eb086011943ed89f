package com.valberex.calll.showw.util;

import com.valberex.calll.showw.App;
import com.valberex.calll.showw.R;

/**
 * Ad switches, limits and counters for this session, plus the per-channel config keys and the app
 * name, which are kept in the app's preferences file.
 */
public class AppConfig {
    public static boolean adDisabled;
    public static int vacation;
    public static int primaryAdLimit = 10;
    public static int secondaryAdLimit = 8;
    public static int primaryAdCount;
    public static int secondaryAdCount;
    public static String umengAppKey = "";

    /**
     * The app's one preferences file.
     */
    public static PreferenceStore prefs() {
        return new PreferenceStore(App.getContext(), "app_config");
    }

    public static void setAppName(String appName) {
        prefs().putString2("appName", appName);
    }

    public static void setHuaweiConfig(String value) {
        prefs().putString2("huawei", value);
    }

    public static void setVivoConfig(String value) {
        prefs().putString2("vivo", value);
    }

    public static void setXiaomiConfig(String value) {
        prefs().putString2("xiaomi", value);
    }

    public static void setOppoConfig(String value) {
        prefs().putString2("oppo", value);
    }

    public static void setThreeConfig(String value) {
        prefs().putString2("three", value);
    }

    /**
     * The value stored for this build's channel, or "1" while none is stored.
     */
    public static String getConfigKey() {
        return prefs().getString2(App.getContext().getString(R.string.channel), "1");
    }

    public static String getSplashCodeId() {
        return App.getContext().getString(R.string.splash_code_id);
    }
}
