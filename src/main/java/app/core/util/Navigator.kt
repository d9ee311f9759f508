package app.core.util

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.melvetix.mysp.App

/**
 * The open activities (BaseActivity adds and removes itself) and the way to start screens.
 */
object Navigator {
    val activities = mutableListOf<Activity>()

    fun open(cls: Class<out Activity>) = openWithExtras(cls, null)

    /** Starts [cls] from the top activity, or from the application in a new task when none is open. */
    fun openWithExtras(cls: Class<out Activity>, bundle: Bundle?) {
        val from = activities.lastOrNull()
        val intent = Intent(from ?: App.context, cls)
        if (bundle != null) intent.putExtras(bundle)
        if (from == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        (from ?: App.context).startActivity(intent)
    }
}
