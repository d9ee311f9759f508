// Stand-in for the content SDK (com.kwad.sdk.api): not the vendor's code; called members only.
package com.kwad.sdk.api;

public class SdkConfig {
    String appId, appName, nightThemeStyleAssetsFileName;
    boolean showNotification, debug;

    public static class Builder {
        private final SdkConfig c = new SdkConfig();
        public Builder appId(String v) { c.appId = v; return this; }
        public Builder appName(String v) { c.appName = v; return this; }
        public Builder nightThemeStyleAssetsFileName(String v) { c.nightThemeStyleAssetsFileName = v; return this; }
        public Builder showNotification(boolean v) { c.showNotification = v; return this; }
        public Builder debug(boolean v) { c.debug = v; return this; }
        public SdkConfig build() { return c; }
    }
}
