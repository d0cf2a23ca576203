package app.core

/** Whether a paid or granted unlock is known to hold (in this order, as UnlockSettingsCollector reads it). */
enum class AuthState { UNKNOWN, LOCKED, UNLOCKED }
