package unnamed;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.melvetix.mysp.R;
import com.melvetix.mysp.ui.set.SetActivity;

import app.core.ui.dialog.CommonDialog;
import app.core.utils.CacheUtils;
import app.util.ClickGuard;

public final class CacheClearClickListener implements View.OnClickListener {
    public final int branch;
    public final Object activity;

    @Override
    public final void onClick(final View view) {
        if (!ClickGuard.INSTANCE.canClick()) {
            return;
        }
        final SetActivity setActivity = (SetActivity)this.activity;
        final CommonDialog cacheDialog = setActivity.getCacheDialog();
        switch (this.branch) {
            case 0: {
                // Confirm: clear the caches and show the empty size.
                CacheUtils.INSTANCE.clearAllCache(setActivity);
                setActivity.getBinding().getTvCacheData().setText("0.00MB");
                setActivity.getBinding().getTvCacheData().setTextColor(ContextCompat.getColor(setActivity, R.color.c_999999));
                if (cacheDialog != null) {
                    cacheDialog.dismiss();
                }
                return;
            }
            case 1: {
                if (cacheDialog != null) {
                    cacheDialog.dismiss();
                }
                return;
            }
            default: {
                throw null;
            }
        }
    }

    public CacheClearClickListener(int branch, Object activity) {
        this.branch = branch;
        this.activity = activity;
    }
}
