/*
 * Maps StateHolder.State ordinals to switch case numbers: ordinal 0 maps to 1, ordinal 1 maps to
 * 2, and any other ordinal stays 0.
 */
package unnamed;

public class EnumSwitchMap {
    /**
     * Sized by the number of State constants, so entries not set below keep the default 0.
     */
    public static final int[] $SwitchMap$unnamed$StateHolder$State = new int[StateHolder.State.values().length];

    static {
        try {
            EnumSwitchMap.$SwitchMap$unnamed$StateHolder$State[0] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {
            // empty catch block
        }
        try {
            EnumSwitchMap.$SwitchMap$unnamed$StateHolder$State[1] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError) {
            // empty catch block
        }
    }
}
