// Stand-in for the Singular attribution SDK (com.singular.sdk): not served; the app's calls only record
// what they would send (init config, custom user id, events), nothing leaves the device.
package com.singular.sdk;

import android.content.Context;
import org.json.JSONObject;
import java.util.ArrayList;
import java.util.List;

public final class Singular {
    /** Events sent so far, as "name" or "name {json}". */
    public static final List<String> events = new ArrayList<>();
    public static SingularConfig config;
    public static String customUserId;
    public static String fcmDeviceToken;

    private Singular() {}

    /**
     * Stores the config and returns true; unlike Singular, it starts no session and never calls
     * the link handler.
     */
    public static boolean init(Context context, SingularConfig singularConfig) {
        config = singularConfig;
        return true;
    }

    public static boolean event(String name) {
        events.add(name);
        return true;
    }

    public static boolean eventJSON(String name, JSONObject args) {
        events.add(name + " " + args);
        return true;
    }

    public static void setCustomUserId(String id) { customUserId = id; }

    public static void unsetCustomUserId() { customUserId = null; }

    public static void setFCMDeviceToken(String token) { fcmDeviceToken = token; }
}
