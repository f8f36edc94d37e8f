/*
 * Matcher that accepts exactly one character. It describes itself by that character's four-digit
 * hex escape.
 */
package recaptcha.internal;

/**
 * Matches a single character.
 */
public final class SingleCharMatcher extends CharMatcher {
  public final char match;

  public SingleCharMatcher(char match) {
    this.match = match;
  }

  @Override
  public final boolean matches(char c) {
    return c == match;
  }

  @Override
  public final String toString() {
    int value = match;
    // The four zeros are placeholders that the loop overwrites with hex digits.
    char[] chars = {'\\', 'u', '0', '0', '0', '0'};
    // Hex digits of the character, lowest digit last
    for (int i = 0; i < 4; i++) {
      chars[5 - i] = "0123456789ABCDEF".charAt(value & 0xf);
      value >>= 4;
    }
    String str = String.copyValueOf(chars);
    return "CharMatcher.is('" + str + "')";
  }
}
