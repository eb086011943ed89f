/*
 * Subclasses call loadAd with a container to fill it with a single banner sized to the screen
 * width in dp by 60. They override loadData for the work that refreshData runs once the ad gate
 * lets it through.
 */
package com.valberex.calll.showw.ad;

import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valberex.calll.showw.base.BaseActivity;
import com.valberex.calll.showw.util.AdSdkManager;
import com.valberex.calll.showw.util.ScreenUtils;

import java.util.List;

/**
 * Screen with a banner ad and an ad-gated action: refreshData() goes through AdGate with the
 * primary counter, and loadData() is the action.
 */
public abstract class AdActivity extends BaseActivity {

    protected void loadAd(FrameLayout container) {
        AdSlot adSlot = new AdSlot.Builder()
                .setExpressViewAcceptedSize(ScreenUtils.getScreenWidthDp(this), 60)
                .setAdCount(1)
                .build();
        // The banner request asks for one ad at the full screen width, converted to dp.
        AdSdkManager.getAdManager().createAdNative(this).loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            // A failed load changes nothing, and any banner already in the container stays.
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                TTNativeExpressAd ad = ads.get(0);
                // Old views are removed before the new ad view goes in, so repeated loads replace
                // the banner instead of stacking banners.
                container.removeAllViews();
                container.addView(ad.getExpressAdView());
                ad.render();
            }
        });
    }

    protected void refreshData() {
        AdGate.run(this, true, this::loadData);
    }

    /**
     * This is empty by default, so refreshData does nothing visible unless a subclass overrides
     * this method.
     */
    protected void loadData() {
    }
}
