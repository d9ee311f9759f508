/*
 * Opens the update dialog held on an about screen when a view is clicked. The listener keeps a
 * branch number and the activity given at construction, and both handled branches run the same
 * steps after a ClickGuard check.
 */
package unnamed;

import android.view.View;

import com.melvetix.mysp.ui.set.AboutUsActivity;

import app.core.ui.dialog.CommonDialog;
import app.util.ClickGuard;

public final class AboutUsClickListener implements View.OnClickListener {
    /**
     * Chosen at construction: only 0 and 1 are handled, and any other value throws on the first
     * click.
     */
    public final int branch;
    public final Object activity;

    @Override
    public final void onClick(final View view) {
        switch (this.branch) {
            case 1: {
                // A click right after the last accepted one does nothing.
                if (!ClickGuard.INSTANCE.canClick()) {
                    return;
                }
                // The activity is cast to AboutUsActivity only at click time, so a wrong type
                // fails when clicked rather than when built; a null dialog is skipped.
                final CommonDialog updateDialog = ((AboutUsActivity)this.activity).updateDialog;
                if (updateDialog != null) {
                    updateDialog.show();
                }
                return;
            }
            case 0: {
                if (!ClickGuard.INSTANCE.canClick()) {
                    return;
                }
                final CommonDialog updateDialog2 = ((AboutUsActivity)this.activity).updateDialog;
                if (updateDialog2 != null) {
                    updateDialog2.show();
                }
                return;
            }
            default: {
                // Throwing null raises a NullPointerException for any branch other than 0 or 1.
                throw null;
            }
        }
    }

    public AboutUsClickListener(int branch, Object activity) {
        this.branch = branch;
        this.activity = activity;
    }
}
