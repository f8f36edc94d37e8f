/*
 * Wraps one SharedPreferences instance so that its reads, writes and size estimate run one at a
 * time per PrefStore. Each write opens its own editor and commits synchronously before returning.
 */
package app.auth;

import android.content.SharedPreferences;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public final class PrefStore {

    public SharedPreferences prefs;

    public PrefStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public synchronized String get(String key) {
        // Returns null when the key is absent.
        return prefs.getString(key, null);
    }

    public synchronized void clear() {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.clear();
        prefsEditor.commit();
    }

    public synchronized void putLong(String key, long value) {
        SharedPreferences.Editor prefEditor = prefs.edit();
        prefEditor.putLong(key, value);
        prefEditor.commit();
    }

    public synchronized void putString(String key, String value) {
        SharedPreferences.Editor prefEditor = prefs.edit();
        prefEditor.putString(key, value);
        prefEditor.commit();
    }

    /**
     * Counts only the UTF-8 bytes of the values' string forms, not the keys. For example, values
     * "ab" and 12L join to "ab12", giving 4.
     */
    public synchronized long sizeInBytes() throws UnsupportedEncodingException {
        long size = 0;
        StringBuilder prefKVPStore = new StringBuilder();
        Map<String, ?> prefs = this.prefs.getAll();

        // If getAll gives null, the size stays 0.
        if (prefs != null) {
            for (Map.Entry<String, ?> entry : prefs.entrySet()) {
                prefKVPStore.append(entry.getValue().toString());
            }
            size = prefKVPStore.toString().getBytes("UTF-8").length;
        }

        return size;
    }

    public synchronized boolean contains(String key) {
        return prefs.contains(key);
    }

}
