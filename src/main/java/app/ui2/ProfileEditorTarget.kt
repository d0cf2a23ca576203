package app.ui2

/** What the profile editor opens on: a new profile, or one that exists ([ExistingProfile]). */
sealed interface ProfileEditorTarget

/** The editor creates a profile. */
object NewProfile : ProfileEditorTarget
