/*
 * Shows the teams in the shared myTeams list as a swipeable preview, one TeamPreviewFragment per
 * page, over a ground image picked by game category. It can also share the current page as an
 * image. Callers fill myTeams and pass the createArguments bundle as intent extras. initViews
 * reads those same keys, sets up the pager at startPage, and calls updatePageInfo on every page
 * change to refresh the footer, paging buttons and share icon. shareTeamPreview renders the
 * preview container to a bitmap and saves it through AppHelpers; if saving returns null, it copies
 * the window pixels instead.
 */
package com.mellaria.main.dashboard.matchdetails.activity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import app.base.BaseAct
import app.match.callbacks.MatchCallbacks
import app.contest.create.TeamPreviewFragment
import app.util.AppHelpers
import com.bumptech.glide.Glide
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.home.MatchModel
import com.mellaria.api.model.match_details.MyTeamModel
import com.mellaria.api.model.match_details.ResMyTeam
import com.mellaria.api.model.match_details.getPlayerRoleList
import com.mellaria.main.dashboard.HomeAct
import kotlinx.android.synthetic.main.act_team_preview.*

class TeamPreviewAct : BaseAct(), MatchCallbacks {

    // Class simple name, returned as the screen name by getScreenName.
    private val tag: String = this.javaClass.simpleName

    companion object {
        /**
         * Static list shared with whoever starts this screen. Pager count, page labels and share
         * visibility all index into it, so it must be filled before launch and must not shrink
         * while the screen is open.
         */
        var myTeams: ArrayList<MyTeamModel> = arrayListOf()

        fun createArguments(
            showBottomNav: Boolean,
            sportType: Int,
            gameCategory: String = "",
            matchModel: MatchModel? = null,
            startPage: Int = 0
        ): Bundle {
            // These keys must match the reads in initViews and the adapter. For example,
            // createArguments(true, 2, "Cricket", m, 1) opens on the second team with the footer
            // visible and labelled as points.
            return Bundle().apply {
                putBoolean("72", showBottomNav)
                putInt("22", sportType)
                putString("15", gameCategory)
                putSerializable("14", matchModel)
                putInt("66", startPage)
            }
        }
    }

    fun shareTeamPreview() {
        // Runs only after the preview container has been laid out; before that its width is 0 and
        // the tap does nothing.
        if (fl_player_role_preview_list.width > 0) {
            val message = getString(
                R.string.share_team_message,
                matchModel?.shortName ?: "",
                GameCategory,
                "https://www.sportsteam.example/app"
            )
            var shareUri: Uri? = null
            val context = applicationContext
            val frameLayouts = listOf(fl_player_role_preview_list)
            // Same category-to-drawable mapping as initViews; an unknown category gives 0.
            val background: Int? = when (GameCategory) {
                "Baseball" -> R.drawable.ic_baseball_bg_preview
                "Cricket" -> R.drawable.ic_preview_cricket
                "Basketball" -> R.drawable.ic_basketball_bg_preview
                "Football" -> R.drawable.ic_football_bg_preview
                "Kabaddi" -> R.drawable.ic_kabaddi_bg_preview
                else -> 0
            }

            // draw every layout onto one frame with the ground background and save it as an image
            val mergedLayout = FrameLayout(context)
            mergedLayout.isDrawingCacheEnabled = true
            if (background != null) {
                mergedLayout.setBackgroundResource(background)
            }
            // Starts at 1 so the merged frame never gets a zero size.
            var width = 1
            var height = 1
            for (view in frameLayouts) {
                view.isDrawingCacheEnabled = true
                view.buildDrawingCache()
                val bitmap = Bitmap.createBitmap(
                    view.measuredWidth,
                    view.measuredHeight,
                    Bitmap.Config.ARGB_8888
                )
                // Draws only the container's own content, so the ground image comes from the
                // merged frame's background set above.
                view.draw(Canvas(bitmap))
                val imageView = ImageView(context)
                imageView.setImageBitmap(bitmap)
                mergedLayout.addView(imageView)
                height = Math.max(height, view.measuredHeight)
                width = Math.max(width, view.measuredWidth)
            }
            // The merged frame is never attached to a window, so it needs an explicit measure and
            // layout before its drawing cache has any size.
            mergedLayout.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.UNSPECIFIED)
            )
            mergedLayout.layout(0, 0, width, height)
            mergedLayout.buildDrawingCache()
            val uri = AppHelpers.bitmapToUri(context, mergedLayout.drawingCache)
            // Frees the caches built on the source views once the merged image has been saved.
            for (view in frameLayouts) {
                view.destroyDrawingCache()
            }
            shareUri = uri
            if (uri == null) {
                // saving the merged image failed, copy the preview from the window instead
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val view: View = fl_player_role_preview_list
                    // Runs after a successful copy: saves the copied bitmap and shares it. If this
                    // save also returns null, nothing is shared.
                    val onBitmapCopied: (Bitmap) -> Unit = { copied ->
                        shareUri = AppHelpers.bitmapToUri(this, copied)
                        shareUri?.let { AppHelpers.shareImage(it, message, this) }
                    }
                    val activityWindow = window
                    if (activityWindow != null) {
                        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                        val location = IntArray(2)
                        // PixelCopy takes a rectangle in window coordinates. A view at (0, 120)
                        // sized 1080x1500 gives Rect(0, 120, 1080, 1620).
                        view.getLocationInWindow(location)
                        try {
                            PixelCopy.request(
                                activityWindow,
                                Rect(
                                    location[0],
                                    location[1],
                                    location[0] + view.width,
                                    location[1] + view.height
                                ),
                                bitmap,
                                { copyResult ->
                                    if (copyResult == PixelCopy.SUCCESS) onBitmapCopied(bitmap)
                                },
                                Handler()
                            )
                        } catch (e: IllegalArgumentException) {
                            // If the request is rejected, the error is only printed and no share
                            // happens.
                            e.printStackTrace()
                        }
                    }
                }
            } else {
                AppHelpers.shareImage(uri, message, this)
            }
        }
    }

    private var matchModel: MatchModel? = null
    private var startPage = 0
    private var showBottomNav = false
    private var currentFragment: TeamPreviewFragment? = null
    var sportType: Int = 0
    private var GameCategory: String = ""

    override fun getScreenName() = tag

    override fun getLayoutId() = R.layout.act_team_preview

    // Reads the extras written by createArguments; a missing key keeps the field's default.
    override fun initViews() {
        intent.extras?.run {
            showBottomNav = getBoolean("72", false)
            sportType = getInt("22", 0)
            getString("15")?.let {
                GameCategory = it
            }
            getSerializable("14")?.let {
                matchModel = it as MatchModel
            }
            startPage = getInt("66", 0)
        }
        // finish only schedules the close, so the setup below still runs.
        if (HomeAct.dynamicLinkData.value == null) {
            finish()
        }

        Glide.with(iv_ground_bg.context).load(
            when (GameCategory) {
                "Baseball" -> R.drawable.ic_baseball_bg_preview
                "Cricket" -> R.drawable.ic_preview_cricket
                "Basketball" -> R.drawable.ic_basketball_bg_preview
                "Football" -> R.drawable.ic_football_bg_preview
                "Kabaddi" -> R.drawable.ic_kabaddi_bg_preview
                else -> 0
            })
            .placeholder(R.drawable.ic_placeholder)
            .error(R.drawable.ic_placeholder)
            .into(iv_ground_bg)

        iv_back.setOnClickListener { finish() }
        iv_share.setOnClickListener { shareTeamPreview() }
        // ViewPager clamps out-of-range items, and updatePageInfo also disables these buttons at
        // the first and last page.
        btn_prev.setOnClickListener {
            vp_player_role.currentItem = vp_player_role.currentItem - 1
        }
        btn_next.setOnClickListener {
            vp_player_role.currentItem = vp_player_role.currentItem + 1
        }
        try {
            // Runs before the adapter is set, while currentItem is still 0; updatePageInfo
            // recomputes this after startPage is applied.
            iv_share?.visibility=View.GONE
            if (myTeams.size > vp_player_role.currentItem)
                iv_share?.visibility=if(myTeams[vp_player_role.currentItem].isMyTeam) View.VISIBLE else View.GONE
        }catch (e:Exception){
            e.printStackTrace()
        }

        vp_player_role.adapter = PlayerRolePagerAdapter(supportFragmentManager)
        // false jumps straight to startPage without a scroll animation.
        vp_player_role.setCurrentItem(startPage, false)
        updatePageInfo()

        vp_player_role.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                updatePageInfo()
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart so the fullscreen flags are applied again each time the screen returns to
        // the foreground.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
    }

    // The share icon follows the current team's isMyTeam flag. The footer is filled only when
    // showBottomNav is set.
    fun updatePageInfo() {
        bottom_navigation.visibility = if (showBottomNav) View.VISIBLE else View.GONE
        val sharePage = vp_player_role.currentItem
        iv_share?.visibility = if (myTeams.size > sharePage && myTeams[sharePage].isMyTeam) View.VISIBLE else View.GONE
        if (!showBottomNav) return
        val page = vp_player_role.currentItem
        // For example, page 0 of 3 teams shows "1/3", with prev disabled and next enabled.
        tv_page.text = "${page + 1}/${myTeams.size}"
        btn_prev.isEnabled = page > 0
        // With one team both buttons are disabled; with an empty list the text reads "1/0".
        btn_next.isEnabled = page < myTeams.size - 1
        // sport types 2 and 3 show points instead of credits
        val pointLabelId = if (sportType == 2 || sportType == 3)
            R.string.points_without_translation
        else R.string.credits
        label_points.text = getString(pointLabelId)
        if (myTeams.size > page) {
            tv_username.text = "${myTeams[page].username},"
            tv_team_name.text = myTeams[page].teamName
            // Sport types 2 and 3 show total points formatted as a decimal; other types show
            // getCredits.
            val points = if (sportType == 2 || sportType == 3)
                AppHelpers.formatDecimal(myTeams[page].totalPoints)
            else myTeams[page].getCredits()
            tv_points.text = points
        }
    }

    override fun onMyTeamLoaded(team: ResMyTeam?) {
    }

    // 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page is resumed.
    inner class PlayerRolePagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, 1) {
        override fun getItem(position: Int): Fragment {
            val fragment = TeamPreviewFragment()
            // Each page gets its team's players arranged by getPlayerRoleList for the current game
            // category.
            val playerRoleList = myTeams[position].playerList.getPlayerRoleList(GameCategory)
            fragment.arguments = Bundle().apply {
                // A null team id is passed as an empty string.
                putString("26", myTeams[position].userTeamId?.toString() ?: "")
                putSerializable("17", playerRoleList)
                putInt("22", sportType)
                putString("15", GameCategory)
                putSerializable("14", matchModel)
            }
            return fragment
        }

        override fun setPrimaryItem(
            container: ViewGroup,
            position: Int,
            `object`: Any
        ) {
            super.setPrimaryItem(container, position, `object`)
            // Tracks the fragment currently shown; stays null if the object is not a
            // TeamPreviewFragment.
            currentFragment = `object` as? TeamPreviewFragment
        }

        /**
         * The count comes straight from the shared list. A change to myTeams needs
         * notifyDataSetChanged before ViewPager will accept it.
         */
        override fun getCount() = myTeams.size

    }
}
