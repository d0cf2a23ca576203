/*
 * Builds a LeagueBoard for one league from league info, the live score feed, cached upcoming and
 * past events, extra events near and between them, and the season table. Independent requests run
 * concurrently with async inside one coroutineScope. The two cached lists are fetched one after
 * the other first, because the extra-event requests and the season choice depend on them.
 */
package app.core

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class EventFeedLoader(
    private val repository: SportsDbClient,
    private val leagueKey: SportsLeague
) {

    suspend fun load(): LeagueBoard = coroutineScope {
        val standings = async { repository.fetchLeague(leagueKey.id) }
        val explorer = async { repository.fetchLiveScores() }

        val siblingUpcomingCache = repository.fetchCached(
            "eventsnextleague.php?id=${leagueKey.id}", 600_000L
        )
        // A null cache result gives an empty list, and events that parseEvent cannot read are
        // dropped.
        val siblingUpcoming = if (siblingUpcomingCache != null) {
            repository.getObjectList(siblingUpcomingCache, "events")
                .mapNotNull { repository.parseEvent(it, false) }
        } else emptyList()

        val siblingPastCache = repository.fetchCached(
            "eventspastleague.php?id=${leagueKey.id}", 600_000L
        )
        val siblingPast = if (siblingPastCache != null) {
            repository.getObjectList(siblingPastCache, "events")
                .mapNotNull { repository.parseEvent(it, false) }
        } else emptyList()

        val upcomingExtras = async { repository.getEventsNear(leagueKey, siblingUpcoming) }
        val pastExtras = async { repository.getEventsBetween(leagueKey, siblingPast, siblingUpcoming) }

        val info = standings.await()
        // The season comes from the first upcoming event, else the first past event, else the
        // league info; when all are null the table is empty and fetchLeagueTable is not called.
        val seasonName = siblingUpcoming.firstOrNull()?.season
            ?: siblingPast.firstOrNull()?.season
            ?: info?.currentSeason

        val seasonOutcomes = async {
            if (seasonName != null) {
                repository.fetchLeagueTable(leagueKey.id, seasonName)
            } else emptyList()
        }

        // Events of this league already in the explorer feed are left out of the timeline
        val leagueEvents = explorer.await().filter { it.leagueId == leagueKey.id }
        val leagueEventIds = leagueEvents.map { it.id }.toSet()
        val timeline = siblingUpcoming + siblingPast + upcomingExtras.await() + pastExtras.await()
        // distinctBy keeps the first copy of a repeated id, so cached upcoming entries win over
        // past ones and both win over the extras.
        val unique = timeline.distinctBy { it.id }
        val missingOutcomes = unique.filter { it.id !in leagueEventIds }

        val windowStart = System.currentTimeMillis()
        // Upcoming and postponed events that started up to three hours before now are kept: one
        // that started two hours ago stays, one from four hours ago goes. An event without a start
        // time counts as current and sorts last.
        val upcomingAlive = missingOutcomes
            .filter { it.phase == EventStatus.UPCOMING || it.phase == EventStatus.POSTPONED }
            .filter { (it.startMs ?: windowStart) >= windowStart - 3 * 60 * 60 * 1000L }
            .sortedBy { it.startMs ?: Long.MAX_VALUE }
            .take(20)

        // The newest finished events come first and those without a start time come last, up to
        // twenty.
        val recentFinal = missingOutcomes
            .filter { it.phase == EventStatus.FINISHED }
            .sortedByDescending { it.startMs ?: Long.MIN_VALUE }
            .take(20)

        LeagueBoard(
            info = info,
            live = leagueEvents,
            upcoming = upcomingAlive,
            results = recentFinal,
            table = seasonOutcomes.await()
        )
    }
}
