/*
 * Callback contract the banner carousel uses to report which banner was tapped.
 */
package app.dashboard.home

import com.mellaria.api.model.home.BannerModel

interface BannerClickListener {
    fun onBannerClicked(banner: BannerModel)
}
