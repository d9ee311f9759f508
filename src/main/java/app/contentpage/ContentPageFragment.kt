/*
 * Embeds a KsAdSDK content page in this fragment's container, or a teenager-mode placeholder in
 * its place. initView loads the page once, attaches the page, video and share listeners, then
 * calls showContent. showContent reads the teenager_mode flag from sp_basic_config every time it
 * runs, so an event can swap the shown child without loading the page again.
 */
package app.contentpage

import android.content.Context
import androidx.viewbinding.ViewBinding
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsContentPage
import com.kwad.sdk.api.KsScene
import com.melvetix.mysp.R
import h.a.a.base.BaseLazyFragment
import app.core.databinding.FragmentRecommendBinding
import app.core.event.EventMessage
import app.teenager.TeenagerModeFragment

internal class ContentPageFragment : BaseLazyFragment() {

   var contentPage: KsContentPage? = null

   override fun initView() {
      val ksScene =
         KsScene.Builder(7325000029L).build()
      // The loaded page is kept in contentPage so that a later showContent can put its fragment
      // back after teenager mode is switched off.
      contentPage = KsAdSDK.getLoadManager().loadContentPage(ksScene)
      contentPage?.setPageListener(ContentPageListener())
      contentPage?.setVideoListener(ContentVideoListener())
      contentPage?.setShareListener(ContentShareListener)
      showContent()
   }

   override fun initData() = Unit

   override fun createBinding(): ViewBinding =
      FragmentRecommendBinding.inflate(layoutInflater)

   override fun initListener() = Unit

   override fun onEvent(action: Any) {
      // Event 3000001 makes the page re-check teenager mode
      if ((action as EventMessage).code == 3000001) {
         showContent()
      }
   }

   override fun onFirstVisible() {
      super.onFirstVisible()
   }

   fun showContent() {
      val teenagerMode =
         nonNullContext.getSharedPreferences("sp_basic_config", Context.MODE_PRIVATE)
            .getBoolean("teenager_mode", false)
      if (teenagerMode) {
         val ft = childFragmentManager.beginTransaction()
         ft.replace(R.id.container, TeenagerModeFragment())
         // commitAllowingStateLoss lets the swap run even after the fragment's state has been
         // saved, at the price that the change can be lost on restore.
         ft.commitAllowingStateLoss()
      } else {
         // When contentPage is null nothing is committed, and whatever child is already in the
         // container stays.
         contentPage?.let {
            val ft = childFragmentManager.beginTransaction()
            ft.replace(R.id.container, it.fragment)
            ft.commitAllowingStateLoss()
         }
      }
   }
}
