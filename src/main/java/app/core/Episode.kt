package app.core

// ─── EPISODE DATA MODEL ──────────────────────────────────────────────────────

data class Episode(
    val id: String,
    val episodeNum: Int,
    val title: String,
    val containerExtension: String,
    val image: String?,
    val plot: String?,
    val duration: String?,
    val seasonNumber: Int,
    val airDate: String?,
)
