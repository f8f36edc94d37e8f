package unnamed;

import android.content.ContentValues;
import android.content.Context;

public abstract class AuthorizationTokenRecord {
  public long rowId;

  public AuthorizationTokenRecord() {
    this.rowId = -1L;
  }

  public boolean delete(final Context context) {
    int delta = DatabaseManager.open(context).database.delete("AuthorizationToken", "rowid = " + rowId, null);
    if (delta != 1) {
      delta = '\0';
    } else {
      delta = '\u0001';
    }
    if (delta == 1) {
      this.rowId = -1L;
    }
    return delta == 1;
  }
  public boolean equalsSafe(final Object o, final Object obj) {
    return o != null && obj != null && o.equals(obj);
  }

  public abstract ContentValues toContentValues();
}
