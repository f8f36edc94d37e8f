/*
 * Handles clicks on the sign-up screen, with the integer action choosing what to do with the
 * SignUpFragment passed as target. Action 0 validates the username, email, mobile and referral
 * fields in turn, then enforces the age and terms checkboxes. It copies the inputs into the
 * sign-up model and enqueues a check call through the presenter's API manager. Action 1 opens the
 * language screen for a result with request code 116, and any other code throws
 * NullPointerException.
 */
package unnamed

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import app.base.BaseAct
import app.base.BaseFragment
import app.game.BuildConfig
import app.network.api.ApiCallback
import app.signup.password.SignUpFragment
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.service.EntryModule
import com.mellaria.helper.EditTextLayout
import com.mellaria.main.dashboard.profile.fragment.ChangeLanguageAct

class SignUpClickListener(private val action : Int, private val target : Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                with(target as SignUpFragment) {
                    if ((findCachedViewById(R.id.edt_sign_up_username) as EditTextLayout).validate(activity as BaseAct)) {
                        // an optional email is only validated when it has been filled in
                        if (if (BuildConfig.HAS_FEATURE_IS_EMAIL_OPTIONAL) {
                                    // When isValid returns false, the short-circuit || passes this
                                    // check without calling validate; when it returns true,
                                    // validate runs and its result decides.
                                    !(findCachedViewById(R.id.edt_sign_up_email) as EditTextLayout).isValid() ||
                                            (findCachedViewById(R.id.edt_sign_up_email) as EditTextLayout).validate(activity as BaseAct)
                                } else {
                                    (findCachedViewById(R.id.edt_sign_up_email) as EditTextLayout).validate(activity as BaseAct)
                                }
                        ) {
                            // Each nested validate must pass before the next field is checked, so
                            // only the first invalid field is reported.
                            if ((findCachedViewById(R.id.edt_sign_up_mobile) as EditTextLayout).validate(activity as BaseAct)) {
                                if ((findCachedViewById(R.id.edt_sign_up_referral_code) as EditTextLayout).validate(activity as BaseAct)) {
                                    var flag = true
                                    // Only one checkbox error is shown. The age box is tested
                                    // first, and the terms box counts only when
                                    // HAS_FEATURE_TERMS_N_POLICY is set, so with both boxes
                                    // unchecked only the age error appears.
                                    when {
                                        !(findCachedViewById(R.id.ck_bx_above_18_yrs) as AppCompatCheckBox).isChecked -> {
                                            flag = false
                                            showErrorMessage(getString(R.string.ck_bx_error_18_yrs))
                                        }
                                        !(findCachedViewById(R.id.ck_bx_terms_condition) as AppCompatCheckBox).isChecked
                                        && BuildConfig.HAS_FEATURE_TERMS_N_POLICY -> {
                                            flag = false
                                            showErrorMessage(getString(R.string.ck_bx_terms_condition))
                                        }
                                    }
                                    if (!flag) return

                                    // The dialog is shown before the model is filled. The email
                                    // text is copied whether or not validate was run on it.
                                    showProgressDialog()
                                    signUpModel.userName = (findCachedViewById(R.id.edt_sign_up_username) as EditTextLayout).getInputText()
                                    signUpModel.email = (findCachedViewById(R.id.edt_sign_up_email) as EditTextLayout).getInputText()
                                    signUpModel.setPhoneNumber((findCachedViewById(R.id.edt_sign_up_mobile) as EditTextLayout).getInputText())
                                    signUpModel.referCode = (findCachedViewById(R.id.edt_sign_up_referral_code) as EditTextLayout).getInputText()
                                    // The presenter's view decides which manager owns the call: a
                                    // BaseFragment supplies cache, and anything else is cast to
                                    // BaseAct and supplies taskTracker. The presenter is asserted
                                    // non-null here and again for the callback.
                                    val signUpView = signUpPresenter!!.signUpView
                                    val apiManager = if (signUpView is BaseFragment) {
                                        signUpView.cache
                                    } else {
                                        (signUpView as BaseAct).taskTracker
                                    }
                                    val module: EntryModule = apiManager.getApi().getEntryModule()
                                    val call = module.checkUserNameEmailPassword(signUpModel)
                                    // The response is routed back to the presenter through
                                    // ApiCallback with the number 2.
                                    call.enqueue(ApiCallback(signUpPresenter!!, 2))
                                    // The call is registered with the manager under the
                                    // SignUpFragment simple name after it has been enqueued.
                                    apiManager.addCall(SignUpFragment::class.java.simpleName, call)
                                }
                            }
                        }
                    }
                }
            }
            1 -> {
                (target as SignUpFragment).startActivityForResultWithAnim(ChangeLanguageAct::class.java, 116)
            }
            else -> {
                throw NullPointerException()
            }
        }
    }
}
