// Plain stand-in for the ad SDK (com.bytedance.sdk.openadsdk): init succeeds, every ad load answers "no ad".
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;

    private TTAdConstant() {
    }
}
