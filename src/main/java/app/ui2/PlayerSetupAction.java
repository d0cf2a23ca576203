/*
 * No-argument action that forwards a coroutine scope, a profile, its ProfileManager, four
 * MutableState holders and a completion callback to ProfileScreenKt.saveProfile each time it runs.
 * It holds no logic of its own. The constructor and invoke use the same argument order, so each
 * state reaches saveProfile in the position it was given.
 */
package app.ui2;

import com.priletia.app.data.profiles.Profile;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.runtime.MutableState;
import app.profiles.ProfileManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PlayerSetupAction implements Function0 {
  public final MutableState playbackFlow;
  public final MutableState progressFlow;
  public final Profile profile;
  public final ProfileManager profileStore;
  public final CoroutineScope scope;
  public final MutableState settingsFlow;
  /**
   * Passed through unchanged as the last argument to saveProfile.
   */
  public final Function1 onReady;
  public final MutableState trackFlow;

  public PlayerSetupAction(CoroutineScope coroutineScope,
      MutableState mutableState,
      MutableState mutableState2,
      Profile profile,
      ProfileManager profileManager,
      MutableState mutableState3,
      MutableState mutableState4,
      Function1 function1) {
    this.scope = coroutineScope;
    this.playbackFlow = mutableState;
    this.progressFlow = mutableState2;
    this.profile = profile;
    this.profileStore = profileManager;
    this.trackFlow = mutableState3;
    this.settingsFlow = mutableState4;
    this.onReady = function1;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    // Each call repeats the save with the same captured references.
    ProfileScreenKt.saveProfile(this.scope, this.playbackFlow, this.progressFlow, this.profile, this.profileStore, this.trackFlow, this.settingsFlow, this.onReady);
    return Unit.INSTANCE;
  }
}
