/*
 * Clears the shared dialog holder when the custom DislikeDialog closes, so the holder no longer
 * references it.
 */
package app.ad

import android.content.DialogInterface
import com.melvetix.mysp.widget.dialog.DislikeDialog
import kotlin.jvm.internal.Ref

class DismissListener(private val dialogRef: Ref.ObjectRef<DislikeDialog?>) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        dialogRef.element = null
    }
}
