package com.melvetix.mysp.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.navigation.NavigationView

class MyNavigationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NavigationView(context, attrs)
