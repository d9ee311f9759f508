package app.toast

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Remembers the resumed activity, so toasts show in its window.
 */
class ActivityTracker : Application.ActivityLifecycleCallbacks {
    var foregroundActivity: Activity? = null

    override fun onActivityResumed(activity: Activity) {
        foregroundActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
        if (foregroundActivity === activity) foregroundActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
