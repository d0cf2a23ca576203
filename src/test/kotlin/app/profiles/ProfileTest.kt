/*
 * Exercises the profile service against three local servers: an Xtream panel, a portal that
 * accepts the activation code, and a ProfileStandIn that allows two profiles. Setup points the
 * endpoints at them, activates through ActivationViewModel, waits until the profile list has
 * loaded, then logs into the panel, whose base URL is the provider key of synced items. Library
 * calls queue sync operations that the profile service posts to the server. The tests read the
 * server's records to see them arrive, and push changes made elsewhere followed by a forced
 * refresh to see them come back.
 */
package app.profiles

import app.core.AppServices
import app.viewmodel.ActivationViewModel
import com.priletia.app.data.FavoriteItem
import com.priletia.app.data.WatchProgress
import com.priletia.app.data.profiles.Profile
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.PortalStandIn
import standin.ProfileStandIn
import standin.XtreamStandIn
import testing.AppTest

/** Profiles on the profile server (stand-in) after activation, and the library synced both ways. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest : AppTest() {
    private val xtream = XtreamStandIn().start()
    private val portal = PortalStandIn(xtream.base).start()
    /**
     * maxProfiles = 2 sets the limit behind the refusal message checked in the first test.
     */
    private val server = ProfileStandIn(maxProfiles = 2).start() as ProfileStandIn
    private val profiles get() = AppServices.profiles
    private val library get() = AppServices.library

    @Before
    fun activate() {
        endpoint("activation", portal.base + "/activate")
        endpoint("status", portal.base + "/status")
        endpoint("profiles", server.base)
        ActivationViewModel().apply {
            uiState.update { it.copy(code = "GOOD-2024") }
            activate("device-1", "Test TV")
            // The wait covers both the activation and the first load of profiles, so every test
            // starts with the list already fetched.
            waitUntil { uiState.value.isActivated && profiles.profilesState.value.hasLoaded }
        }
        // The signed-in server is the provider of the synced content.
        runBlocking { AppServices.repository.login(xtream.base, "alice", "secret") }
    }

    @After
    fun stopServers() {
        portal.stop()
        server.stop()
        xtream.stop()
    }

    /**
     * Creates the profile and selects it, so later library changes are sent under that profile's
     * id.
     */
    private fun watching(name: String): Profile = runBlocking { profiles.createProfile(name, "avatar_blue") }.also { profiles.selectProfile(it) }

    @Test
    fun profilesAreCreatedRenamedSelectedAndDeleted() = runBlocking {
        val anna = profiles.createProfile("Anna", "avatar_red")
        profiles.createProfile("Ben", "avatar_green")
        assertEquals(listOf("Anna", "Ben"), profiles.profilesState.value.profiles.map { it.name })
        // The server's limit is 2: a third is refused with its message and nothing changes.
        val refused = runCatching { profiles.createProfile("Cleo", "avatar_red") }.exceptionOrNull()
        assertEquals("At most 2 profiles", refused?.message)

        profiles.selectProfile(anna)
        val renamed = profiles.updateProfile(anna, "Anne", "avatar_blue")
        assertEquals(listOf("Anne", "Ben"), server.profileNames("GOOD-2024"))
        // Renaming the selected profile keeps it selected: the active state holds the profile
        // returned by the update.
        assertEquals(ActiveProfile(renamed), profiles.state.value)
        assertEquals("avatar_blue", renamed.avatarKey)

        profiles.deleteProfile(renamed)
        assertEquals(listOf("Ben"), server.profileNames("GOOD-2024"))
        assertEquals(listOf("Ben"), profiles.profilesState.value.profiles.map { it.name })
        // Deleting the selected profile leaves no profile active.
        assertEquals(NoProfileState, profiles.state.value)
    }

    @Test
    fun libraryChangesReachTheServerAndComeBack() {
        val profile = watching("Anna")
        library.toggleFavorite(FavoriteItem("movie:7", "movie/7?ext=mkv", "Heat", null, 1L))
        library.updateProgress(WatchProgress("ep:31", "http://x/series/31.mp4", "Dark S1E1", null, 600_000L, 3_000_000L, 2L, seriesId = 11))
        // Worked example: progress of 600_000 ms reaches the server as 600, and the ids movie:7
        // and ep:31 arrive as the pairs (movie, 7) and (episode, 31).
        waitUntil { server.isFavourite("GOOD-2024", profile.id, "movie", "7") && server.position("GOOD-2024", profile.id, "episode", "31") == 600L }

        // Another device adds a favourite and finishes the episode; the next refresh brings both.
        server.applyFromElsewhere("GOOD-2024", profile.id, buildJsonObject {
            put("type", "favourite_add"); put("provider_key", xtream.base); put("content_type", "series"); put("content_id", "11"); put("title", "Dark")
        })
        server.applyFromElsewhere("GOOD-2024", profile.id, buildJsonObject {
            put("type", "mark_watched"); put("provider_key", xtream.base); put("content_type", "episode"); put("content_id", "31"); put("series_id", "11")
        })
        profiles.refresh(force = true)
        // Marking the episode watched also marks series 11, clears its progress, and the favourite
        // from elsewhere is listed as series/11 before the local movie.
        waitUntil { library.watchedIdsFlow.value == setOf("ep:31", "series:11") }
        assertTrue(library.progressFlow.value.isEmpty())
        assertEquals(listOf("series/11", "movie/7?ext=mkv"), library.favoritesFlow.value.map { it.streamId })
    }

    @Test
    fun aBusyServerIsRetriedAfterItsWaitWithTheQueueCoalesced() {
        val profile = watching("Anna")
        // The next sync is answered with 503 and a one-second wait; nextAttemptTime above zero
        // shows a later attempt was scheduled.
        server.failNextSyncs(1, 503, retryAfterSeconds = 1)
        library.toggleFavorite(FavoriteItem("movie:7", "movie/7", "Heat", null, 1L))
        waitUntil { profiles.nextAttemptTime > 0 }
        // Removed and added again while waiting: one operation is left to send.
        library.toggleFavorite(FavoriteItem("movie:7", "movie/7", "Heat", null, 1L))
        library.toggleFavorite(FavoriteItem("movie:7", "movie/7", "Heat", null, 1L))
        val key = profiles.cachedKey!!
        // Add, remove and add again of the same item leave one queued operation, not three.
        assertEquals(1, profiles.syncStore.getQueue(key, profile.id).size)
        waitUntil { server.isFavourite("GOOD-2024", profile.id, "movie", "7") && profiles.syncStore.getQueue(key, profile.id).isEmpty() }
        // Two posts: the refused one and the retry that carried the coalesced queue.
        assertEquals(2, server.requests.count { it == "POST /sync" })
    }

    @Test
    fun anExpiredSessionSignsOut() {
        watching("Anna")
        server.expireSessions()
        profiles.refresh(force = true)
        // An expired session puts the service in UnavailableState, drops the session and empties
        // the profile list.
        waitUntil { profiles.state.value == UnavailableState }
        assertNull(profiles.currentSession())
        assertTrue(profiles.profilesState.value.profiles.isEmpty())
    }
}
