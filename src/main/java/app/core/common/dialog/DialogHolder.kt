/*
 * A process-wide slot that is null when no loading dialog exists.
 */
package app.core.common.dialog

import androidx.appcompat.app.AlertDialog

/**
 * The one loading dialog shared by every host.
 */
object DialogHolder {
    var dialog: AlertDialog? = null
}
