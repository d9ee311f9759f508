/*
 * Clears MainActivity's updateDialog reference when a dialog closes, whichever dialog it was.
 */
package app.core

import android.content.DialogInterface
import com.melvetix.mysp.MainActivity

/**
 * Drops MainActivity's update dialog once it is dismissed.
 */
class DismissListener(private val activity: MainActivity) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        activity.updateDialog = null
    }
}
