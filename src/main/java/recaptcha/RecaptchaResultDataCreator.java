/*
 * Turns a parcel in SafeParcelable format back into a RecaptchaResultData. It reads field headers
 * until the end position given by the object header and keeps field 1 as the token string.
 */
package recaptcha;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads a RecaptchaResultData from a parcel: field 1 is its tokenResult string (empty when absent).
 */
public final class RecaptchaResultDataCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String value = "";
        while (parcel.dataPosition() < end) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(readHeader) == 1) {
                value = SafeParcelReader.createString(parcel, readHeader);
            } else {
                // Skipping moves past the whole length of an unknown field, so extra fields
                // neither fail the read nor shift field 1.
                SafeParcelReader.skipUnknownField(parcel, readHeader);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new RecaptchaResultData(value);
    }

    @Override
    public final Object[] newArray(int i) {
        return new RecaptchaResultData[i];
    }
}
