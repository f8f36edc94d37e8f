/*
 * A single click handler serves three buttons of a filter dialog, chosen by the integer kind fixed
 * at construction, and casts target to FilterDialogFragment on every click. Clearing empties the
 * working copy of the selection and redraws the filter list. Applying copies that working copy
 * into the selected filters, tells the listener, then closes the dialog.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.contest.detail.FilterDialogFragment;
import app.game.ViewIds;

public final class FilterDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override public final void onClick(View view) {

        // kind selects the dialog button: 0 closes, 1 clears the selection, 2 applies it
        switch (kind) {

        case 0:
            ((FilterDialogFragment) target).dismiss();
            return;

        // Only the working copy is emptied, so the filters already selected stay as they were if
        // the dialog is then closed.
        case 1:
            ((FilterDialogFragment) target).getSelectedCopy().clear();
            RecyclerView rv_filter = (RecyclerView) ((FilterDialogFragment) target).findViewCached(
                    ViewIds.rv_filter);
            RecyclerView.Adapter<?> adapter = rv_filter.getAdapter();
            if (adapter != null) {
                // notify the adapter's observers
                adapter.notifyDataSetChanged();
            }
            return;
        case 2:
            ((FilterDialogFragment) target).getSelectedFilters().clear();
            ((FilterDialogFragment) target).getSelectedFilters().addAll(((FilterDialogFragment) target).getSelectedCopy());
            FilterDialogFragment.FilterListener filterListener = ((FilterDialogFragment) target).getListener();
            if (filterListener != null) {
                filterListener.onApply();
            }
            ((FilterDialogFragment) target).dismiss();
            return;
        // Any kind other than 0, 1 or 2 throws a NullPointerException through throw null.
        default:
            throw null;
        }
    }

    public FilterDialogClickListener(int _case, Object target) {

        this.kind = _case;
        this.target = target;
    }
}
