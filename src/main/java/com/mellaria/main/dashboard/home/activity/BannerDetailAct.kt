/*
 * Shows the detail screen for one banner that arrives as a serialized intent extra. Two maps
 * filled in init give each banner type its title and button label resources. initViews wires the
 * close and proceed buttons, then fills the title, button label, image and HTML description from
 * the banner. The proceed button opens the deposit screen for a deposit banner, after a login
 * check, and closes the screen for every other type.
 */
package com.mellaria.main.dashboard.home.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.game.ViewIds
import app.base.BaseAct
import app.util.AppHelpers
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.home.BannerModel
import com.mellaria.api.model.home.BannerType
import com.mellaria.main.dashboard.InnerLoginAct
import com.mellaria.main.dashboard.profile.crypto.DepositCryptoAct

class BannerDetailAct : BaseAct() {

    private val simpleClassName: String = BannerDetailAct::class.java.simpleName

    /**
     * Both maps are read with !!, so any banner type shown by this screen needs an entry here, or
     * initViews throws NullPointerException.
     */
    private val titleResIds = HashMap<BannerType, Int>()
    private val buttonTextResIds = HashMap<BannerType, Int>()

    /**
     * Assigned only when the intent carries the banner extra; the proceed click reads it, so a
     * click without that extra throws UninitializedPropertyAccessException.
     */
    private lateinit var bannerModel: BannerModel

    /**
     * Created on first use by findCachedView and shared by every lookup in this screen.
     */
    private var viewCache: HashMap<Int, View?>? = null

    init {
        titleResIds[BannerType.CREATE_LEAGUE] = R.string.title_create_league
        titleResIds[BannerType.REFER_FRIEND] = R.string.title_refer_friend
        titleResIds[BannerType.DEPOSIT] = R.string.title_deposit
        // -1 marks a banner without a title
        titleResIds[BannerType.UNKNOWN] = -1
        // CREATE_LEAGUE and UNKNOWN share this label, so their button reads the same.
        val gotItTextId = R.string.got_it
        buttonTextResIds[BannerType.CREATE_LEAGUE] = gotItTextId
        buttonTextResIds[BannerType.REFER_FRIEND] = R.string.share
        buttonTextResIds[BannerType.DEPOSIT] = R.string.deposit
        buttonTextResIds[BannerType.UNKNOWN] = gotItTextId
    }

    // Returns true when the user is logged in, otherwise opens the login screen
    private fun checkLoggedIn(): Boolean {
        val loggedIn = settingsStore.isLoggedIn()
        if (!loggedIn) {
            startActivityWithAnim(InnerLoginAct::class.java)
        }
        return loggedIn
    }

    override fun getScreenName(): String {
        return simpleClassName
    }

    override fun getLayoutId(): Int {
        return R.layout.act_banner_detail
    }

    override fun initViews() {
        // The same cached view gets both the cross icon and the close action, so findViewById runs
        // only once for it.
        findCachedView<AppCompatImageView>(ViewIds.iv_back).setImageResource(R.drawable.ic_cross)
        findCachedView<AppCompatImageView>(ViewIds.iv_back).setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        findCachedView<TextView>(ViewIds.btn_proceed).setOnClickListener {
            // The banner type is read when the button is clicked, not when the listener is set, so
            // it sees the model assigned further down.
            when (bannerModel.bannerType) {
                BannerType.DEPOSIT -> {
                    // When logged out, checkLoggedIn has already opened the login screen, so
                    // nothing more happens here.
                    if (checkLoggedIn()) {
                        startActivityForResultWithAnim(DepositCryptoAct::class.java, 104)
                    }
                }
                else -> onBackPressedDispatcher.onBackPressed()
            }
        }

        intent?.let {
            // Without this extra the block is skipped: the title, label, image and description
            // keep their layout defaults.
            val serializable = it.getSerializableExtra("46")
            if (serializable != null) {
                bannerModel = (serializable as BannerModel)
                val titleId = titleResIds[bannerModel.bannerType]!!
                // The -1 sentinel cannot go to setText(int), which would throw
                // Resources.NotFoundException, so an empty string is set instead.
                if (titleId == -1) {
                    findCachedView<AppCompatTextView>(ViewIds.txt_title).text = ""
                } else {
                    findCachedView<AppCompatTextView>(ViewIds.txt_title).setText(titleId)
                }

                findCachedView<TextView>(ViewIds.btn_proceed).setText(buttonTextResIds[bannerModel.bannerType]!!)

                AppHelpers.loadImage(
                    findCachedView<AppCompatImageView>(ViewIds.iv_banner),
                    bannerModel.bannerImg,
                    null,
                    R.drawable.ic_placeholder,
                    false
                )
                val description = bannerModel.description
                // Wrapping in html tags before parsing means, for example, "<b>Win</b>" becomes
                // "<html><b>Win</b></html>" and shows a bold "Win".
                val descriptionHTML = "<html>" + description + "</html>"
                // API 24 and up take the flag overload with compact mode; older versions only have
                // the single-argument form.
                val spannedDescription = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    Html.fromHtml(
                        descriptionHTML,
                        Html.FROM_HTML_MODE_COMPACT
                    )
                } else {
                    @Suppress("DEPRECATION")
                    Html.fromHtml(descriptionHTML)
                }
                findCachedView<AppCompatTextView>(ViewIds.tv_banner_description).text = spannedDescription
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request 118 goes on to open the deposit screen; every other
        // result is ignored after the base call.
        if (requestCode == 118 && resultCode == Activity.RESULT_OK) {
            startActivityForResultWithAnim(DepositCryptoAct::class.java, 104)
        }
    }

    // Looks views up once and caches them by id
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T {
        // The first call for an id runs findViewById and stores the view, and later calls return
        // the stored one. A null result is stored too, but it is looked up again next time. The
        // cast is unchecked, so asking for the wrong type fails at the caller.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view as T
    }
}
