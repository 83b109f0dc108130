// Stand-in for the Toutiao SDK class TTAdConfig: the init settings, built by its Builder.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {

    public String appId;
    public String appName;
    public int titleBarTheme;
    public boolean useTextureView;
    public boolean allowShowNotify;
    public boolean supportMultiProcess;

    public static class Builder {

        public final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder titleBarTheme(int titleBarTheme) {
            config.titleBarTheme = titleBarTheme;
            return this;
        }

        public Builder useTextureView(boolean useTextureView) {
            config.useTextureView = useTextureView;
            return this;
        }

        public Builder allowShowNotify(boolean allowShowNotify) {
            config.allowShowNotify = allowShowNotify;
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            config.supportMultiProcess = supportMultiProcess;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
