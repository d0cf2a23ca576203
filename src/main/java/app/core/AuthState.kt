package app.core

/** Whether a paid or granted unlock is known to hold. */
enum class AuthState { UNKNOWN, UNLOCKED, LOCKED }
