// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): not the vendor's code; called members only.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    /** Test hook: when set, the next load of any kind answers onError(-1, nextLoadError); one-shot. */
    public static String nextLoadError;
    /** Test hook: what express ads report from getInteractionType() (4 = download). */
    public static int interactionType = 2;
    /** Counts showFullScreenVideoAd calls. */
    public static int shownFullScreenVideos;
    static TTAdConfig config;
    private static final TTAdManager MANAGER = new TTAdManager();

    /**
     * This init only stores config and ignores context; the real init sets up the SDK.
     */
    public static void init(Context context, TTAdConfig config) { TTAdSdk.config = config; }

    public static TTAdManager getAdManager() { return MANAGER; }
}
