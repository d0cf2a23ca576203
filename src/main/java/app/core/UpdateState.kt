package app.core

/** Where the in-app update stands. */
sealed interface UpdateState

/** The states that belong to a download and its install. */
interface InstallState : UpdateState

object Idle : UpdateState

object Checking : UpdateState

object NoUpdate : UpdateState
