// Plain stand-in for the ad SDK (com.bytedance.sdk.openadsdk): init succeeds, every ad load answers "no ad".
package com.bytedance.sdk.openadsdk;

/** The slot settings are accepted and not used: no ad is ever served. */
public final class AdSlot {
    private AdSlot() {
    }

    public static class Builder {
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setDownloadType(int downloadType) {
            return this;
        }

        public Builder setAdCount(int adCount) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
