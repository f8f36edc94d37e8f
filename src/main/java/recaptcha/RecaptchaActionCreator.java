/*
 * Rebuilds a RecaptchaAction from a parcel written by RecaptchaAction.writeToParcel. Each field
 * starts at a default, then headers are read up to the object's end. Each header overwrites the
 * field with the matching id or is skipped. The four values then go to the parceling constructor.
 */
package recaptcha;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class RecaptchaActionCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Defaults for fields missing from the parcel, such as a null value the writer left out:
        // type "other", empty strings and an empty Bundle.
        RecaptchaActionType recaptchaActionType = new RecaptchaActionType("other");
        Bundle bundle = new Bundle();
        String string = "";
        String verificationHistoryToken = "";
        // The loop stops at the end offset from validateObjectHeader, so data after this object is
        // left for whoever reads next.
        while (parcel.dataPosition() < end) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(readHeader);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            // Ids other than 1 to 4 are skipped by their recorded size, so a
                            // parcel with extra fields still reads.
                            SafeParcelReader.skipUnknownField(parcel, readHeader);
                        } else {
                            verificationHistoryToken = SafeParcelReader.createString(parcel, readHeader);
                        }
                    } else {
                        bundle = SafeParcelReader.createBundle(parcel, readHeader);
                    }
                } else {
                    string = SafeParcelReader.createString(parcel, readHeader);
                }
            } else {
                recaptchaActionType = SafeParcelReader.createParcelable(parcel, readHeader, RecaptchaActionType.CREATOR);
            }
        }
        // Throws if reading did not stop exactly on the end recorded in the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new RecaptchaAction(recaptchaActionType, string, bundle, verificationHistoryToken);
    }

    @Override
    public final Object[] newArray(int i) {
        return new RecaptchaAction[i];
    }
}
