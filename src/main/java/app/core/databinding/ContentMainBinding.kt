/*
 * Binding for the main content area. It has no inflate or bind, so whoever creates it must supply
 * every view.
 */
package app.core.databinding

import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.melvetix.mysp.widget.BottomNavigationBar

class ContentMainBinding(
    private val rootView: ConstraintLayout,
    val bottomNavigationBar: BottomNavigationBar,
    val mainView: ConstraintLayout,
    val mainContainer: FrameLayout,
    val tvEnvSign: TextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
