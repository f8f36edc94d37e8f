/*
 * Handles four buttons of TeamPreviewAct, chosen by action code. Code 0 goes back, 1 shares the
 * preview, 2 moves the player-role ViewPager one page back, and 3 moves it one page forward. Any
 * other code throws NullPointerException by throwing null.
 */
package unnamed;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.game.ViewIds;
import com.mellaria.main.dashboard.matchdetails.activity.TeamPreviewAct;

public final class PlayerRoleClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public PlayerRoleClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        if (i != 0) {
            if (i == 1) {
                ((TeamPreviewAct) this.target).shareTeamPreview();
            } else if (i != 2) {
                // Codes 2 and 3 are handled in the branches below; this test leaves only code 3 to
                // fall through.
                if (i != 3) {
                    throw null;
                }
                ViewPager viewPager2 = (ViewPager) ((TeamPreviewAct) this.target).findViewById(ViewIds.vp_player_role);
                // Both lookups use the same id, so they resolve to the same pager. The second
                // setCurrentItem therefore re-applies the page just chosen.
                ViewPager viewPager = (ViewPager) ((TeamPreviewAct) this.target).findViewById(ViewIds.vp_player_role);
                // ViewPager clamps the index to the page range, so on the last page of 5, asking
                // for 5 keeps it at 4.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                viewPager2.setCurrentItem(viewPager.getCurrentItem());
            } else {
                ViewPager viewPager3 = (ViewPager) ((TeamPreviewAct) this.target).findViewById(ViewIds.vp_player_role);
                ViewPager viewPager4 = (ViewPager) ((TeamPreviewAct) this.target).findViewById(ViewIds.vp_player_role);
                // On page 0, asking for -1 is clamped to 0, so the pager stays on the first page.
                viewPager4.setCurrentItem(viewPager4.getCurrentItem() - 1);
                viewPager3.setCurrentItem(viewPager4.getCurrentItem());
            }
        } else {
            ((TeamPreviewAct) this.target).onBackPressed();
        }
    }
}
