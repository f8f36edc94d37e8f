/*
 * Acts as a function of the clicked span's text, which it ignores. The kind fixed at construction
 * picks the page key and title passed to SignUpFragment.openPolicyPage.
 */
package unnamed

import app.signup.password.SignUpFragment
import com.abilitygames.elevenwicktes.R

/**
 * Click on a link span of the sign-up terms text: 0 opens the terms and conditions page, 1 the
 * privacy policy page (site content keys served to MoreWebViewAct).
 */
class SpanClickListener(private val kind: Int, private val fragment: SignUpFragment) : (String) -> Unit {
    override fun invoke(text: String) {
        // Any kind other than 0 or 1 does nothing.
        when (kind) {
            0 -> SignUpFragment.openPolicyPage(fragment, "terms-and-conditions", fragment.getString(R.string.terms_condition))
            1 -> SignUpFragment.openPolicyPage(fragment, "privacy-policy", fragment.getString(R.string.privacy_policy))
        }
    }
}
