package unnamed;

import android.view.View;

import com.melvetix.mysp.ui.set.SetActivity;

import app.core.ui.dialog.CommonDialog;
import app.util.ClickGuard;

public final class LogoutClickListener implements View.OnClickListener {
    public final int branch;
    public final Object activity;

    @Override
    public final void onClick(final View view) {
        if (!ClickGuard.INSTANCE.canClick()) {
            return;
        }
        final SetActivity setActivity = (SetActivity)this.activity;
        final CommonDialog logoutDialog = setActivity.getLogoutDialog();
        switch (this.branch) {
            case 0: {
                // "留下": only close the dialog.
                if (logoutDialog != null) {
                    logoutDialog.dismiss();
                }
                return;
            }
            case 1: {
                // "继续": log out on the server; SetActivity's logoutEvent observer then clears the user.
                if (logoutDialog != null) {
                    logoutDialog.dismiss();
                }
                setActivity.getMUserViewModel().logout();
                return;
            }
            default: {
                throw null;
            }
        }
    }

    public LogoutClickListener(int branch, Object activity) {
        this.branch = branch;
        this.activity = activity;
    }
}
