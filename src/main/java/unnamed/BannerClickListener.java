/*
 * Handles a click in one of two ways, chosen by the type given at construction. Type 0 calls track
 * on the target's analytics. Type 1 acts on the banner shown by the target banner-detail screen:
 * it shares a referral invite, opens the deposit screen, or just closes the screen. For both types
 * the target is stored as Object and cast to BannerDetailAct on each use.
 */
package unnamed;

import android.view.View;

import com.abilitygames.elevenwicktes.R;
import com.mellaria.api.model.home.BannerModel;
import com.mellaria.api.model.home.BannerType;
import com.mellaria.main.dashboard.home.activity.BannerDetailAct;
import com.mellaria.main.dashboard.profile.activity.DepositAct;
import com.singular.sdk.Singular;

import app.game.BuildConfig;
import app.base.BaseAct;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class BannerClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick; only 0 and 1 are handled.
     */
    public final int type;
    /**
     * A target of any other class fails with a ClassCastException when clicked.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        try {
            int type = this.type;
            if (type != 0) {
                if (type != 1) {
                    throw null;
                }
                // The model is a late-initialized property, so reading it before it is set raises
                // the uninitialized-property exception below rather than going on with null.
                BannerModel bannerModel = ((BannerDetailAct) this.target).bannerModel;
                if (bannerModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bannerModel");
                    throw null;
                }
                BannerType bannerType = bannerModel.getBannerType();
                if (bannerType != null) {
                    // Ordinal 1 shares a referral invite and ordinal 2 opens deposits; any other
                    // ordinal, or a null banner type, just closes the screen.
                    int i = bannerType.ordinal();
                    if (i == 1) {
                        // When requireLogin returns false nothing is shared, and the screen is
                        // still finished below.
                        if (BannerDetailAct.requireLogin((BannerDetailAct) this.target)) {
                            String referCode = ((BannerDetailAct) this.target).getSettingsStore().getReferCode();
                            String userName = ((BannerDetailAct) this.target).getSettingsStore().getUserName();
                            // Either value being null throws here, before any analytics event is
                            // sent.
                            Intrinsics.checkNotNullParameter(referCode, "refCode");
                            Intrinsics.checkNotNullParameter(userName, "userName");
                            JSONObject jSONObject = new JSONObject();
                            jSONObject.put("refCode", referCode);
                            jSONObject.put("userName", userName);
                            Singular.eventJSON("app_share", jSONObject);
                            // The refer code fills two placeholders of the message, one on each
                            // side of the site address.
                            String string = ((BannerDetailAct) this.target).getString(R.string.refer_message, ((BannerDetailAct) this.target).getSettingsStore().getReferCode(), "https://www.cricket-fantasy.example", ((BannerDetailAct) this.target).getSettingsStore().getReferCode());
                            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.refer…ITE_URL, prefs.referCode)");
                            a2.i.n.d.w1(string, (BannerDetailAct) this.target);
                        }
                    } else if (i == 2) {
                        if (BannerDetailAct.requireLogin((BannerDetailAct) this.target)) {
                            // With deposits disabled the user sees a snackbar and the method
                            // returns before the finish below, so the screen stays open.
                            if (!BuildConfig.depositEnabled) {
                                BannerDetailAct bannerDetailAct = (BannerDetailAct) this.target;
                                String string2 = bannerDetailAct.getString(R.string.coming_soon);
                                Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.coming_soon)");
                                bannerDetailAct.showErrorSnackbar(string2);
                                return;
                            }
                            BaseAct.openActivity$default((BannerDetailAct) this.target, DepositAct.class, 104, null, null, false, false, 60, null);
                        }
                    } else {
                        ((BannerDetailAct) this.target).finish();
                    }
                } else {
                    ((BannerDetailAct) this.target).finish();
                }
                ((BannerDetailAct) this.target).finish();
                return;
            }
            ((BannerDetailAct) this.target).analytics.track();
        } catch (Throwable th) {
            // Checked exceptions, such as the JSONException that put can declare, pass out
            // unchanged and unwrapped.
            throw sneakyThrow(th);
        }
    }

    public BannerClickListener(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
