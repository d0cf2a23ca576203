package app.input

/** A team name ready for matching: all its tokens joined, its strong last token, and its longer other tokens. */
data class TextInputState(val full: String, val exact: Set<String>, val partial: Set<String>)
