/*
 * Handles the walkthrough screen's buttons, with the type given at construction choosing the
 * action. Type 0 moves the pager to the next page, or finishes the WalkThroughAct target when the
 * pager is already on the last page. Type 1 finishes it at once.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.mellaria.main.prelogin.walkthrough.WalkThroughAct;

import java.util.ArrayList;

import app.game.ViewIds;

import kotlin.jvm.internal.Intrinsics;

public final class WalkThroughNextClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    @Override
    public final void onClick(View view) {
        int i = this.type;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            ((WalkThroughAct) this.target).finish();
            return;
        }
        ViewPager viewPager = (ViewPager) ((WalkThroughAct) this.target).findCachedView(ViewIds.vp_walk_through);
        Intrinsics.checkNotNullExpressionValue(viewPager, "vp_walk_through");
        // With three fragments, items 0 and 1 move to the next page, and item 2, which equals size
        // minus one, finishes the activity.
        int currentItem = viewPager.getCurrentItem();
        ArrayList<Fragment> arrayList = ((WalkThroughAct) this.target).fragmentArrayList;
        // A fragment list that was never set raises the uninitialized-property exception instead
        // of being counted as empty.
        if (arrayList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentArrayList");
            throw null;
        } else if (currentItem == arrayList.size() - 1) {
            ((WalkThroughAct) this.target).finish();
        } else {
            ViewPager nextPager = (ViewPager) ((WalkThroughAct) this.target).findCachedView(ViewIds.vp_walk_through);
            Intrinsics.checkNotNullExpressionValue(nextPager, "vp_walk_through");
            ViewPager currentPager = (ViewPager) ((WalkThroughAct) this.target).findCachedView(ViewIds.vp_walk_through);
            Intrinsics.checkNotNullExpressionValue(currentPager, "vp_walk_through");
            // The index never passes the last page, since that case finishes above.
            nextPager.setCurrentItem(currentPager.getCurrentItem() + 1);
        }
    }

    public WalkThroughNextClickListener(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }
}
