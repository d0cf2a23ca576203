package app.profiles

/** Where the profile picker stands: a chosen profile, nothing chosen yet, or an error. */
interface ProfileState

/** No profile is chosen for the current profile session. */
object NoProfileState : ProfileState

/** There is no profile session: profiles are not in use, and the app goes on without one. */
object UnavailableState : ProfileState

/** The profile session is being opened. */
object LoadingState : ProfileState

/** The profile list of the session could not be loaded, and no profile is chosen. */
data class ErrorState(val message: String) : ProfileState
