package com.melvetix.mysp.widget.loading

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** Indeterminate spinner shown inside the loading dialog. */
class LoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs)
