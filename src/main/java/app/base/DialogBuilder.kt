/*
 * Builds a non-cancelable, single-button dialog. DialogBuilder collects an optional icon, title,
 * message, button text and listener. build() copies them into a DialogParams, fills the inflated
 * layout and stores the created AlertDialog there. Callers then call show() on the returned
 * DialogParams. The action button runs the listener and dismisses the dialog through
 * DialogClickListener.
 */
package app.base

import android.content.Context
import android.text.Spannable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.abilitygames.elevenwicktes.R

/**
 * Each with* call overwrites one field and returns the same builder for chaining, so setting a
 * value twice keeps the last one.
 */
class DialogBuilder(private val context: Context) {

    private var listener: DialogParams.ActionListener? = null
    private var iconRes: Int? = null
    private var titleRes: Int? = null
    /**
     * If both titleRes and titleText are set, the text wins because build() applies it after the
     * resource.
     */
    private var titleText: String? = null
    /**
     * If both this and messageText are set, the spannable is shown because build() assigns it to
     * tv_message last.
     */
    private var messageSpannable: Spannable? = null
    private var messageText: String? = null
    private var buttonTextRes: Int? = null

    fun withButtonText(buttonTextRes: Int): DialogBuilder {
        this.buttonTextRes = buttonTextRes
        return this
    }

    fun withIcon(iconRes: Int): DialogBuilder {
        this.iconRes = iconRes
        return this
    }

    fun withListener(listener: DialogParams.ActionListener): DialogBuilder {
        this.listener = listener
        return this
    }

    fun withMessage(spannable: Spannable): DialogBuilder {
        this.messageSpannable = spannable
        return this
    }

    fun withTitle(text: String): DialogBuilder {
        this.titleText = text
        return this
    }

    fun withTitle(titleRes: Int): DialogBuilder {
        this.titleRes = titleRes
        return this
    }

    fun withMessage(text: String): DialogBuilder {
        this.messageText = text
        return this
    }

    /**
     * The message resource and button text string are always null here because the builder has no
     * setters for them.
     */
    fun build(): DialogParams {
        val dialogParams = DialogParams(context).apply {
            this.iconRes = this@DialogBuilder.iconRes
            this.titleRes = this@DialogBuilder.titleRes
            this.titleText = this@DialogBuilder.titleText
            this.messageRes = null
            this.messageText = this@DialogBuilder.messageText
            this.messageSpannable = this@DialogBuilder.messageSpannable
            this.buttonTextRes = this@DialogBuilder.buttonTextRes
            this.buttonText = null
            this.listener = this@DialogBuilder.listener
        }

        // Inflated with a null parent, so the root's layout params are not applied; the
        // AlertDialog takes the view through setView.
        val layoutView = LayoutInflater.from(dialogParams.context)
                .inflate(R.layout.dialog, null)

        layoutView?.let {

            // if no icon is provided, remove icon from layout
            if (dialogParams.iconRes != null) {
                layoutView.findViewById<ImageView>(R.id.img_icon)?.setImageResource(dialogParams.iconRes!!)
            } else {
                layoutView.findViewById<View>(R.id.img_icon).visibility = View.GONE
            }

            // title from string resource id
            dialogParams.titleRes?.let {
                layoutView.findViewById<TextView>(R.id.tv_title)?.setText(it)
            }

            // title from string text
            dialogParams.titleText?.let {
                layoutView.findViewById<TextView>(R.id.tv_title)?.text = it
            }

            // message from string resource id
            dialogParams.messageRes?.let {
                layoutView.findViewById<TextView>(R.id.tv_message)?.setText(it)
            }

            // message from string text
            dialogParams.messageText?.let {
                layoutView.findViewById<TextView>(R.id.tv_message)?.text = it
            }

            // message from spannable
            dialogParams.messageSpannable?.let {
                layoutView.findViewById<TextView>(R.id.tv_message)?.text = it
            }

            // action button from string resource id
            dialogParams.buttonTextRes?.let {
                layoutView.findViewById<TextView>(R.id.btn_action)?.setText(it)
            }

            // action button from string text
            dialogParams.buttonText?.let {
                layoutView.findViewById<TextView>(R.id.btn_action)?.text = it
            }

            // The listener reads dialogParams.listener and dialogParams.dialog at click time, so
            // the dialog created further down is already assigned when a click arrives.
            layoutView.findViewById<View>(R.id.btn_action)?.setOnClickListener(DialogClickListener(dialogParams))
        }

        val builder = AlertDialog.Builder(dialogParams.context)
        builder.setView(layoutView)
        // Back press and outside taps leave the dialog open, so the action button is the layout's
        // only way to close it.
        builder.setCancelable(false)

        // Created but not shown; it appears only when DialogParams.show() is called.
        dialogParams.dialog = builder.create()

        return dialogParams
    }
}
