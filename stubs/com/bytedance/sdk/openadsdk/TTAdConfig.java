// Stand-in for the Toutiao SDK class TTAdConfig: the init settings, built by its Builder.
package com.bytedance.sdk.openadsdk;

/**
 * The builder keeps only the app ID; appName and the other setters ignore their arguments, unlike
 * the real builder.
 */
public class TTAdConfig {

    public String appId;

    public static class Builder {

        public final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder titleBarTheme(int titleBarTheme) {
            return this;
        }

        public Builder useTextureView(boolean useTextureView) {
            return this;
        }

        public Builder allowShowNotify(boolean allowShowNotify) {
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
