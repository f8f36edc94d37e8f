/*
 * Tells a section-header decoration where headers go in the owner's pointSystems list and which
 * layout each uses. A header appears at position 0 and wherever the name changes and either the
 * new or the previous row has a minimumValue. The bonus layout is used when the new row has the
 * minimum.
 */
package app.contest.detail

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.game.ViewIds
import app.ui.decor.SectionHeaderProvider
import com.abilitygames.elevenwicktes.R

class PointSystemHeaderCallback(private val owner: PointSystemFragment2) : SectionHeaderProvider.Callback {
    override fun headerInfo(position: Int): Pair<Boolean, Int> {
        return when {
            // Position 0 is checked first, so position - 1 below is never -1.
            position == 0 -> true to R.layout.row_point_system_header
            owner.pointSystems[position].name != owner.pointSystems[position - 1].name && owner.pointSystems[position].minimumValue != null -> true to R.layout.row_point_system_header_bonus
            // A name change where neither row has a minimumValue gives no header.
            owner.pointSystems[position].name != owner.pointSystems[position - 1].name && owner.pointSystems[position - 1].minimumValue != null -> true to R.layout.row_point_system_header
            else -> false to R.layout.row_point_system_header
        }
    }

    override fun bindHeader(headerView: View, position: Int) {
        // Only bonus headers get their title from the row's name. Plain headers keep their layout
        // text.
        if (headerInfo(position).second == R.layout.row_point_system_header_bonus) {
            owner.pointSystems[position].name?.let { headerView.findViewById<AppCompatTextView>(ViewIds.tv_header_title).text = it }
        }
    }
}
