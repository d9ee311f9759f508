/*
 * Binding for a layout whose whole tree is a single TextView, so the root is the only view it
 * exposes.
 */
package app.core.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.melvetix.mysp.R

class FragmentTeenagermodeBinding private constructor(private val rootView: TextView) : ViewBinding {
    override fun getRoot(): TextView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentTeenagermodeBinding =
            bind(inflater.inflate(R.layout.fragment_teenagermode, null, false))

        /**
         * bind only casts the view. A root of any other class throws ClassCastException.
         */
        @JvmStatic
        fun bind(view: View): FragmentTeenagermodeBinding =
            FragmentTeenagermodeBinding(view as TextView)
    }
}
