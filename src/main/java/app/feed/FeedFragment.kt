/*
 * Shows a KsAdSDK feed page inside this fragment, or a teenager-mode placeholder when
 * teenager_mode in sp_basic_config is true. initView pads the container below the status bar.
 * initData loads the feed page, attaches listeners that are given this fragment so they can use
 * its logTag, and calls showFragment. showFragment runs again on the teenager-mode event.
 */
package app.feed

import android.content.Context
import androidx.viewbinding.ViewBinding
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsFeedPage
import com.kwad.sdk.api.KsScene
import com.melvetix.mysp.R
import h.a.a.base.BaseLazyFragment
import app.core.databinding.FragmentSmallVideoBinding
import app.core.event.EventMessage
import app.core.utils.StatusBarUtils
import app.teenager.TeenagerModeFragment

class FeedFragment : BaseLazyFragment() {

   var feedPage: KsFeedPage? = null
   /**
    * The feed listeners read this value as their log tag, so changing it changes all their output.
    */
   var logTag = "SmallVideoFragment"

   override fun initView() {
      StatusBarUtils.setStatusBarPadding(requireContext(), (binding as FragmentSmallVideoBinding).container)
   }

   override fun initListener() = Unit

   override fun initData() {
      val ksScene = KsScene.Builder(7325000015L).build()
      feedPage = KsAdSDK.getLoadManager().loadFeedPage(ksScene)
      feedPage!!.setVideoListener(FeedVideoListener(this))
      feedPage!!.setPageListener(FeedPageListener(this))
      feedPage!!.setShareListener(FeedShareListener(this))

      showFragment()
   }

   override fun createBinding(): ViewBinding {
      return FragmentSmallVideoBinding.inflate(layoutInflater)
   }

   override fun onEvent(action: Any) {
      // Event 3000001 makes the page re-check teenager mode
      if ((action as EventMessage).code == 3000001) {
         showFragment()
      }
   }

   fun showFragment() {
      val teenagerMode =
         nonNullContext.getSharedPreferences("sp_basic_config", Context.MODE_PRIVATE)
            .getBoolean("teenager_mode", false)
      if (teenagerMode) {
         val ft = childFragmentManager.beginTransaction()
         ft.replace(R.id.container, TeenagerModeFragment())
         // commitAllowingStateLoss lets the swap happen after state is saved, though the change
         // may be lost on restore.
         ft.commitAllowingStateLoss()
      } else {
         val ft = childFragmentManager.beginTransaction()
         // Requires initData to have set feedPage first, or the !! throws.
         ft.replace(R.id.container, feedPage!!.fragment)
         ft.commitAllowingStateLoss()
      }
   }
}
