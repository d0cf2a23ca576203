package app.profiles

/** Where the profile picker stands: a chosen profile, nothing chosen yet, or an error. */
interface ProfileState

/** No profile is chosen for the current profile session (or there is no session). */
object NoProfileState : ProfileState
