package app.core

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ad.dialog.AdDialogController
import app.ad.dialog.BannerRefreshJob
import app.core.event.EventMessage
import com.melvetix.mysp.MainActivity
import com.melvetix.mysp.R
import com.melvetix.mysp.widget.BottomNavigationBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BottomNavListener(private val activity: MainActivity) : BottomNavigationBar.OnItemSelectedListener {

    override fun onItemSelected(viewHolder: View, position: Int) {
        when (position) {
            0 -> {
                activity.fragmentUtil.showFragment(0)
                if(activity.themeMode == 2) {
                    activity.setLightStatusBar(false)
                    activity.binding.mainLayout.titleBar.setBackgroundColor(l.h.b.a.b(activity, R.color.colorPrimary))
                    val textView = (viewHolder as ConstraintLayout)
                            .getChildAt(1) as TextView
                    textView.setTextColor(
                            l.h.b.a.b(activity, R.color.colorPrimaryLabel)
                    )
                }
                if (activity.themeMode == 0) {
                    val event = EventMessage(2000003, true)
                    o.a.a.c.b().f(event)
                }
                activity.loader?.release()
            }
            1 -> {
                activity.setLightStatusBar(true)
                activity.binding.mainLayout.titleBar.setBackgroundColor(
                        l.h.b.a.b(activity, R.color.colorPrimaryLabel)
                )
                activity.fragmentUtil.showFragment(1)
                val event = EventMessage(2000003, false)
                o.a.a.c.b().f(event)
                //更新Banner
                val loader = AdDialogController()
                loader.release()
                val scope = CoroutineScope(Dispatchers.Main)
                scope.launch(block = BannerRefreshJob(loader, activity, 10000L))
                loader.job = scope
                activity.loader = loader
            }
        }
    }

}
