/*
 * Carries the token string produced by an execute call as a SafeParcelable with a single field, id
 * 1.
 */
package recaptcha;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "RecaptchaResultDataCreator")
public class RecaptchaResultData extends AbstractSafeParcelable {

    @NonNull
    public static final Parcelable.Creator<RecaptchaResultData> CREATOR = new RecaptchaResultDataCreator();

    /**
     * The declared default is an empty string, which a reader supplies when field 1 is not in the
     * parcel.
     */
    @SafeParcelable.Field(defaultValue = "", getter = "getTokenResult", id = 1)
    public final String tokenResult;

    @SafeParcelable.Constructor
    public RecaptchaResultData(@NonNull @SafeParcelable.Param(id = 1) String str) {
        this.tokenResult = str;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        // The header brackets the single string; false means a null token is left out rather than
        // written.
        int i2 = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.tokenResult, false);
        SafeParcelWriter.finishObjectHeader(parcel, i2);
    }
}
