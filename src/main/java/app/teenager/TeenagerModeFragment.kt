/*
 * Shows the fixed teenager-mode layout in place of SDK content. It only inflates its binding and
 * sets nothing else up.
 */
package app.teenager

import androidx.viewbinding.ViewBinding
import h.a.a.base.BaseLazyFragment
import app.core.databinding.FragmentTeenagermodeBinding

internal class TeenagerModeFragment : BaseLazyFragment() {

   override fun initView() {
   }

   override fun initListener() = Unit

   override fun createBinding(): ViewBinding =
      FragmentTeenagermodeBinding.inflate(layoutInflater)
}
