package core

import android.content.Context

/**
 * The registry's watch-history service. The start builds it; no screen or job in this build reads
 * from it, so it holds nothing yet: watch progress and stats live in app.core.LibraryStore.
 */
class WatchHistory(context: Context)
