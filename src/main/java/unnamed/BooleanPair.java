/*
 * Mutable holder for two Boolean flags, each null until assigned.
 */
package unnamed;

public final class BooleanPair {
    public Boolean firstFlag;
    public Boolean secondFlag;
}
