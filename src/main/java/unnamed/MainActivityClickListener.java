/*
 * Closes the main screen's update dialog when a view is clicked. The listener keeps a branch
 * number and the activity given at construction. Each click passes ClickGuard first and then
 * dismisses the dialog if one is set; branches 0 and 1 run identical steps.
 */
package unnamed;

import android.view.View;

import com.melvetix.mysp.MainActivity;

import app.core.ui.dialog.CommonDialog;
import app.util.ClickGuard;

public final class MainActivityClickListener implements View.OnClickListener {
    /**
     * Only 0 and 1 are handled; any other value reaches the default case and throws on click.
     */
    public final int branch;
    /**
     * Held as Object and cast to MainActivity only when a click is handled.
     */
    public final Object activity;

    @Override
    public final void onClick(final View view) {
        switch (this.branch) {
            case 1: {
                // A click the guard rejects returns before the dialog field is read.
                if (!ClickGuard.INSTANCE.canClick()) {
                    return;
                }
                // The activity must be a MainActivity or this cast throws ClassCastException; a
                // null update dialog means there is nothing to close.
                final CommonDialog updateDialog = ((MainActivity)this.activity).updateDialog;
                if (updateDialog != null) {
                    updateDialog.dismiss();
                }
                return;
            }
            case 0: {
                if (!ClickGuard.INSTANCE.canClick()) {
                    return;
                }
                final CommonDialog updateDialog2 = ((MainActivity)this.activity).updateDialog;
                if (updateDialog2 != null) {
                    updateDialog2.dismiss();
                }
                return;
            }
            default: {
                // Throwing null raises a NullPointerException, so an unhandled branch fails at
                // click time, not at construction.
                throw null;
            }
        }
    }

    public MainActivityClickListener(int branch, Object activity) {
        this.branch = branch;
        this.activity = activity;
    }
}
