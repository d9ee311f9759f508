package app.core

import android.view.Gravity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import app.core.event.EventMessage
import com.melvetix.mysp.MainActivity

class DrawerListener(private val activity: MainActivity) : DrawerLayout.e {

    override fun a(drawerView: View) {
        o.a.a.c.b().f(EventMessage(2000002, true))
    }

    override fun b(drawerView: View) {
        MainActivity.drawerOf(activity).q(1, Gravity.END)
        o.a.a.c.b().f(EventMessage(2000002, false))
    }

    override fun c(i: Int) {
    }

    override fun d(drawerView: View, f: Float) {

    }

}
