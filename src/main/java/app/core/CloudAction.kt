package app.core

/** A library change that is sent to the active cloud profile's sync. */
sealed class CloudAction
