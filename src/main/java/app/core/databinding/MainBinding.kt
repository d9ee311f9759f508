/*
 * Binding for the main activity's drawer. It has no inflate or bind, so whoever creates it passes
 * every view in.
 */
package app.core.databinding

import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewbinding.ViewBinding
import com.melvetix.mysp.widget.MyNavigationView

class MainBinding(
    private val rootView: DrawerLayout,
    val contentMain: ContentMainBinding,
    val drawerLayout: DrawerLayout,
    val navView: MyNavigationView
) : ViewBinding {
    override fun getRoot(): DrawerLayout = rootView
}
