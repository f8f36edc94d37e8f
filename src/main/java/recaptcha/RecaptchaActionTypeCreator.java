/*
 * Turns a parcel in SafeParcelable format back into a RecaptchaActionType. The object header gives
 * the end position, and every field header up to that position is read. Field 1 supplies the
 * action string and other fields are skipped.
 */
package recaptcha;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads a RecaptchaActionType from a parcel: field 1 is its action string (empty when absent).
 */
public final class RecaptchaActionTypeCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String value = "";
        while (parcel.dataPosition() < end) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(readHeader) == 1) {
                value = SafeParcelReader.createString(parcel, readHeader);
            } else {
                SafeParcelReader.skipUnknownField(parcel, readHeader);
            }
        }
        // Throws unless the read position is exactly at the object's end, so a malformed parcel is
        // rejected rather than half read.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new RecaptchaActionType(value);
    }

    @Override
    public final Object[] newArray(int i) {
        return new RecaptchaActionType[i];
    }
}
