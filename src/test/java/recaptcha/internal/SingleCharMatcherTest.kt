/*
 * Checks that SingleCharMatcher's toString names a non-ASCII character by its escaped code.
 */
package recaptcha.internal

import org.junit.Assert.assertEquals
import org.junit.Test

class SingleCharMatcherTest {

    @Test
    fun describesItsCharacterByItsCode() {
        assertEquals("CharMatcher.is('\\u00E9')", SingleCharMatcher('é').toString())
    }
}
