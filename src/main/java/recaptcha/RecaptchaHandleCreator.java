/*
 * Rebuilds a RecaptchaHandle from a parcel. Field headers are read up to the end recorded in the
 * object header. Ids 1, 2 and 3 go into the site key, package name and argument list, and any
 * other id is skipped. The position must then end exactly at that recorded end.
 */
package recaptcha;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;
import java.util.List;

public final class RecaptchaHandleCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Defaults for fields missing from the parcel: empty strings and an empty list.
        String string = "";
        String string2 = "";
        List<String> stringList = new ArrayList<String>();
        while (parcel.dataPosition() < end) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(readHeader);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        // Unknown ids are skipped by their recorded size, so newer writers with
                        // extra fields stay readable.
                        SafeParcelReader.skipUnknownField(parcel, readHeader);
                    } else {
                        stringList = SafeParcelReader.createStringList(parcel, readHeader);
                    }
                } else {
                    string2 = SafeParcelReader.createString(parcel, readHeader);
                }
            } else {
                string = SafeParcelReader.createString(parcel, readHeader);
            }
        }
        // Throws if reading did not stop exactly on the object's recorded end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new RecaptchaHandle(string, string2, stringList);
    }

    @Override
    public final Object[] newArray(int i) {
        return new RecaptchaHandle[i];
    }
}
