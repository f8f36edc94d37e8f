/*
 * Wraps the action name of a reCAPTCHA action as a SafeParcelable with one string field, id 1.
 * RecaptchaAction nests it in its own parcel and reads it back through CREATOR.
 */
package recaptcha;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "RecaptchaActionTypeCreator")
public final class RecaptchaActionType extends AbstractSafeParcelable {

    @NonNull
    public static final Parcelable.Creator<RecaptchaActionType> CREATOR = new RecaptchaActionTypeCreator();

    @SafeParcelable.Field(getter = "getAction", id = 1)
    public String action;

    @SafeParcelable.Constructor
    public RecaptchaActionType(@NonNull @SafeParcelable.Param(id = 1) String str) {
        this.action = str;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        // The header is opened before and closed after the single string, so a reader can find the
        // end of this object inside an enclosing parcel.
        int i2 = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.action, false);
        SafeParcelWriter.finishObjectHeader(parcel, i2);
    }
}
