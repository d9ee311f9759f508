// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): not the vendor's code; called members only.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    String appId, appName;
    int titleBarTheme, directDownloadNetworkType;
    boolean allowShowNotify, debug, supportMultiProcess;

    public static class Builder {
        private final TTAdConfig c = new TTAdConfig();
        public Builder appId(String v) { c.appId = v; return this; }
        public Builder appName(String v) { c.appName = v; return this; }
        public Builder titleBarTheme(int v) { c.titleBarTheme = v; return this; }
        public Builder allowShowNotify(boolean v) { c.allowShowNotify = v; return this; }
        public Builder debug(boolean v) { c.debug = v; return this; }
        public Builder directDownloadNetworkType(int v) { c.directDownloadNetworkType = v; return this; }
        public Builder supportMultiProcess(boolean v) { c.supportMultiProcess = v; return this; }
        public TTAdConfig build() { return c; }
    }
}
