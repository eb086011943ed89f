package com.valberex.calll.showw.util;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.valberex.calll.showw.App;
import com.valberex.calll.showw.R;

/**
 * Starts the ad SDK and hands out its manager.
 */
public class AdSdkManager {

    public static void init(TTAdSdk.InitCallback callback) {
        // The build names no ad app id, so none is given.
        TTAdConfig config = new TTAdConfig.Builder()
                .appId("")
                .appName(App.getContext().getString(R.string.app_name))
                .build();
        TTAdSdk.init(App.getContext(), config, callback);
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }
}
