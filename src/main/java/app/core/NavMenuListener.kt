/*
 * Handles taps in the navigation drawer menu. Settings and feedback open their screens through
 * Navigator, and the common-questions item opens BrowserActivity on a URL kept in shared
 * preferences. For every item, including unknown ones, the start drawer is then closed and true is
 * returned, marking the item as handled.
 */
package app.core

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import com.google.android.material.navigation.NavigationView
import app.core.util.Navigator
import com.melvetix.mysp.MainActivity
import com.melvetix.mysp.R
import com.melvetix.mysp.ui.browser.BrowserActivity
import com.melvetix.mysp.ui.set.SetActivity
import com.melvetix.mysp.ui.user.FeedbackActivity

class NavMenuListener(private val activity: MainActivity):NavigationView.OnNavigationItemSelectedListener{

    override fun onNavigationItemSelected(it: MenuItem): Boolean {
        when(it.itemId){
            R.id.nav_menu_set->{
                Navigator.open(SetActivity::class.java)
            }
            R.id.nav_menu_feedback->{
                Navigator.open(FeedbackActivity::class.java)
            }
            R.id.nav_menu_cp->{
                val bundle = Bundle()
                // A missing cpUrl yields an empty string, so the browser is still opened, with an
                // empty url extra.
                val cpUrl = activity.getSharedPreferences("agreementSP", Context.MODE_PRIVATE)
                    .getString("cpUrl", "")
                bundle.putString("url", cpUrl ?: "")
                bundle.putBoolean("needHeader", true)
                bundle.putString("title", "常见问题")
                Navigator.openWithExtras(BrowserActivity::class.java, bundle)
            }
        }
        MainActivity.drawerOf(activity).closeDrawer(Gravity.START)
        return true
    }

}
