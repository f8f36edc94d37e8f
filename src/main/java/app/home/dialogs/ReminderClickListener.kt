/*
 * Handles a tap that turns off one match's reminder. It deletes the match's entry from the private
 * "MatchNotification" preferences, cancels the queued work stored under the same key, closes the
 * dialog and removes the match from the adapter's list.
 */
package app.home.dialogs

import a2.c0.v.l
import android.content.Context
import android.view.View
import app.util.text.StringHelper
import com.mellaria.api.model.home.MatchModel

class ReminderClickListener(
    private val fragment: MatchListAdapter,
    private val matchModel: MatchModel,
    private val dialog: k.i.b.f.o.a
) : View.OnClickListener {

    override fun onClick(v: View?) {
        //MatchNotification
        val context = fragment.baseActivity.applicationContext
        val model = matchModel
        val sharedPreferences =
            context.getSharedPreferences("MatchNotification", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        // The same key names both the preference entry and the work, e.g. match id 42 gives
        // "Reminder_42".
        val notKey = StringHelper.newBuilder("Reminder_").append(model.id).toString()
        editor.remove(notKey)
        editor.apply()
        // cancel the scheduled reminder work registered under this unique name
        val workManager = l.a(context)
        val cancelWork = a2.c0.v.t.b(workManager, notKey, true)
        (workManager.d as a2.c0.v.t.p.b).a.execute(cancelWork)
        dialog.dismiss()
        // indexOf gives -1 for a match that is no longer listed, and any exception from the
        // removal is swallowed.
        try {
            fragment.removeMatchAt(fragment.matchModels.indexOf(matchModel))
        } catch (e: Exception) {
        }
    }
}
