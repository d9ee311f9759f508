/*
 * Switches the main screen between its two bottom tabs and restyles the status bar and navigation
 * bar for the chosen tab. Tab 0 shows the first fragment and releases the activity's banner
 * loader. Tab 1 creates a fresh loader and starts a banner refresh job on a main-thread coroutine
 * scope. It stores the loader on the activity so a later return to tab 0 can release it. Both tabs
 * can post an EventMessage with code 2000003 over EventBus, carrying true or false.
 */
package app.core

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ad.dialog.AdDialogController
import app.ad.dialog.BannerRefreshJob
import app.core.event.EventMessage
import com.melvetix.mysp.MainActivity
import com.melvetix.mysp.R
import com.melvetix.mysp.widget.BottomNavigationBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class BottomNavListener(private val activity: MainActivity) : BottomNavigationBar.OnItemSelectedListener {

    override fun onItemSelected(viewHolder: View, position: Int) {
        when (position) {
            0 -> {
                activity.fragmentAdapter?.showFragment(0)
                // Only in theme mode 2 does tab 0 repaint the bar and the tapped item's label. The
                // label is taken as child index 1 of the item's ConstraintLayout, so the item
                // layout must keep that child order or the cast fails.
                if(activity.themeMode == 2) {
                    activity.setLightStatusBar(false)
                    activity.binding.contentMain.bottomNavigationBar.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                    val textView = (viewHolder as ConstraintLayout)
                            .getChildAt(1) as TextView
                    textView.setTextColor(
                            ContextCompat.getColor(activity, R.color.colorPrimaryLabel)
                    )
                }
                // Tab 0 posts true only in theme mode 0, while tab 1 posts false in every theme
                // mode.
                if (activity.themeMode == 0) {
                    val event = EventMessage(2000003, true)
                    EventBus.getDefault().post(event)
                }
                // Releases the loader stored by tab 1; the safe call makes this a no-op when tab 1
                // was never opened.
                activity.loader?.release()
            }
            1 -> {
                activity.setLightStatusBar(true)
                activity.binding.contentMain.bottomNavigationBar.setBackgroundColor(
                        ContextCompat.getColor(activity, R.color.colorPrimaryLabel)
                )
                activity.fragmentAdapter?.showFragment(1)
                val event = EventMessage(2000003, false)
                EventBus.getDefault().post(event)
                //更新Banner
                val loader = AdDialogController()
                loader.release()
                val scope = CoroutineScope(Dispatchers.Main)
                scope.launch { BannerRefreshJob(scope, loader, activity, 10000L).start() }
                // The loader is given the same scope the refresh job runs in, so both share one
                // main-thread scope.
                loader.scope = scope
                activity.loader = loader
            }
        }
    }

}
