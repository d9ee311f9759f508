// Stand-in for the analytics SDK (com.umeng): not the vendor's code; called members only; records nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public enum PageMode { AUTO }

    public static void setPageCollectionMode(PageMode mode) {}

    /**
     * Empty in this stub, whereas Umeng's call saves pending statistics before the process ends.
     */
    public static void onKillProcess(Context context) {}
}
