package app.core

/** State of one offline download; a new download starts queued. */
enum class DownloadStatus { QUEUED }
