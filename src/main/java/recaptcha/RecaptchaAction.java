/*
 * Holds one reCAPTCHA action so it can be passed in a parcel as a SafeParcelable. It carries a
 * predefined action type, an optional custom action name, a Bundle of extra arguments and a
 * verification history token. writeToParcel writes these under ids 1 to 4 inside an object header.
 * RecaptchaActionCreator reads them back by the same ids into the four-argument constructor, so
 * ids and types must stay in step across both files.
 */
package recaptcha;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "RecaptchaActionCreator")
public final class RecaptchaAction extends AbstractSafeParcelable {

    @NonNull
    public static final Parcelable.Creator<RecaptchaAction> CREATOR = new RecaptchaActionCreator();

    /**
     * Each field id is its tag in the parcel, and the declared defaults are the values a field
     * gets when the parcel does not contain it.
     */
    @SafeParcelable.Field(defaultValueUnchecked = "new com.google.android.gms.recaptcha.RecaptchaActionType(com.google.android.gms.recaptcha.RecaptchaActionType.OTHER)", getter = "getAction", id = 1)
    public final RecaptchaActionType actionType;
    @SafeParcelable.Field(defaultValue = "", getter = "getCustomAction", id = 2)
    public final String customAction;
    @SafeParcelable.Field(defaultValueUnchecked = "new android.os.Bundle()", getter = "getAdditionalArgs", id = 3)
    public final Bundle additionalArgs;
    @SafeParcelable.Field(defaultValue = "", getter = "getVerificationHistoryToken", id = 4)
    public final String verificationHistoryToken;

    /**
     * Builds a predefined action: the custom name and token start empty and the Bundle starts
     * empty, so toString returns the type's action string.
     */
    public RecaptchaAction(@NonNull RecaptchaActionType actionType) {
        Bundle bundle = new Bundle();
        this.actionType = actionType;
        this.customAction = "";
        this.additionalArgs = bundle;
        this.verificationHistoryToken = "";
    }

    @Override
    @NonNull
    public String toString() {
        // The custom name is used only when the type is "other" and the name is non-empty; e.g.
        // type "other" with custom "checkout" gives "checkout", while type "login" with custom
        // "checkout" gives "login".
        if ("other".equals(this.actionType.action) && !this.customAction.isEmpty()) {
            return this.customAction;
        } else {
            return this.actionType.action;
        }
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        // The position returned here must be passed to finishObjectHeader after the last field, so
        // the reader's validateObjectHeader can find where this object ends.
        int dataPosition = SafeParcelWriter.beginObjectHeader(parcel);
        // With false as the last argument a null value is left out rather than written, so the
        // reader falls back to that field's default.
        SafeParcelWriter.writeParcelable(parcel, 1, this.actionType, i, false);
        SafeParcelWriter.writeString(parcel, 2, this.customAction, false);
        SafeParcelWriter.writeBundle(parcel, 3, this.additionalArgs, false);
        SafeParcelWriter.writeString(parcel, 4, this.verificationHistoryToken, false);
        SafeParcelWriter.finishObjectHeader(parcel, dataPosition);
    }

    /**
     * RecaptchaActionCreator calls this with the values it read or its defaults; the arguments are
     * stored as given, without checks.
     */
    @SafeParcelable.Constructor
    public RecaptchaAction(
            @SafeParcelable.Param(id = 1) RecaptchaActionType recaptchaActionType,
            @SafeParcelable.Param(id = 2) String customAction,
            @SafeParcelable.Param(id = 3) Bundle additionalArgs,
            @SafeParcelable.Param(id = 4) String verificationHistoryToken) {
        this.actionType = recaptchaActionType;
        this.customAction = customAction;
        this.additionalArgs = additionalArgs;
        this.verificationHistoryToken = verificationHistoryToken;
    }
}
