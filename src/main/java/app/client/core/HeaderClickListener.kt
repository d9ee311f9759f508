/*
 * Handles a single click by asking Navigator to open LoginActivity, whichever view was clicked.
 */
package app.client.core

import android.view.View
import app.core.util.Navigator
import com.melvetix.mysp.MainActivity
import com.melvetix.mysp.ui.user.LoginActivity

/**
 * The drawer header opens the login screen.
 */
class HeaderClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        Navigator.open(LoginActivity::class.java)
    }
}
