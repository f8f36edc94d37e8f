/*
 * Lets the user change their password. Three EditTextLayout fields report state changes to this
 * activity, which enables Submit only while all three are valid; the confirm field also gets a
 * PasswordChangeListener. Back and Submit clicks go to ChangePasswordClickListener. The activity
 * implements ChangePasswordView for a SignUpStepCallback presenter, and of those callbacks only
 * onBaseResponse and onError do anything.
 */
package com.mellaria.main.dashboard.profile.fragment

import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.game.ViewIds
import app.base.BaseAct
import app.signup.presenter.SignUpStepCallback
import app.signup.callback.ChangePasswordView
import app.account.kyc.PasswordChangeListener
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.sign_up.response.ResOTPSend
import com.mellaria.api.model.sign_up.response.ResOTPVerify
import com.mellaria.api.model.sign_up.response.ResRegisterUser
import com.mellaria.helper.EditTextLayout
import unnamed.ChangePasswordClickListener

/**
 * Covers callback parameters this class leaves unread, such as valid in onStateChanged and the
 * responses passed to the empty ChangePasswordView callbacks.
 */
@Suppress("unused_parameter")
class ChangePasswordAct : BaseAct(), EditTextLayout.StateChangedListener, ChangePasswordView {
    override fun getLayoutId() =
            R.layout.frag_change_password

    /**
     * Reading this before initViews assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: SignUpStepCallback

    private val className = ChangePasswordAct::class.java.simpleName

    override fun getScreenName() = className
    /**
     * Clearing a field triggers no recheck, so Submit keeps its last enabled state until the next
     * onStateChanged.
     */
    override fun onStateCleared() {}

    // Submit is enabled only while all three password fields are valid
    override fun onStateChanged(valid: Boolean): Unit =
            run { (getCachedView(ViewIds.btn_submit) as TextView).isEnabled = (getCachedView(ViewIds.edt_old_password) as EditTextLayout).isValid() && (getCachedView(ViewIds.edt_new_password) as EditTextLayout).isValid() && (getCachedView(ViewIds.edt_confirm_new_password) as EditTextLayout).isValid() }

    override fun initViews() {
        (getCachedView(ViewIds.txt_title) as AppCompatTextView).text = getString(R.string.change_password_title)

        presenter = SignUpStepCallback(this)

        (getCachedView(ViewIds.iv_back) as AppCompatImageView).setOnClickListener(ChangePasswordClickListener(0, this))
        (getCachedView(ViewIds.btn_submit) as TextView).setOnClickListener(ChangePasswordClickListener(1, this))
        (getCachedView(ViewIds.edt_old_password) as EditTextLayout).setOnStateChangedListener(this)
        (getCachedView(ViewIds.edt_new_password) as EditTextLayout).setOnStateChangedListener(this)
        (getCachedView(ViewIds.edt_confirm_new_password) as EditTextLayout).setOnStateChangedListener(this)
        (getCachedView(ViewIds.edt_confirm_new_password) as EditTextLayout).setOnStateChangedListener(PasswordChangeListener(this))
    }

    /**
     * Hides the progress indicator and shows the server's message in a toast. The toast uses the
     * application context, so it can stay visible after the back press leaves this screen.
     */
    override fun onBaseResponse(baseResponse: BaseResponse) {
        hideProgress()
        Toast.makeText(this.applicationContext, baseResponse.message, Toast.LENGTH_SHORT).show()
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * These ChangePasswordView callbacks do nothing on this screen.
     */
    override fun onOtpSent(onOTPSend: ResOTPSend) {}
    override fun onOtpVerified(resOTPVerify: ResOTPVerify) {}
    override fun onRegisterSuccess(resRegisterUser: ResRegisterUser) {}
    /**
     * code and subCode are ignored; the user stays on the form with the message in a snackbar and
     * can edit and submit again.
     */
    override fun onError(errorMessage: String, code: Int, subCode: Int): Unit =
            run { hideProgress(); showErrorSnackbar(errorMessage) }

    /**
     * Created on the first getCachedView call; each id is then served from this map, so the three
     * field lookups in every onStateChanged do not search the view tree again.
     */
    private var viewCache: HashMap<Int, View>? = null

    // Finds a view by id and remembers the result
    fun getCachedView(viewId: Int): View? =
            viewCache?.let { it[viewId] } ?: findViewById<View>(viewId).also {
                (viewCache ?: HashMap<Int, View>().also { c -> viewCache = c })[viewId] = it
            }
}
