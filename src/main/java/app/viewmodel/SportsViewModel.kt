package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.AppServices
import app.core.LeagueBoard
import app.core.SportsChannelIndex
import app.core.SportsDbClient
import app.core.SportsEvent
import app.core.SportsLeague
import app.core.SportsLeagues
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SportsViewModel : ViewModel() {

    val repository: SportsDbClient = AppServices.sports

    val _state = MutableStateFlow(
        SportsUiState(
            leagues = SportsLeagues.leagues,
            selected = run {
                val savedId =
                    AppServices.getSettings().prefs.getString("sports_league_id", null)
                // A missing or unknown saved id falls back to the first league; first() throws if
                // the league list is empty.
                SportsLeagues.leagues.find { it.id == savedId } ?: SportsLeagues.leagues.first()
            },
            isLoading = true
        )
    )
    val state: StateFlow<SportsUiState> = _state.asStateFlow()

    val _event = MutableStateFlow<MatchDetailState?>(null)
    val event: StateFlow<MatchDetailState?> = _event.asStateFlow()

    private var leagueJob: Job? = null
    private var eventJob: Job? = null

    init {
        viewModelScope.launch { SportsStartupTask(taskType = 7)() }
        selectLeague(_state.value.selected)
        viewModelScope.launch { LiveScoreTask(this@SportsViewModel, taskType = 3)() }
    }

    internal suspend fun fetchAndUpdate() {
        // A thrown or null fetch leaves the state untouched and also skips the watchable check.
        val result = runCatching { repository.fetchLiveScores() }.getOrNull() ?: return
        val leagueId = _state.value.selected.id
        _state.update { current ->
            val board = current.board
            // With no board loaded yet, only the cross-league list is refreshed and lastUpdatedMs
            // keeps its old value.
            if (board == null) {
                current.copy(liveAcrossLeagues = sortByLeagueOrder(result))
            } else {
                // Events of the selected league that are live leave the upcoming list
                val leagueLive = result.filter { it.leagueId == leagueId }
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
        // Without a loaded board nothing is checked, even when cross-league live events exist.
        val board = _state.value.board ?: return
        // The same event can appear twice here, live in the board and again in liveAcrossLeagues.
        val all = board.live + board.upcoming + _state.value.liveAcrossLeagues
        val ready = runCatching {
            SportsChannelIndex.filterChannelsByLeague(all)
        }.getOrNull() ?: emptySet()
        _state.update { it.copy(watchableIds = ready) }
    }

    fun selectLeague(league: SportsLeague) {
        leagueJob?.cancel()
        leagueJob = viewModelScope.launch {
            LeagueLoadTask(this@SportsViewModel, league, taskType = 12)()
        }
    }

    fun selectEvent(event: SportsEvent) {
        // The new event is shown at once, with its lineup marked loading, before the old detail
        // load is cancelled.
        _event.value = MatchDetailState(event = event, loadingLineup = true)
        eventJob?.cancel()
        eventJob = viewModelScope.launch {
            MatchDetailLoadTask(this@SportsViewModel, event, taskType = 8)()
        }
    }

    companion object {
        fun sortByLeagueOrder(events: List<SportsEvent>): List<SportsEvent> {
            val order = SportsLeagues.leagues.withIndex().associate { (i, l) -> l.id to i }
            // Events of leagues outside SportsLeagues.leagues are dropped. The rest follow that
            // list's order, so index 0 sorts before index 2, and the stable sort keeps order
            // within a league.
            return events.filter { order.containsKey(it.leagueId) }
                .sortedBy { order[it.leagueId] ?: Int.MAX_VALUE }
        }
    }
}
