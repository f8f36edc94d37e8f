/*
 * Dispatches eight ProfileInfoAct buttons by action code. Code 0 may open a birth-date picker,
 * codes 1 to 3 open the country, state and city pickers, 4 submits the profile, and 5 goes back.
 * Codes 6 and 7 open ChangeEmailMobileAct for the email or mobile, or show a support message when
 * that contact is already verified. resProfile must be loaded before code 0 is clicked, otherwise
 * a UninitializedPropertyAccessException is thrown.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import com.abilitygames.elevenwicktes.R;
import com.mellaria.api.model.profile.User;
import com.mellaria.api.model.profile.response.ResProfile;
import com.mellaria.helper.EditTextLayout;
import com.mellaria.main.dashboard.profile.activity.ChangeEmailMobileAct;
import com.mellaria.main.dashboard.profile.activity.ProfileInfoAct;

import app.base.BaseAct;
import app.game.ViewIds;
import app.profile.listeners.DobDateSetListener;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;

public final class ProfileClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ProfileClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i;
        switch (this.action) {
            case 0:
                Collection users;
                ProfileInfoAct profileInfoAct = (ProfileInfoAct) this.target;
                ResProfile resProfile = profileInfoAct.resProfile;
                if (resProfile == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("resProfile");
                    throw null;
                }
                ResProfile.ResData data = resProfile.getData();
                if (data != null) {
                    users = data.getUsers();
                } else {
                    users = null;
                }
                // The int i is reused as a flag: 1 when the profile has no user list or it is
                // empty, 0 when at least one user exists.
                if (users == null || users.isEmpty()) {
                    i = 1;
                } else {
                    i = 0;
                }
                // With users present, only the first user's dob is checked. A non-empty dob ends
                // the click, so an existing birth date can't be edited here. For example, dob ""
                // or null still opens the picker, and an empty user list skips the check and opens
                // it too.
                if (i == 0) {
                    ResProfile resProfile2 = ((ProfileInfoAct) this.target).resProfile;
                    if (resProfile2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("resProfile");
                        throw null;
                    }
                    ResProfile.ResData data2 = resProfile2.getData();
                    // These checks cannot fail here, because the branch runs only after data and
                    // the users list proved non-null and non-empty.
                    Intrinsics.checkNotNull(data2);
                    ArrayList<User> users2 = data2.getUsers();
                    Intrinsics.checkNotNull(users2);
                    String dob = users2.get(0).getDob();
                    if (dob != null && dob.length() != 0) {
                        return;
                    }
                }
                ProfileInfoAct profileInfoAct2 = (ProfileInfoAct) this.target;
                if (profileInfoAct2 != null) {
                    // Each click builds a new dialog seeded with year, month and day from
                    // getDobHelper, and stores it on the activity. DobDateSetListener receives the
                    // chosen date.
                    profileInfoAct2.setDatePicker(new DatePickerDialog(profileInfoAct2, new DobDateSetListener(profileInfoAct2), profileInfoAct2.getDobHelper().getYear(), profileInfoAct2.getDobHelper().getMonth(), profileInfoAct2.getDobHelper().getDay()));
                    DatePicker datePicker = profileInfoAct2.getDatePicker().getDatePicker();
                    Intrinsics.checkNotNullExpressionValue(datePicker, "datePickerDialog.datePicker");
                    // Setting the max date to the current time keeps future dates from being
                    // picked.
                    datePicker.setMaxDate(System.currentTimeMillis());
                    DatePickerDialog dialog = profileInfoAct2.getDatePicker();
                    if (dialog == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("datePickerDialog");
                        throw null;
                    }
                    // show is called only when the stored dialog isn't already visible, so a
                    // second show is avoided.
                    if (!dialog.isShowing()) {
                        DatePickerDialog dialog2 = profileInfoAct2.getDatePicker();
                        if (dialog2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("datePickerDialog");
                            throw null;
                        }
                        dialog2.show();
                        return;
                    }
                    return;
                }
                // Reached only if the target is null, which the earlier resProfile read would
                // already have failed on.
                throw null;
            case 1:
                ProfileInfoAct.showCountryPicker((ProfileInfoAct) this.target);
                return;
            case 2:
                ProfileInfoAct.showStatePicker((ProfileInfoAct) this.target);
                return;
            case 3:
                ProfileInfoAct.showCityPicker((ProfileInfoAct) this.target);
                return;
            case 4:
                ProfileInfoAct.submitProfile((ProfileInfoAct) this.target);
                return;
            case 5:
                ((ProfileInfoAct) this.target).onBackPressed();
                return;
            case 6:
                ProfileInfoAct profileInfoAct3 = (ProfileInfoAct) this.target;
                // An unverified email can be changed. The current form text goes under key "32",
                // the boolean key "33" is set to true, and the result returns with the activity's
                // email request code.
                if (!profileInfoAct3.getEmailVerified()) {
                    Bundle bundle = new Bundle();
                    // getInputText receives the literal "+91" as its argument.
                    bundle.putString("32", ((EditTextLayout) profileInfoAct3.findViewById(ViewIds.edt_profile_info_email)).getInputText("+91"));
                    bundle.putBoolean("33", true);
                    profileInfoAct3.startActivityForResultWithAnim(ChangeEmailMobileAct.class, profileInfoAct3.getRequestCodeEmail(), bundle, null, true, false);
                } else {
                    // A verified email can't be changed from here; the user is shown a snackbar
                    // pointing to support instead.
                    String string = profileInfoAct3.getString(R.string.contact_support_to_change_email);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.conta…_support_to_change_email)");
                    profileInfoAct3.showErrorSnackbar(string);
                }
                return;
            case 7:
                ProfileInfoAct profileInfoAct4 = (ProfileInfoAct) this.target;
                // This mirrors code 6 for the mobile number. The text goes under key "0" instead
                // of "32", with the same "33" flag, and the result returns under the phone request
                // code, so the two results arrive separately.
                if (!profileInfoAct4.getPhoneVerified()) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("0", ((EditTextLayout) profileInfoAct4.findViewById(ViewIds.edt_profile_info_mobile)).getInputText("+91"));
                    bundle2.putBoolean("33", true);
                    profileInfoAct4.startActivityForResultWithAnim(ChangeEmailMobileAct.class, profileInfoAct4.getRequestCodePhone(), bundle2, null, true, false);
                } else {
                    // A verified mobile number likewise gets only the contact-support snackbar.
                    String string2 = profileInfoAct4.getString(R.string.contact_support_to_change_mobile);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.conta…support_to_change_mobile)");
                    profileInfoAct4.showErrorSnackbar(string2);
                }
                return;
            default:
                // Codes outside 0 to 7 throw NullPointerException by throwing null.
                throw null;
        }
    }
}
