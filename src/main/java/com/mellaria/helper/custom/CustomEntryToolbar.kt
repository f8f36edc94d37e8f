/*
 * Builds a white, elevated toolbar frame by inflating its row layout and then reading styled
 * attributes into properties. The setters of those properties write straight into the inflated
 * title text, logo and left icon, so the layout must be inflated before any of them are assigned.
 * A click on the left icon asks the hosting BaseAct to go back.
 */
package com.mellaria.helper.custom

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import app.base.BaseAct
import com.abilitygames.elevenwicktes.R
import kotlinx.android.synthetic.main.row_custom_toolbar_entry.view.*

class CustomEntryToolbar(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs), View.OnClickListener {

    var title: String? = null
        set(value) {
            txt_title.text = value
            txt_title.visibility = if (value != null && value.isNotEmpty()) VISIBLE else GONE
            field = value
        }

    var titleTextColor: Int? = null
        set(value) {
            // The setter needs a non-null color, because the value is forced.
            txt_title.setTextColor(value!!)
            field = value
        }

    var showLeftIcon: Boolean = true
        set(value) {
            iv_left.visibility = if (value) VISIBLE else GONE
            field = value
        }

    var leftDrawable: Int = R.drawable.ic_back_entry
        set(value) {
            iv_left.setImageResource(value)
        }

    var showTitleIcon: Boolean = true
        set(value) {
            iv_title_logo.visibility = if (value) VISIBLE else GONE
            field = value
        }

    var showTitleText: Boolean = true
        set(value) {
            txt_title.visibility = if (value) VISIBLE else GONE
            // Text and logo visibilities are always opposite here. This runs after showTitleIcon
            // and title in init, so it overrides the visibilities those setters chose.
            iv_title_logo.visibility = if (value) GONE else VISIBLE
            field = value
        }

    init {
        if (!isInEditMode) {
            // A hardware layer is skipped in the layout editor preview.
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
        }

        setBackgroundColor(Color.WHITE)
        setElevation(resources.getDimension(R.dimen._4dp))
        View.inflate(context, R.layout.row_custom_toolbar_entry, this)

        // The indices below must match the order of R.styleable.CustomEntryToolbar.
        val typed = context.obtainStyledAttributes(attrs, R.styleable.CustomEntryToolbar, 0, 0)

        title = typed.getString(0)
        showTitleIcon = typed.getBoolean(13, false)
        showTitleText = typed.getBoolean(14, false)
        showLeftIcon = typed.getBoolean(11, true)
        leftDrawable = typed.getResourceId(7, R.drawable.ic_back_entry)
        titleTextColor = typed.getColor(15, Color.BLACK)

        iv_left.setOnClickListener(this)

        // The typed array is recycled only after every attribute has been read.
        typed.recycle()
    }

    fun getBackBtn(): AppCompatImageView {
        return iv_left
    }

    override fun onClick(v: View) {
        val act = context as? BaseAct
        // The click is ignored when the context is not a BaseAct.
        if (v.id == R.id.iv_left && act != null) {
            act.goBack()
        }
    }
}
