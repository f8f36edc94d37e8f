/*
 * A ViewPager whose swiping is off by default. Both touch hooks return false unless swipeEnabled
 * is true, so pages change only through code until it is set.
 */
package com.mellaria.helper.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class CustomViewPager constructor(context: Context, attrs: AttributeSet) :
    ViewPager(context, attrs) {
    var swipeEnabled = false

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (swipeEnabled) super.onInterceptTouchEvent(event) else false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (swipeEnabled) super.onTouchEvent(event) else false
    }
}
