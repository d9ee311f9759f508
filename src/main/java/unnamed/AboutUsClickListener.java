package unnamed;

import android.view.View;

import com.melvetix.mysp.ui.set.AboutUsActivity;

import app.core.common.network.Connectivity;
import app.core.ui.dialog.CommonDialog;

public final class AboutUsClickListener implements View.OnClickListener {
    public final int branch;
    public final Object activity;

    @Override
    public final void onClick(final View view) {
        final Connectivity instance = Connectivity.INSTANCE;
        switch (this.branch) {
            case 1: {
                // While offline the click does nothing; the update dialog is shown only with a
                // connection.
                if (!instance.isOnline()) {
                    return;
                }
                // The activity must be an AboutUsActivity, else ClassCastException.
                final CommonDialog updateDialog = ((AboutUsActivity)this.activity).updateDialog;
                if (updateDialog != null) {
                    updateDialog.show();
                }
                return;
            }
            case 0: {
                if (!instance.isOnline()) {
                    return;
                }
                final CommonDialog updateDialog2 = ((AboutUsActivity)this.activity).updateDialog;
                if (updateDialog2 != null) {
                    updateDialog2.show();
                }
                return;
            }
            default: {
                // Branches other than 0 and 1 reach this and throw NullPointerException, because
                // throwing null raises one.
                throw null;
            }
        }
    }

    public AboutUsClickListener(int branch, Object activity) {
        this.branch = branch;
        this.activity = activity;
    }
}
