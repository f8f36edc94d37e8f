/*
 * Collects sign-up details (username, e-mail, mobile and referral code) and enables the submit
 * button only while those fields pass their checks. Once the verify-user reply arrives, it moves
 * on to ConfirmPasswordFragment. loadData does all the wiring: it creates SignUpResponseCallback
 * with this fragment as HostScreen, builds the terms checkbox text from spans, and registers the
 * fragment as state listener of each EditTextLayout so onStateChanged can re-evaluate the button.
 * Replies come back through showError and onUserVerified, and signUpModel is the state carried
 * forward into the next screen's arguments.
 */
package app.signup.password

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import com.abilitygames.elevenwicktes.R
import app.game.BuildConfig
import app.game.ViewIds
import app.analytics.CleverTapEventTracker
import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.sign_up.request.ReqUserSignUpModel
import app.base.BaseAct
import app.base.BaseFragment2
import com.mellaria.helper.EditTextLayout
import com.mellaria.helper.custom.CustomEntryToolbar
import com.mellaria.main.dashboard.more.MoreWebViewAct
import app.signup.presenter.SignUpResponseCallback
import app.signup.callback.HostScreen
import app.wickets.ui.SpanFormatter
import app.wickets.ui.SpanFormatter.SpanSpec
import app.wickets.ui.SpanFormatter.SpanStyle
import java.util.Locale
import org.koin.android.ext.android.inject
import unnamed.EditorActionListener
import unnamed.SignUpClickListener
import unnamed.SpanClickListener

class SignUpFragment : BaseFragment2(), EditTextLayout.StateChangedListener, HostScreen {

    /**
     * Stays null until loadData runs. It holds this fragment as HostScreen, so a success under
     * request code 2 reaches onUserVerified and any error reaches showError.
     */
    var signUpPresenter: SignUpResponseCallback? = null
    /**
     * Starts as an empty model and is replaced by the argument model when flag "8" is true. It is
     * handed to ConfirmPasswordFragment under key "1".
     */
    var signUpModel: ReqUserSignUpModel = ReqUserSignUpModel()
    val logTag: String = SignUpFragment::class.java.simpleName

    /**
     * Injected through Koin on first access. In this fragment it only pushes the sign-up started
     * event.
     */
    private val viewModelLazy: CleverTapEventTracker by inject()


    override fun getLayoutResId() = R.layout.frag_sign_up

    override fun getScreenName(): String {
        return logTag
    }

    override fun loadData() {
        // Pushed every time loadData runs, before any field is prefilled or wired.
        viewModelLazy.pushEvent("Sign-up initiated")
        // A model passed in the arguments prefills the e-mail field
        if (arguments?.getBoolean("8", false) == true) {
            // The cast is to a non-null type, so flag "8" must only be set together with a model
            // stored under key "7".
            signUpModel = arguments?.getSerializable("7") as ReqUserSignUpModel
            requireView().findViewById<EditTextLayout>(ViewIds.edt_sign_up_email)
                .setText(signUpModel.email)
        }

        // Wraps this fragment so network replies are routed back to its HostScreen methods.
        signUpPresenter = SignUpResponseCallback(this)


        // GONE removes the box from the layout entirely. The span text below is still built
        // whatever the flag says.
        requireView().findViewById<AppCompatCheckBox>(ViewIds.ck_bx_terms_condition).visibility =
            if (BuildConfig.HAS_FEATURE_TERMS_N_POLICY) View.VISIBLE else View.GONE

        // The six parts are joined in order with an empty separator, so each part carries its own
        // spacing. For example, "part1 part2 part3 Terms and Privacy " loses its trailing space
        // through trim(). Only the two underlined parts get a SpanClickListener, with indices 0
        // and 1.
        requireView().findViewById<CheckBox>(ViewIds.ck_bx_terms_condition)
            .setText(
                SpannableString.valueOf(
                    SpanFormatter.formatSpans(
                        listOf(
                            SpanSpec(
                                getString(R.string.terms_condition_message_part1) + " ",
                                SpanStyle.NONE,
                                ContextCompat.getColor(requireContext(), R.color.text_color_black_light)
                            ),
                            SpanSpec(
                                getString(R.string.terms_condition_message_part2) + " ",
                                SpanStyle.BOLD,
                                ContextCompat.getColor(requireContext(), R.color.text_color_black_dark)
                            ),
                            SpanSpec(
                                getString(R.string.terms_condition_message_part3) + " ",
                                SpanStyle.NONE,
                                ContextCompat.getColor(requireContext(), R.color.text_color_black_light)
                            ),
                            SpanSpec(
                                getString(R.string.terms_condition),
                                SpanStyle.UNDERLINE,
                                ContextCompat.getColor(requireContext(), R.color.text_color_blue),
                                SpanClickListener(
                                    0,
                                    this
                                )
                            ),
                            SpanSpec(
                                " " + getString(R.string.and) + " ",
                                SpanStyle.NONE,
                                ContextCompat.getColor(requireContext(), R.color.text_color_black_light)

                            ),

                            SpanSpec(
                                getString(R.string.privacy_policy) + " ",
                                SpanStyle.UNDERLINE,
                                ContextCompat.getColor(requireContext(), R.color.text_color_blue),
                                SpanClickListener(
                                    1,
                                    this
                                )
                            )
                        ), ""
                    ).trim()
                )
            )

        // A TextView passes taps to clickable spans only when a LinkMovementMethod is set, so
        // without this line the two underlined parts would not respond.
        requireView().findViewById<CheckBox>(ViewIds.ck_bx_terms_condition)?.movementMethod =
            LinkMovementMethod.getInstance()

        // Every field change calls onStateChanged. The referral field listens too, but it does not
        // appear in the enable condition.
        requireView().findViewById<EditTextLayout>(ViewIds.edt_sign_up_username).setOnStateChangedListener(this)
        requireView().findViewById<EditTextLayout>(ViewIds.edt_sign_up_email).setOnStateChangedListener(this)
        requireView().findViewById<EditTextLayout>(ViewIds.edt_sign_up_mobile).setOnStateChangedListener(this)
        requireView().findViewById<EditTextLayout>(ViewIds.edt_sign_up_referral_code).setOnStateChangedListener(this)


        // The sign-up button uses index 0; the language button below uses index 1 of the same
        // listener class.
        requireView().findViewById<TextView>(ViewIds.btn_sign_up_).setOnClickListener(SignUpClickListener(0, this))
        // Editor action indices 0, 1 and 2 follow the field order. The referral field gets no
        // editor action listener.
        requireView().findViewById<EditTextLayout>(ViewIds.edt_sign_up_username).editText.setOnEditorActionListener(
            EditorActionListener(0, this)
        )
        requireView().findViewById<EditTextLayout>(ViewIds.edt_sign_up_email).editText.setOnEditorActionListener(
            EditorActionListener(1, this)
        )
        requireView().findViewById<EditTextLayout>(ViewIds.edt_sign_up_mobile).editText.setOnEditorActionListener(
            EditorActionListener(2, this)
        )

        // With the flag off, the language button is left exactly as the layout defines it and has
        // no click handler.
        if (BuildConfig.HAS_FEATURE_LOCALIZATION) {
            requireView().findViewById<CustomEntryToolbar>(ViewIds.header).findViewById<ImageButton>(ViewIds.btn_change_language).visibility =
                View.VISIBLE
            requireView().findViewById<CustomEntryToolbar>(ViewIds.header).findViewById<ImageButton>(ViewIds.btn_change_language)
                .setOnClickListener(SignUpClickListener(1, this))
        }


    }

    override fun onStateCleared() {

    }

    /**
     * The progress dialog is closed first so the message is not left behind it. The request and
     * status codes are not used here.
     */
    override fun showError(errorMessage: String, requestCode: Int, statusCode: Int) {
        dismissProgressDialog()
        showErrorMessage(errorMessage)
    }

    /**
     * forceUpdate is ignored. The isAdded check skips callbacks that arrive while the fragment is
     * detached, when requireView would throw. The mobile field only has to be non-empty and is not
     * validated. Example: a valid username, an empty e-mail and mobile "98" enable the button only
     * when HAS_FEATURE_IS_EMAIL_OPTIONAL is true.
     */
    override fun onStateChanged(forceUpdate: Boolean) {
        if (isAdded) {
            view?.findViewById<TextView>(ViewIds.btn_sign_up_)?.apply {
                isEnabled = requireView().findViewById<EditTextLayout>(ViewIds.edt_sign_up_username).isValid() &&
                        (BuildConfig.HAS_FEATURE_IS_EMAIL_OPTIONAL || requireView().findViewById<EditTextLayout>(ViewIds.edt_sign_up_email).isValid()) &&
                        requireView().findViewById<EditTextLayout>(ViewIds.edt_sign_up_mobile).getInputText().isNotEmpty()
            }
        }
    }

    /**
     * The response body is not read. The mobile text goes under key "0" and signUpModel under key
     * "1" into ConfirmPasswordFragment's arguments.
     */
    override fun onUserVerified(responseVerifyUser: BaseResponse) {
        dismissProgressDialog()
        val params = Bundle().apply {
            putString("0", requireView().findViewById<EditTextLayout>(ViewIds.edt_sign_up_mobile).getInputText())
            putSerializable("1", signUpModel)
        }
        openFragment(ConfirmPasswordFragment(), true, true, true, params)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Calling super first keeps the base class handling every result. A missing "74" extra
        // becomes an empty string rather than null.
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the language picker
        if (requestCode == 116 && resultCode == Activity.RESULT_OK) {
            (activity as? BaseAct)?.changeLanguage(Locale(data?.getStringExtra("74").orEmpty()))
        }

    }

    /**
     * This runs before the layout is inflated, so the window has already left full-screen mode
     * when the form first appears.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {


        /**
         * Starts MoreWebViewAct with request code 110, putting the title under "27" and the value
         * under "35". onActivityResult here reacts only to 116, so a 110 result is handled by
         * super alone.
         */
        fun openPolicyPage(fragment: SignUpFragment, value: String, title: String) {
            fragment.startActivityForResultWithAnim(MoreWebViewAct::class.java, 110, Bundle().apply {
                putString("27", title)
                putString("35", value)


            })
        }
    }
}
