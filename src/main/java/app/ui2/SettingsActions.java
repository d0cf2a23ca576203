/*
 * No-argument action that applies one fixed settings change chosen by caseIndex: enabling the
 * sports tab, choosing 12- or 24-hour time, clearing the adult-unlocked flag, clearing hidden
 * categories, switching every player backend to one engine, starting a sports trial, or setting
 * the playlist refresh interval. Each instance performs the same change on every call.
 */
package app.ui2;

import app.core.AppServices;
import app.core.PlayerBackend;
import app.core.SettingsStore;
import app.core.SportsTrialManager;
import app.work.ViewHelpers;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;

public final class SettingsActions implements Function0 {
  public final int caseIndex;
  public final SettingsStore settings;

  public SettingsActions(SettingsStore settingsStore, int i) {
    this.caseIndex = i;
    this.settings = settingsStore;
  }

  @Override
  public final Object invoke() {
    switch (caseIndex) {
      case 0:
        this.settings.setSportsTabEnabled(true);
        break;
      case 1:
        SettingsStore settingsStore = this.settings;
        // The preference is written and the in-memory state is updated, so the choice is both
        // stored and seen by observers of that state.
        ViewHelpers.saveBoolean(settingsStore.getPrefs(), "use_24_hour_format", false);
        settingsStore.get_use24HourFormat().setValue(Boolean.FALSE);
        break;
      case 2:
        SettingsStore settingsStore2 = this.settings;
        ViewHelpers.saveBoolean(settingsStore2.getPrefs(), "use_24_hour_format", true);
        settingsStore2.get_use24HourFormat().setValue(Boolean.TRUE);
        break;
      case 3:
        this.settings.get_adultUnlocked().setValue(Boolean.FALSE);
        break;
      case 4:
        this.settings.saveHiddenCategories(EmptyList.INSTANCE);
        break;
      case 5:
        // Every entry of PlayerBackend.ALL gets the same engine string.
        for (PlayerBackend playerBackend : (Iterable<PlayerBackend>) PlayerBackend.ALL) {
          this.settings.setPlayerEngine(playerBackend, "exo");
        }
        break;
      case 6:
        for (PlayerBackend playerBackend2 : (Iterable<PlayerBackend>) PlayerBackend.ALL) {
          this.settings.setPlayerEngine(playerBackend2, "vlc");
        }
        break;
      case 7:
        // The trial is started before the tab is enabled.
        AppServices.INSTANCE.getSportsTrial().startTrial();
        this.settings.setSportsTabEnabled(true);
        break;
      case 8:
        this.settings.setPlaylistUpdateHours(2);
        break;
      case 9:
        this.settings.setPlaylistUpdateHours(6);
        break;
      // Any index above 9, or below 0, lands here and sets 24 hours.
      default:
        this.settings.setPlaylistUpdateHours(24);
        break;
    }
    return Unit.INSTANCE;
  }
}
