/*
 * Feeds a looping banner carousel to a ViewPager. The page count adds one copy of the last banner
 * before the first and one copy of the first banner after the last. instantiateItem maps pager
 * positions back to list indices. When a scroll settles on a padding page, PageLoopListener jumps
 * without animation to the real page showing the same banner. Taps go to the optional
 * BannerClickListener.
 */
package app.dashboard.home

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.abilitygames.elevenwicktes.R
import app.util.AppHelpers
import com.mellaria.api.model.home.BannerModel

class BannerPagerAdapter(private val activity: Activity, private val itemList: List<BannerModel>, private val clickListener: BannerClickListener?, viewPager: ViewPager) : PagerAdapter() {

    init {
        viewPager.addOnPageChangeListener(PageLoopListener(viewPager))
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        @Suppress("DEPRECATION")
        container.removeView(obj as View)
    }

    // Two extra pages wrap around the banners for endless scrolling
    override fun getCount(): Int {
        return if (itemList.isNullOrEmpty()) 0 else itemList.size + 2
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Maps a pager position to a banner index. With 3 banners the count is 5: position 0 shows
        // banner 2, positions 1 to 3 show banners 0 to 2, and position 4 shows banner 0.
        val tempPosition: Int = when {
            position == 0 -> itemList.size - 1
            position >= count - 1 -> 0
            else -> position - 1
        }
        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.row_banner, container, false)
        val imgDisplay = view.findViewById<ImageView>(R.id.iv_banner)
        if (tempPosition < itemList.size) {
            imgDisplay.apply {
                AppHelpers.loadImage(this, itemList[tempPosition].bannerImg, null, R.drawable.ic_placeholder, false)
            }

            (container as ViewPager).addView(view)
            if (!view.hasOnClickListeners()) {
                view.setOnClickListener {
                    clickListener?.onBannerClicked(itemList[tempPosition])
                }
            }
        }
        return view
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getItemPosition(obj: Any): Int {
        // POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged
        // instead of reusing existing views.
        return PagerAdapter.POSITION_NONE
    }

    class PageLoopListener(private val pager: ViewPager) : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
            if (state != ViewPager.SCROLL_STATE_IDLE) return
            pager.adapter?.let { adapter ->
                val count = adapter.count
                // An empty banner list gives a count of 0, so no jump is attempted.
                if (count < 2) return
                // Settling on page 0 jumps to count - 2, and settling on the last page jumps to 1.
                // With 3 banners, page 0 goes to 3 and page 4 goes to 1, each showing the same
                // banner as before.
                when (pager.currentItem) {
                    0 -> pager.setCurrentItem(count - 2, false)
                    count - 1 -> pager.setCurrentItem(1, false)
                }
            }
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageSelected(position: Int) {

        }

    }
}
