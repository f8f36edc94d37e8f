package app.locale

/**
 * Set of ISO.639 language codes which are Right-to-Left.
 */
object RtlLanguageSetFactory : () -> Set<String> {
    /**
     * Returns a new HashSet on every call. RtlLanguages keeps a single one.
     */
    override fun invoke(): Set<String> {
        return hashSetOf("ar", "dv", "fa", "ha", "he", "iw", "ji", "ps", "sd", "ug", "ur", "yi")
    }
}
