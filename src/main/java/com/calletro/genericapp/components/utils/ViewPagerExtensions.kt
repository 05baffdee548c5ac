package com.calletro.genericapp.components.utils

import androidx.viewpager.widget.ViewPager
import android.view.View
import com.calletro.genericapp.utils.isChildOf

/**
 * @param child - child view to get parent
 * @param position - position of de pager
 * */
fun ViewPager.horizontalyInPage(child: View, position: Int): Boolean {
    (0..(childCount - 1)).forEach {
        val view = getChildAt(it)
        if (isChildOf(child, view)) {
            // Pages sit side by side, so the page holding child matches when its x equals width ×
            // position, e.g. 1080 × 2 = 2160.
            return view.x.toInt() == (width * position)
        } else if (it == (childCount - 1)) {
            return false
        }
    }
    // Reached only when the pager has no children.
    return false
}

fun ViewPager.horizontalyInPage(child: View) = horizontalyInPage(child, currentItem)
