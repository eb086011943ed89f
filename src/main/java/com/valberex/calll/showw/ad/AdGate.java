package com.valberex.calll.showw.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.valberex.calll.showw.util.AdSdkManager;
import com.valberex.calll.showw.util.AppConfig;

/**
 * The ad gate shared by AdActivity (primary counter) and PendingActionFragment (secondary
 * counter): while ads are on and the counter is under its limit, the ad is counted and a
 * full-screen ad loaded, and the action runs once that ad is closed or fails. Otherwise the action
 * runs at once.
 */
public final class AdGate {
    private AdGate() {
    }

    public static void run(Activity activity, boolean primary, Runnable action) {
        boolean underLimit = primary ? AppConfig.primaryAdCount < AppConfig.primaryAdLimit
                : AppConfig.secondaryAdCount < AppConfig.secondaryAdLimit;
        if (AppConfig.adDisabled || !underLimit) {
            action.run();
            return;
        }
        if (primary) {
            AppConfig.primaryAdCount++;
        } else {
            AppConfig.secondaryAdCount++;
        }
        AdSlot adSlot = new AdSlot.Builder().setAdCount(1).build();
        AdSdkManager.getAdManager().createAdNative(activity).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                action.run();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                ad.setFullScreenVideoAdInteractionListener(action::run);
                ad.showFullScreenVideoAd(activity);
            }

            @Override
            public void onFullScreenVideoCached() {
            }
        });
    }
}
