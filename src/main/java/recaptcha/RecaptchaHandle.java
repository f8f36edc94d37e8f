/*
 * Carries what init returns as a SafeParcelable with ids 1 to 3: a site key, a client package name
 * and a list of acceptable additional args. The handle is passed back into execute and close.
 * RecaptchaHandleCreator rebuilds it by the same ids, so field ids and types must match between
 * writeToParcel and that creator.
 */
package recaptcha;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.List;

@SafeParcelable.Class(creator = "RecaptchaHandleCreator")
public class RecaptchaHandle extends AbstractSafeParcelable {

    @NonNull
    public static final Parcelable.Creator<RecaptchaHandle> CREATOR = new RecaptchaHandleCreator();

    @SafeParcelable.Field(defaultValue = "", getter = "getSiteKey", id = 1)
    public final String siteKey;

    @SafeParcelable.Field(defaultValue = "", getter = "getClientPackageName", id = 2)
    public final String clientPackageName;

    /**
     * When field 3 is absent the list is empty, and the constructor keeps a reference to the list
     * it is given.
     */
    @SafeParcelable.Field(defaultValueUnchecked = "new java.util.ArrayList<>()", getter = "getAcceptableAdditionalArgs", id = 3)
    public final List<String> acceptableAdditionalArgs;

    /**
     * Stores the three arguments as given, for use by the creator and by callers alike.
     */
    @SafeParcelable.Constructor
    public RecaptchaHandle(
            @NonNull @SafeParcelable.Param(id = 1) String str,
            @NonNull @SafeParcelable.Param(id = 2) String str2,
            @NonNull @SafeParcelable.Param(id = 3) List<String> list) {
        this.siteKey = str;
        this.clientPackageName = str2;
        this.acceptableAdditionalArgs = list;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        // The header position must be closed by finishObjectHeader after the last field so the
        // reader can find this object's end.
        int i2 = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.siteKey, false);
        SafeParcelWriter.writeString(parcel, 2, this.clientPackageName, false);
        // With false, a null value is left out rather than written, and the creator then supplies
        // its default.
        SafeParcelWriter.writeStringList(parcel, 3, this.acceptableAdditionalArgs, false);
        SafeParcelWriter.finishObjectHeader(parcel, i2);
    }
}
