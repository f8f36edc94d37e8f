/*
 * Holds three string settings and a static instance field that starts as null.
 */
package unnamed;

public class Preferences {
    public static Preferences instance;

    public String primary;

    public String secondary;

    public String tertiary;
}
