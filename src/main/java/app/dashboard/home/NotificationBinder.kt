/*
 * Fills a notification row with the title, message and time. A read notification is shown at alpha
 * 0.5 with elevation 3, and an unread one at full alpha with elevation 8.
 */
package app.dashboard.home

import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.game.ViewIds
import com.mellaria.api.model.home.Notification

object NotificationBinder {

    fun bindNotification(
        viewHolder: RecyclerView.ViewHolder,
        position: Int,
        notification: Notification
    ) {
        val view = viewHolder.itemView
        view.findViewById<TextView>(ViewIds.tv_title).text = notification.title
        view.findViewById<TextView>(ViewIds.tv_desc).text = notification.message
        view.findViewById<TextView>(ViewIds.tv_date).text = notification.time
        view.findViewById<ConstraintLayout>(ViewIds.root_layout).alpha = if(notification.isRead) .5f else 1f
        view.findViewById<CardView>(ViewIds.card_view).cardElevation = if(notification.isRead) 3f else 8f
    }
}
