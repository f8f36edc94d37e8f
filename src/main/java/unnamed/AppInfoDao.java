/*
 * Reads rows of the AppInfo table into RequestContext objects through one process-wide instance
 * built over the database that AuthUtils.getDatabase returns. The base DatabaseConnection gets the
 * table name, log tag and column list through the overrides, and fromCursor converts the row the
 * cursor currently points at. fromCursor returns null for an empty cursor or any read failure, but
 * still returns the row when only its payload JSON is malformed.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppInfoDao extends DatabaseConnection {
    /**
     * Shares the RequestContext.ALL_COLUMNS array itself, so getColumns hands out that same array
     * and any change to it also changes RequestContext.ALL_COLUMNS.
     */
    public static final String[] projection = RequestContext.ALL_COLUMNS;
    public static AppInfoDao instance;

    public AppInfoDao(SQLiteDatabase sQLiteDatabase) {
        super(sQLiteDatabase);
    }

    /**
     * The synchronized method and the inner block both lock AppInfoDao.class; the first call
     * creates the instance, and later calls reuse it and ignore the context they pass.
     */
    public static synchronized AppInfoDao getInstance(Context context) {
        AppInfoDao appInfoDao;
        synchronized (AppInfoDao.class) {
            if (instance == null) {
                instance = new AppInfoDao(AuthUtils.getDatabase(context));
            }
            appInfoDao = instance;
        }
        return appInfoDao;
    }

    @Override // unnamed.DatabaseConnection
    public String getTag() {
        return "w1";
    }

    @Override // unnamed.DatabaseConnection
    public String getTableName() {
        return "AppInfo";
    }

    @Override // unnamed.DatabaseConnection
    public String[] getColumns() {
        return projection;
    }

    @Override // unnamed.DatabaseConnection
    public AuthorizationTokenRecord fromCursor(Cursor cursor) {
        // Only an empty result is caught here; the caller must already have moved the cursor onto
        // a row, otherwise the reads below throw and null is returned.
        if (cursor.getCount() == 0) {
            return null;
        }
        try {
            RequestContext requestContext = new RequestContext();
            requestContext.rowId = cursor.getLong(getColumnIndex(cursor, RequestContext.Column.ROW_ID.columnName));
            requestContext.appFamilyId = cursor.getString(getColumnIndex(cursor, RequestContext.Column.APP_FAMILY_ID.columnName));
            requestContext.appVariantId = cursor.getString(getColumnIndex(cursor, RequestContext.Column.APP_VARIANT_ID.columnName));
            requestContext.packageName = cursor.getString(getColumnIndex(cursor, RequestContext.Column.PACKAGE_NAME.columnName));
            // Scopes and permissions are stored as comma-joined text and split back into arrays.
            requestContext.allowedScopes = AuthUtils.split(cursor.getString(getColumnIndex(cursor, RequestContext.Column.ALLOWED_SCOPES.columnName)), ",");
            requestContext.grantedPermissions = AuthUtils.split(cursor.getString(getColumnIndex(cursor, RequestContext.Column.GRANTED_PERMISSIONS.columnName)), ",");
            requestContext.clientId = cursor.getString(getColumnIndex(cursor, RequestContext.Column.CLIENT_ID.columnName));
            requestContext.authzHost = cursor.getString(getColumnIndex(cursor, RequestContext.Column.AUTHZ_HOST.columnName));
            requestContext.exchangeHost = cursor.getString(getColumnIndex(cursor, RequestContext.Column.EXCHANGE_HOST.columnName));
            String string = cursor.getString(getColumnIndex(cursor, RequestContext.Column.PAYLOAD.columnName));
            // A separate try so malformed payload JSON only costs the payload: the context is
            // still returned with payload left at its initial value.
            try {
                requestContext.payload = new JSONObject(string);
                return requestContext;
            } catch (JSONException e) {
                AuthLogger.e("q1", "Payload String not correct JSON.  Setting payload to null", e);
                return requestContext;
            }
        } catch (Exception e2) {
            // String concatenation turns a null exception message into the text null.
            AuthLogger.e("w1", "" + e2.getMessage(), e2);
            return null;
        }
    }
}
