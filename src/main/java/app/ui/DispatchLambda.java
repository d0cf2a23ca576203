/*
 * A no-argument callback whose integer selector picks one of nine actions over two stored objects,
 * cast per case. Most cases forward an item to a callback or store it in a state holder. Case 1
 * normalizes and persists a time-zone choice, cases 2 and 7 update a view model's state flow
 * before triggering a load, and selector 8 or higher runs a reader loop over a connection.
 */
package app.ui;

import android.content.SharedPreferences;

import com.priletia.app.data.LiveStream;

import java.io.IOException;
import java.text.SimpleDateFormat;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class DispatchLambda implements gb.Function0 {
    public final Object $onConfirm;
    public final int $r8$classId;
    public final Object $zone;

    public DispatchLambda(int classId, Object first, Object second) {
        this.$r8$classId = classId;
        this.$zone = first;
        this.$onConfirm = second;
    }

    @Override // gb.Function0
    public final Object invoke() {
        int i = this.$r8$classId;
        String string = null;
        pa.Unit unit = pa.Unit.INSTANCE;
        Object first = this.$zone;
        Object second = this.$onConfirm;
        switch (i) {
            case 0:
                ((gb.Function1) first).invoke(second);
                return unit;
            case 1:
                app.core.TimeZoneManager timeZoneManager = app.core.TimeZoneManager.instance;
                ZoneOption zoneOption = (ZoneOption) first;
                String str = zoneOption.key;
                // "location" and "device" are kept as given; any other key survives only if
                // isKnownZone accepts it, else it falls back to "location", e.g. an unrecognized
                // key "abc" is stored as "location".
                if (!str.equals("location") && !str.equals("device")) {
                    if (app.core.TimeZoneManager.isKnownZone(str)) {
                        string = str;
                    }
                    str = string != null ? string : "location";
                }
                // The new choice is published to choiceFlow first, then saved under "choice" when
                // prefs and each editor step are non-null, then applied; the callback in second
                // runs last.
                app.core.TimeZoneManager.choiceFlow.setValue(str);
                android.content.SharedPreferences sharedPreferences = app.core.TimeZoneManager.prefs;
                if (sharedPreferences != null) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    if (editor != null) {
                        SharedPreferences.Editor editorWithChoice = editor.putString("choice", str);
                        if (editorWithChoice != null) {
                            editorWithChoice.apply();
                        }
                    }
                }
                timeZoneManager.applyZone();
                // Only the location mode asks for a fresh detected zone; device and explicit zones
                // skip it.
                if (str.equals("location")) {
                    app.core.TimeZoneManager.refreshDetectedZone();
                }
                ((gb.Function0) second).invoke();
                return unit;
            case 2:
                int season = ((app.core.SeasonEpisodes) this.$onConfirm).seasonNumber;
                MutableStateFlow flow = ((app.viewmodel.SeriesDetailViewModel) first).uiState;
                Object value;
                // Retries compareAndSet until no other write slipped in between read and write, so
                // the selected season lands on the latest state before loadSeason is called.
                do {
                    value = flow.getValue();
                } while (!flow.compareAndSet(value, app.viewmodel.SeriesDetailUiState.copy((app.viewmodel.SeriesDetailUiState) value, false, false, null, null, season, 15)));
                ((app.viewmodel.SeriesDetailViewModel) first).loadSeason(season);
                return unit;
            case 3:
                ((gb.Function1) first).invoke((app.core.Episode) second);
                return unit;
            case 4:
                ((h1.x0_2) second).setValue((app.core.Episode) first);
                return unit;
            case 5:
                ((gb.Function1) first).invoke((app.ui2.SettingsSection) second);
                return unit;
            case 6:
                h1.x0_2 state = (h1.x0_2) second;
                LiveStream liveStream = (LiveStream) first;
                SimpleDateFormat simpleDateFormat = app.ui.home2.LiveTvComposables.timeFormat12h;
                state.setValue(liveStream);
                return unit;
            case 7:
                app.viewmodel.SportsViewModel sportsViewModel = (app.viewmodel.SportsViewModel) this.$zone;
                app.core.SportsLeague sportsLeague = (app.core.SportsLeague) second;
                String leagueId = sportsLeague.id;
                MutableStateFlow stateFlow = sportsViewModel.stateFlow;
                // Choosing the same league again while its board is loaded does nothing; a new
                // league, or a missing board, saves the id under "sports_league_id", swaps the
                // league into the state with a CAS loop and then calls selectLeague.
                if (!leagueId.equals(((app.viewmodel.SportsUiState) stateFlow.getValue()).selected.id) || ((app.viewmodel.SportsUiState) stateFlow.getValue()).board == null) {
                    app.core.AppServices.getSettings().prefs.edit().putString("sports_league_id", leagueId).apply();
                    Object current;
                    do {
                        current = stateFlow.getValue();
                    } while (!stateFlow.compareAndSet(current, app.viewmodel.SportsUiState.copy((app.viewmodel.SportsUiState) current, sportsLeague, null, true, null, null, 0L, null, 225)));
                    ((app.viewmodel.SportsViewModel) this.$zone).selectLeague(sportsLeague);
                }
                return unit;
            default:
                nc.n_2 connection = (nc.n_2) second;
                nc.r_2 reader = (nc.r_2) this.$zone;
                // Each exit calls connection.d with its own codes and then passes the reader to
                // hc.b_2.b: 2 and 2 with the exception after an I/O failure, 3 and 3 for any other
                // throwable, which is rethrown, and 1 and 9 after a normal end.
                try {
                    // The first read, with true as its flag, must return true or the missing
                    // SETTINGS preface is reported as an IOException; later reads with false
                    // repeat until one returns false.
                    if (!reader.d(true, this)) {
                        throw new IOException("Required SETTINGS preface not received");
                    }
                    while (reader.d(false, this)) {
                    }
                } catch (IOException ioException) {
                    connection.d(2, 2, ioException);
                    hc.b_2.b(reader);
                    return unit;
                } catch (Throwable throwable) {
                    connection.d(3, 3, null);
                    hc.b_2.b(reader);
                    throw throwable;
                }
                connection.d(1, 9, null);
                hc.b_2.b(reader);
                return unit;
        }
    }

    /**
     * Sets selector 8 and stores the reader in $zone and the connection in $onConfirm, matching
     * the casts in the default branch.
     */
    public DispatchLambda(nc.n_2 connection, nc.r_2 reader) {
        this.$r8$classId = 8;
        this.$onConfirm = connection;
        this.$zone = reader;
    }
}
