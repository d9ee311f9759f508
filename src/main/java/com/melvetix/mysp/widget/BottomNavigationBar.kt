package com.melvetix.mysp.widget

import android.content.Context
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID as PARENT

/** Bottom tab bar: one item per entry of [texts], each a ConstraintLayout with a dot (child 0) and a label (child 1). */
class BottomNavigationBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    var texts: Array<String>? = null
    var selectedColor: Int = 0
    var normalColor: Int = 0
    var itemLayoutParams: LinearLayout.LayoutParams? = null
    var itemViews: ArrayList<View>? = null
    private var listener: OnItemSelectedListener? = null

    fun addItem() {
        val views = itemViews!!
        val position = views.size
        val dp = resources.displayMetrics.density
        val item = ConstraintLayout(context)
        val dot = ImageView(context)
        dot.id = View.generateViewId()
        dot.setImageDrawable(ShapeDrawable(OvalShape()).apply { intrinsicWidth = (6 * dp).toInt(); intrinsicHeight = (6 * dp).toInt() })
        val label = TextView(context)
        label.text = texts!![position]
        label.gravity = Gravity.CENTER
        item.addView(dot, ConstraintLayout.LayoutParams(-2, -2).apply {
            startToStart = PARENT; endToEnd = PARENT; topToTop = PARENT; topMargin = (4 * dp).toInt()
        })
        item.addView(label, ConstraintLayout.LayoutParams(-2, -2).apply {
            startToStart = PARENT; endToEnd = PARENT; topToBottom = dot.id; bottomToBottom = PARENT
        })
        item.setOnClickListener {
            selectTab(position)
            listener?.onItemSelected(it, position)
        }
        views.add(item)
        addView(item, itemLayoutParams)
    }

    fun selectTab(i: Int) {
        itemViews?.forEachIndexed { j, v ->
            val color = if (j == i) selectedColor else normalColor
            ((v as ConstraintLayout).getChildAt(0) as ImageView).setColorFilter(color)
            (v.getChildAt(1) as TextView).setTextColor(color)
        }
    }

    fun setOnSelectListener(l: OnItemSelectedListener) {
        listener = l
    }

    interface OnItemSelectedListener {
        fun onItemSelected(view: View, position: Int)
    }
}
