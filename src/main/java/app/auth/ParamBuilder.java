package app.auth;

import java.util.Map;

public abstract class ParamBuilder {

    /**
     * Stays null unless a subclass assigns it, so readers must check for null.
     */
    public Map<String, String> params;

    // Skips values that are missing or hold the literal text "null".
    public void putIfPresent(final String name, final String value, final Map<String, String> map) {
        if (value != null && !value.trim().equalsIgnoreCase("null")) {
            map.put(name, value);
        }
    }
}
