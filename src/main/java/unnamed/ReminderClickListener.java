/*
 * Handles a click on one of two reminder choices for a match: id 0 schedules a notification 15
 * minutes before and id 1 schedules one 30 minutes before. Both branches schedule through
 * MatchNotificationWorker, dismiss the dialog, then pass the match's list position to the
 * adapter's c method. The constructor stores the adapter, match and dialog as Object and each
 * click casts them, so a wrong type fails only when the view is clicked.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.home.dialogs.MatchListAdapter;
import com.mellaria.api.model.home.MatchModel;
import com.mellaria.background.MatchNotificationWorker;

import java.util.ArrayList;

public final class ReminderClickListener implements View.OnClickListener {
    public final int id;
    public final Object adapter;
    public final Object match;
    public final Object dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MatchNotificationWorker.Companion companion;
        MatchNotificationWorker.MatchNotificationType matchNotificationType;
        RecyclerView.e matchListAdapter;
        int i = this.id;
        if (i != 0) {
            if (i != 1) {
                // Any id other than 0 or 1 throws a NullPointerException through throw null.
                throw null;
            }
            companion = MatchNotificationWorker.companion;
            Context applicationContext = ((MatchListAdapter) this.adapter).baseActivity.getApplicationContext();
            MatchModel matchModel = (MatchModel) this.match;
            matchNotificationType = MatchNotificationWorker.MatchNotificationType.BEFORE_30_MINUTES;
            companion.scheduleNotification(applicationContext, matchModel, matchNotificationType);
            ((k.i.b.f.o.a) this.dialog).dismiss();
            try {
                matchListAdapter = (MatchListAdapter) this.adapter;
                ArrayList<MatchModel> matchModels = ((MatchListAdapter) this.adapter).matchModels;
                MatchModel matchModel2 = (MatchModel) this.match;
                // indexOf matches by equals: a match at position 3 passes 3, and a match no longer
                // in the list passes -1.
                matchListAdapter.c(matchModels.indexOf(matchModel2));
            } catch (Exception unused) {
                return;
            }
        } else {
            companion = MatchNotificationWorker.companion;
            Context applicationContext2 = ((MatchListAdapter) this.adapter).baseActivity.getApplicationContext();
            MatchModel matchModel3 = (MatchModel) this.match;
            matchNotificationType = MatchNotificationWorker.MatchNotificationType.BEFORE_15_MINUTES;
            companion.scheduleNotification(applicationContext2, matchModel3, matchNotificationType);
            ((k.i.b.f.o.a) this.dialog).dismiss();
            // Same list step as the 30-minute branch, and its failures are likewise ignored.
            try {
                matchListAdapter = (MatchListAdapter) this.adapter;
                ArrayList<MatchModel> matchModels2 = ((MatchListAdapter) this.adapter).matchModels;
                MatchModel matchModel22 = (MatchModel) this.match;
                matchListAdapter.c(matchModels2.indexOf(matchModel22));
            } catch (Exception unused2) {
                return;
            }
        }
    }

    public ReminderClickListener(int i, Object obj, Object obj2, Object obj3) {
        this.id = i;
        this.adapter = obj;
        this.match = obj2;
        this.dialog = obj3;
    }
}
