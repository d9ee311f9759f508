// Stand-in for the content SDK (com.kwad.sdk.api): not the vendor's code; called members only.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    static SdkConfig config;
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    /**
     * This init only stores config; the real init sets up the SDK.
     */
    public static void init(Context context, SdkConfig config) { KsAdSDK.config = config; }

    public static KsLoadManager getLoadManager() { return LOAD_MANAGER; }
}
