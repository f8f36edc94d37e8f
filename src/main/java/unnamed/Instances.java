/*
 * Holds a single shared BooleanPair, created when the class loads.
 */
package unnamed;

public final class Instances {
    public static final BooleanPair instance = new BooleanPair();
}
