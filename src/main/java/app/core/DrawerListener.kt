/*
 * Relays drawer opening and closing to EventBus subscribers as an EventMessage with code 2000002,
 * true on open and false on close. Closing also sets lock mode 1
 * (DrawerLayout.LOCK_MODE_LOCKED_CLOSED) on the end-gravity drawer, while sliding and state
 * changes are ignored.
 */
package app.core

import android.view.Gravity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import app.core.event.EventMessage
import com.melvetix.mysp.MainActivity
import org.greenrobot.eventbus.EventBus

class DrawerListener(private val activity: MainActivity) : DrawerLayout.DrawerListener {

    override fun onDrawerOpened(drawerView: View) {
        EventBus.getDefault().post(EventMessage(2000002, true))
    }

    override fun onDrawerClosed(drawerView: View) {
        MainActivity.drawerOf(activity).setDrawerLockMode(1, Gravity.END)
        EventBus.getDefault().post(EventMessage(2000002, false))
    }

    override fun onDrawerStateChanged(i: Int) {
    }

    override fun onDrawerSlide(drawerView: View, f: Float) {

    }

}
