package app.supaflix.util

/** Finds a catalogue entry for a title from another source (TMDB) by its cleaned name. */
object LoadCallback {
    /**
     * The entry whose cleaned name equals the cleaned [title]; among several, the one whose name
     * holds [year] comes first. Null when none matches.
     */
    fun <T> findMatch(items: List<T>, title: String, year: String?, name: (T) -> String): T? {
        val wanted = clean(title)
        if (wanted.isEmpty()) return null
        val matches = items.filter { clean(name(it)) == wanted }
        return matches.firstOrNull { year != null && year in name(it) } ?: matches.firstOrNull()
    }

    /** "UK: The Office (2005)" → "the office": no year, no country prefix, no punctuation. */
    fun clean(name: String): String = name
        .replace(Regex("\\(\\d{4}\\)"), "")
        .replace(Regex("^[A-Z]{2,3}\\s*[-|:]\\s*"), "")
        .lowercase()
        .replace(Regex("[^\\p{L}\\p{N}]+"), " ")
        .trim()
}
