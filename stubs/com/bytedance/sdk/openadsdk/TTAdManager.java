// Plain stand-in for the ad SDK (com.bytedance.sdk.openadsdk): init succeeds, every ad load answers "no ad".
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
