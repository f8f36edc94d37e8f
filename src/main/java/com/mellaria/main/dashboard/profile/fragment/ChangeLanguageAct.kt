/*
 * Lets the user switch the app language between English and Bengali. initViews sets the title,
 * ticks and disables the button for the current locale, and wires the back button and both
 * language buttons to ClickListener. A language click opens a confirmation AlertDialog: its
 * positive button hands the choice to LanguageSelectListener, and its cancel button uses
 * DismissDialogOnClickListener. Views are found through getCachedView, which fills viewCache as
 * ids are first requested.
 */
package com.mellaria.main.dashboard.profile.fragment

import android.app.AlertDialog
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.game.ViewIds
import app.base.BaseAct
import app.account.kyc.ChangeLanguageButtonColorListener
import app.account.kyc.DismissDialogOnClickListener
import app.account.kyc.Language
import app.account.kyc.LanguageSelectListener
import com.abilitygames.elevenwicktes.R
import app.locale.LocaleHelper

class ChangeLanguageAct : BaseAct() {
    override fun getLayoutId() =
        R.layout.frag_change_language

    companion object {
        // Asks the user to confirm switching the app language
        @JvmStatic
        fun showLanguageDialog(act: ChangeLanguageAct, language: Language) {
            // The when has no else branch, so it must cover every Language value; adding a value
            // means adding its action string here.
            val action = when (language) {
                Language.English -> act.getString(R.string.change_language_english_action)
                Language.Bengali -> act.getString(R.string.change_language_bengali_action)
            }

            val dialog = AlertDialog.Builder(act, R.style.DialogLogout)
                .setTitle(act.getString(R.string.change_language_confirmation_title, action))
                .setMessage(R.string.change_language_confirmation)
                .setCancelable(true)
                .setNegativeButton(R.string.cancel, DismissDialogOnClickListener)
                .setPositiveButton(R.string.action_change_language, LanguageSelectListener(act, language))
                .create()

            // Registered before show() so the listener is already in place when the dialog first
            // appears.
            dialog.setOnShowListener(ChangeLanguageButtonColorListener(act, dialog))
            dialog.show()
        }
    }

    // Handles the back button (0) and the language buttons (1, 2)
    class ClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
        override fun onClick(view: View) {
            // kind picks the action, and target must be a ChangeLanguageAct in each branch or the
            // cast throws; any kind other than 0, 1 or 2 throws NullPointerException.
            when (kind) {
                0 -> (target as ChangeLanguageAct).onBackPressedDispatcher.onBackPressed()
                1 -> showLanguageDialog(target as ChangeLanguageAct, Language.English)
                2 -> showLanguageDialog(target as ChangeLanguageAct, Language.Bengali)
                else -> throw NullPointerException()
            }
        }
    }

    override fun initViews() {
        (getCachedView(ViewIds.txt_title) as AppCompatTextView).text = getString(R.string.change_language_title)

        // The current locale's code is compared with the Language codes. An unrecognised code leaves
        // both buttons enabled and neither one ticked.
        val currentLanguageCode = LocaleHelper.getLocale(this).language
        val currentLanguageButton = when (currentLanguageCode) {
            Language.English.code -> getCachedView(ViewIds.btn_english) as TextView
            Language.Bengali.code -> getCachedView(ViewIds.btn_bengali) as TextView
            else -> null
        }
        val tickDrawable: Drawable = resources.getDrawable(R.drawable.ic_tick_select_language, this.theme)
        // The tick goes in the right-hand slot; null for the other three slots leaves them with no
        // drawable.
        currentLanguageButton?.setCompoundDrawablesWithIntrinsicBounds(null, null, tickDrawable, null)
        // A disabled view receives no clicks, so the current language's button cannot open the
        // dialog to switch to the language already in use.
        currentLanguageButton?.isEnabled = false

        (getCachedView(ViewIds.iv_back) as AppCompatImageView).setOnClickListener(ClickListener(0, this))
        (getCachedView(ViewIds.btn_english) as TextView).setOnClickListener(ClickListener(1, this))
        (getCachedView(ViewIds.btn_bengali) as TextView).setOnClickListener(ClickListener(2, this))
    }

    override fun getScreenName(): String =
            ChangeLanguageAct::class.java.simpleName

    /**
     * Created on the first getCachedView call; after that, each id is searched with findViewById
     * once and then served from this map.
     */
    private var viewCache: HashMap<Int, View>? = null

    // Finds a view by id and remembers the result
    fun getCachedView(viewId: Int): View? =
            viewCache?.let { it[viewId] } ?: findViewById<View>(viewId).also {
                (viewCache ?: HashMap<Int, View>().also { c -> viewCache = c })[viewId] = it
            }
}
