/*
 * Drives the sports screen: one state flow holds the chosen league's board, live scores across
 * leagues and the watchable event ids, and a second holds the open match detail. Choosing a league
 * cancels the previous load, saves the choice in prefs and loads the board through
 * EventFeedLoader, while a loop fetches live scores every 45 s and merges them in. After a loaded
 * board or a score update, checkReadyUrls asks SportsChannelIndex which events have channels.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.AppLog
import app.core.AppServices
import app.core.EventFeedLoader
import app.core.LeagueBoard
import app.core.SportsChannelIndex
import app.core.SportsDbClient
import app.core.SportsEvent
import app.core.SportsLeague
import app.core.SportsLeagues
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SportsViewModel : ViewModel() {

    val repository: SportsDbClient = AppServices.sportsDb

    /**
     * The starting league is the one saved under "sports_league_id", else the first listed;
     * settings must be set before this view model is built, or the !! throws.
     */
    val _state = MutableStateFlow(
        SportsUiState(
            leagues = SportsLeagues.leagues,
            selected = run {
                val savedId =
                    AppServices.settings!!.prefs.getString("sports_league_id", null)
                SportsLeagues.leagues.find { it.id == savedId } ?: SportsLeagues.leagues.first()
            },
            isLoading = true
        )
    )
    val state: StateFlow<SportsUiState> = _state.asStateFlow()

    /**
     * Null while no match is open; selectEvent sets a loading entry at once and closeMatch clears
     * it.
     */
    val _event = MutableStateFlow<MatchDetailState?>(null)
    val event: StateFlow<MatchDetailState?> = _event.asStateFlow()

    private var leagueJob: Job? = null
    private var eventJob: Job? = null

    init {
        viewModelScope.launch { SportsChannelIndex.warmUpIndex() }
        selectLeague(_state.value.selected)
        viewModelScope.launch { pollLiveScores() }
    }

    internal suspend fun fetchAndUpdate() {
        // A failed or null fetch returns early, leaving state and watchable ids as they were.
        val result = runCatching { repository.fetchLiveScores() }.getOrNull() ?: return
        val leagueId = _state.value.selected.id
        _state.update { current ->
            val board = current.board
            // While no board is shown, such as during a league load, only the cross-league list
            // changes.
            if (board == null) {
                current.copy(liveAcrossLeagues = sortByLeagueOrder(result))
            } else {
                // Events of the selected league that are live leave the upcoming list
                val leagueLive = result.filter { it.leagueId == leagueId }
                // E.g. upcoming a, b, c with b now live in this league leaves upcoming a, c, and
                // live holds b.
                val liveIds = leagueLive.map { it.id }.toSet()
                current.copy(
                    board = LeagueBoard(
                        info = board.info,
                        live = leagueLive,
                        upcoming = board.upcoming.filter { it.id !in liveIds },
                        results = board.results,
                        table = board.table
                    ),
                    liveAcrossLeagues = sortByLeagueOrder(result),
                    lastUpdatedMs = System.currentTimeMillis()
                )
            }
        }
        checkReadyUrls()
    }

    suspend fun checkReadyUrls() {
        // Without a board nothing is checked; a failing lookup sets watchableIds to an empty set.
        val board = _state.value.board ?: return
        val all = board.live + board.upcoming + _state.value.liveAcrossLeagues
        val ready = runCatching {
            SportsChannelIndex.filterChannelsByLeague(all)
        }.getOrNull() ?: emptySet()
        _state.update { it.copy(watchableIds = ready) }
    }

    fun selectLeague(league: SportsLeague) {
        // Cancelling first keeps an earlier, slower league load from overwriting the new choice.
        leagueJob?.cancel()
        leagueJob = viewModelScope.launch {
            loadLeague(league)
        }
    }

    /** Loads the selected league again, as the error's Retry asks. */
    fun retry() = selectLeague(_state.value.selected)

    /** Closes the match detail, dropping its channel lookup if it still runs. */
    fun closeMatch() {
        eventJob?.cancel()
        _event.value = null
    }

    fun selectEvent(event: SportsEvent) {
        _event.value = MatchDetailState(event = event, isLoading = true, broadcasts = emptyList(), channels = emptyList())
        // Cancelling the previous lookup stops it from replacing this event's detail when it
        // finishes.
        eventJob?.cancel()
        eventJob = viewModelScope.launch {
            loadMatchDetail(event)
        }
    }

    /** Refreshes the live scores as often as the client's cache lets them change (45 s). */
    private suspend fun pollLiveScores() {
        // Ends when viewModelScope is cancelled, which interrupts the delay.
        while (true) {
            fetchAndUpdate()
            delay(45_000L)
        }
    }

    /** Loads [league]'s board (live, upcoming, results, table), keeps the choice, then marks the watchable events. */
    private suspend fun loadLeague(league: SportsLeague) {
        // Clearing board here makes score polls touch only the cross-league list until the new
        // board arrives.
        _state.update { it.copy(selected = league, board = null, isLoading = true, error = null) }
        AppServices.settings!!.prefs.edit().putString("sports_league_id", league.id).apply()
        try {
            val board = EventFeedLoader(repository, league).load()
            _state.update { it.copy(board = board, isLoading = false, lastUpdatedMs = System.currentTimeMillis()) }
            checkReadyUrls()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLog.log("Sports", "League ${league.id} failed: ${e.javaClass.simpleName}")
            _state.update { it.copy(isLoading = false, error = "Couldn't load ${league.shortName}.") }
        }
    }

    /** Loads the TV listings of [event] and the channels of the signed-in server that show it. */
    private suspend fun loadMatchDetail(event: SportsEvent) {
        // Cancellation passes through; any other failure gives no listings, and channels are still
        // matched.
        val broadcasts = runCatching { repository.fetchTvChannels(event.id) }
            .onFailure { if (it is CancellationException) throw it }
            .getOrDefault(emptyList())
        val channels = SportsChannelIndex.matchChannels(event, broadcasts)
        _event.value = MatchDetailState(event = event, isLoading = false, broadcasts = broadcasts, channels = channels)
    }

    companion object {
        /**
         * Keeps only events of listed leagues, in SportsLeagues order; sortedBy is stable, so
         * leagues A, B and events B1, X1, A1, B2 give A1, B1, B2.
         */
        fun sortByLeagueOrder(events: List<SportsEvent>): List<SportsEvent> {
            val order = SportsLeagues.leagues.withIndex().associate { (i, l) -> l.id to i }
            return events.filter { order.containsKey(it.leagueId) }
                .sortedBy { order[it.leagueId] ?: Int.MAX_VALUE }
        }
    }
}
