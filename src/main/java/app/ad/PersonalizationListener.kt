/*
 * Single shared listener for the custom dislike dialog's personalization prompt; a click only
 * shows a toast.
 */
package app.ad

import com.bytedance.sdk.openadsdk.PersonalizationPrompt
import com.melvetix.mysp.widget.dialog.DislikeDialog
import app.common.toast.ToastUtils

internal object PersonalizationListener : DislikeDialog.OnPersonalizationPromptClickListener {
    override fun onPersonalizationPromptClick(personalizationPrompt: PersonalizationPrompt) {
        ToastUtils.showToast("点击了为什么看到此广告")
    }
}
