/*
 * A subclass with the same name as the platform HorizontalScrollView that forwards the horizontal
 * offset of each scroll change to an optional public listener.
 */
package com.mellaria.helper.custom

import android.content.Context
import android.util.AttributeSet
import app.ui.decor.ScrollPositionListener

class HorizontalScrollView : android.widget.HorizontalScrollView {

    var scrollListener: ScrollPositionListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollListener?.onHorizontalScrollChanged(l)
    }

}
