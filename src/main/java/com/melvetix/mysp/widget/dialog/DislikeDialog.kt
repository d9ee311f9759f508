package com.melvetix.mysp.widget.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.sdk.openadsdk.DislikeInfo
import com.bytedance.sdk.openadsdk.FilterWord
import com.bytedance.sdk.openadsdk.PersonalizationPrompt
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract

/** The banner's custom dislike dialog: one row per filter word, then "为什么看到此广告". */
class DislikeDialog(context: Context, private val dislikeInfo: DislikeInfo) : TTDislikeDialogAbstract(context) {
    interface OnFilterWordClickListener { fun onFilterWordClick(filterWord: FilterWord) }

    interface OnPersonalizationPromptClickListener { fun onPersonalizationPromptClick(personalizationPrompt: PersonalizationPrompt) }

    var filterWordClickListener: OnFilterWordClickListener? = null
    var personalizationPromptClickListener: OnPersonalizationPromptClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        list.setBackgroundColor(Color.WHITE)
        for (word in dislikeInfo.filterWords) {
            list.addView(row(word.name) {
                filterWordClickListener?.onFilterWordClick(word)
                dismiss()
            })
        }
        list.addView(row("为什么看到此广告") { personalizationPromptClickListener?.onPersonalizationPromptClick(dislikeInfo.personalizationPrompt) })
        setContentView(list)
    }

    private fun row(text: String, onClick: () -> Unit) = TextView(context).apply {
        this.text = text
        textSize = 16f
        setTextColor(Color.rgb(0x21, 0x21, 0x21))
        setPadding(48, 32, 48, 32)
        setOnClickListener { onClick() }
    }
}
