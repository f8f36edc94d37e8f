/*
 * Maps a row item type to a layout resource: type 1 gets the show-more row, and every other type
 * gets the popular or plain contest row, depending on isShowPopular.
 */
package app.contest.create

import com.abilitygames.elevenwicktes.R

class RowLayoutSelector(private val isShowPopular: Boolean) :
    (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // A null or non-Number argument throws here.
        val itemType = (p1 as Number).toInt()
        return when (itemType) {
            1 -> R.layout.row_contest_show_more
            else -> {
                if (isShowPopular) {
                    R.layout.row_contest_list_popular
                } else {
                    R.layout.row_contest_list
                }
            }
        }
    }
}
