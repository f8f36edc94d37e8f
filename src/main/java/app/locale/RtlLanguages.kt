/*
 * Holds a lazily built set of right-to-left language codes. LocaleDelegateImpl checks the default
 * locale's language against it to choose the layout direction. The init block runs once, when the
 * object is first accessed, before rtlLanguages is assigned.
 */
package app.locale

/**
 * Set of language codes which are Right-to-Left.
 */
object RtlLanguages {
    /**
     * No value is ever requested from these Lazy wrappers, so their initializers never run; only
     * evaluating each LocaleFactory member takes effect.
     */
    init {
        // Lazily created locales; the results are not kept
        lazy(LocaleFactory.AFRIKAANS)
        lazy(LocaleFactory.ALBANIAN)
        lazy(LocaleFactory.ARABIC)
        lazy(LocaleFactory.ARMENIAN)
        lazy(LocaleFactory.BELARUSIAN)
        lazy(LocaleFactory.BULGARIAN)
        lazy(LocaleFactory.DANISH)
        lazy(LocaleFactory.DUTCH)
        lazy(LocaleFactory.ENGLISH_US)
        lazy(LocaleFactory.ESTONIAN)
        lazy(LocaleFactory.FILIPINO)
        lazy(LocaleFactory.FINNISH)
        lazy(LocaleFactory.FRENCH)
        lazy(LocaleFactory.GEORGIAN)
        lazy(LocaleFactory.GERMAN)
        lazy(LocaleFactory.GREEK)
        lazy(LocaleFactory.HAWAIIAN)
        lazy(LocaleFactory.HEBREW)
        lazy(LocaleFactory.HINDI)
        lazy(LocaleFactory.HUNGARIAN)
        lazy(LocaleFactory.ICELANDIC)
        lazy(LocaleFactory.INDONESIAN)
        lazy(LocaleFactory.IRISH)
        lazy(LocaleFactory.ITALIAN)
        lazy(LocaleFactory.JAPANESE)
        lazy(LocaleFactory.KOREAN)
        lazy(LocaleFactory.LATVIAN)
        lazy(LocaleFactory.LITHUANIAN)
        lazy(LocaleFactory.LUO)
        lazy(LocaleFactory.MACEDONIAN)
        lazy(LocaleFactory.MALAGASY)
        lazy(LocaleFactory.MALAY)
        lazy(LocaleFactory.NEPALI)
        lazy(LocaleFactory.NORWEGIAN_BOKMAL)
        lazy(LocaleFactory.NORWEGIAN_NYNORSK)
        lazy(LocaleFactory.PERSIAN)
        lazy(LocaleFactory.POLISH)
        lazy(LocaleFactory.PORTUGUESE)
        lazy(LocaleFactory.ROMANIAN)
        lazy(LocaleFactory.RUSSIAN)
        lazy(LocaleFactory.SLOVAK)
        lazy(LocaleFactory.SLOVENIAN)
        lazy(LocaleFactory.SPANISH)
        lazy(LocaleFactory.SWEDISH)
        lazy(LocaleFactory.THAI)
        lazy(LocaleFactory.TURKISH)
        lazy(LocaleFactory.UKRAINIAN)
        lazy(LocaleFactory.URDU)
        lazy(LocaleFactory.VIETNAMESE)
        lazy(LocaleFactory.ZULU)
    }

    /**
     * Synchronized by default: the first read of value calls RtlLanguageSetFactory once, and every
     * later read returns the same set. For example, "ar" or "iw" is contained and "en" is not.
     */
    val rtlLanguages: Lazy<Set<String>> = lazy(RtlLanguageSetFactory)
}
