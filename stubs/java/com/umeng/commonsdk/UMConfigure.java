// Stand-in for the analytics SDK (com.umeng): not the vendor's code; called members only; records nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    /**
     * Empty in this stub, whereas Umeng's call pre-initializes its analytics.
     */
    public static void preInit(Context context, String appKey, String channel) {}

    public static void setLogEnabled(boolean enabled) {}
}
