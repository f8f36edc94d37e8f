/*
 * Reads the JSON array under a key into a String array. It returns null when the key is missing or
 * isn't an array, or when any element's getString fails.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static String[] optStringArray(JSONObject json, String key) {
        ArrayList<String> arrayList;
        JSONArray array = json.optJSONArray(key);
        String[] result = null;
        if (array != null) {
            arrayList = new ArrayList<>(array.length());
            int i = 0;
            while (true) {
                if (i >= array.length()) {
                    break;
                }
                try {
                    arrayList.add(array.getString(i));
                    i++;
                } catch (JSONException e) {
                    // A single unreadable element discards everything collected so far, so the
                    // caller gets null, never a partial array.
                    AuthLogger.log("o3", key + " has no mapping in json, returning null array");
                    arrayList = null;
                    break;
                }
            }
        } else {
            arrayList = null;
        }
        if (arrayList != null) {
            // For an empty JSON array this yields an empty String array, not null.
            result = arrayList.toArray(new String[arrayList.size()]);
        }
        return result;
    }
}
