/*
 * Coroutine body that reads one state value once and calls the onActive callback if that value
 * meets the condition chosen by caseIndex. Indexes 0 to 3 cast the state to a UI state object and
 * test isSignedIn, or needsManualLogin for index 1. Indexes 4 and above treat the state as a
 * Boolean. The state's type must match the index, or the cast throws a ClassCastException. create
 * rebuilds the instance with the same callback, state and index, and invoke runs the copy at once
 * without suspending.
 */
package app.ui2;

import java.text.SimpleDateFormat;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import app.ui.home2.LiveTvComposables;
import app.ui.home2.TvGuideKt;
import app.viewmodel.ActivationUiState;
import app.viewmodel.LoginUiState;
import app.viewmodel.WelcomeUiState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StateWatcher extends SuspendLambda implements Function2 {
  /**
   * Called at most once per run, and only when the checked value is true.
   */
  public final Function0 onActive;
  public final int caseIndex;
  public final MutableState stateFlow;

  public StateWatcher(Function0 function0, MutableState state, Continuation continuation, int i) {
    super(2, continuation);
    this.caseIndex = i;
    this.onActive = function0;
    this.stateFlow = state;
  }

  @Override // kotlin.coroutines.jvm.internal.SuspendLambda
  public final Continuation create(Object obj, Continuation continuation) {
    // Any index other than 0 to 4 is stored as 5 on the copy; both 5 and those other values take
    // the Boolean branch, so behaviour does not change.
    switch (this.caseIndex) {
      case 0:
        return new StateWatcher(this.onActive, this.stateFlow, continuation, 0);
      case 1:
        return new StateWatcher(this.onActive, this.stateFlow, continuation, 1);
      case 2:
        return new StateWatcher(this.onActive, this.stateFlow, continuation, 2);
      case 3:
        return new StateWatcher(this.onActive, this.stateFlow, continuation, 3);
      case 4:
        return new StateWatcher(this.onActive, this.stateFlow, continuation, 4);
      default:
        return new StateWatcher(this.onActive, this.stateFlow, continuation, 5);
    }
  }

  @Override // kotlin.jvm.functions.Function2
  public final Object invoke(Object obj, Object obj2) {
    CoroutineScope coroutineScope = (CoroutineScope) obj;
    Continuation continuation = (Continuation) obj2;
    switch (this.caseIndex) {
      case 0:
        ((StateWatcher) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
      case 1:
        ((StateWatcher) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
      case 2:
        ((StateWatcher) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
      case 3:
        ((StateWatcher) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
      case 4:
        ((StateWatcher) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
      default:
        ((StateWatcher) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }
  }

  @Override // kotlin.coroutines.jvm.internal.SuspendLambda
  public final Object invokeSuspend(Object obj) {
    int i = this.caseIndex;
    Unit unit = Unit.INSTANCE;
    Function0 function0 = this.onActive;
    State state = this.stateFlow;
    switch (i) {
      case 0:
        ResultKt.throwOnFailure(obj);
        // The value is checked a single time: if isSignedIn is false now, nothing runs, and this
        // body does not wait for later changes.
        if (((ActivationUiState) state.getValue()).isSignedIn) {
          function0.invoke();
        }
        break;
      case 1:
        ResultKt.throwOnFailure(obj);
        ActivationUiState activationUiState = (ActivationUiState) state.getValue();
        // Index 1 reacts to needsManualLogin rather than to a signed-in flag.
        if (activationUiState.needsManualLogin) {
          function0.invoke();
        }
        break;
      case 2:
        ResultKt.throwOnFailure(obj);
        if (((LoginUiState) state.getValue()).isSignedIn) {
          function0.invoke();
        }
        break;
      case 3:
        ResultKt.throwOnFailure(obj);
        int i2 = ActivationScreens2.DEFAULT_FLAG;
        if (((WelcomeUiState) state.getValue()).isSignedIn) {
          function0.invoke();
        }
        break;
      case 4:
        ResultKt.throwOnFailure(obj);
        SimpleDateFormat simpleDateFormat = TvGuideKt.timeFormat12h;
        // Indexes 4 and 5 behave the same: the state must hold a Boolean, and true triggers the
        // callback.
        if (((Boolean) state.getValue()).booleanValue()) {
          function0.invoke();
        }
        break;
      default:
        ResultKt.throwOnFailure(obj);
        SimpleDateFormat simpleDateFormat2 = LiveTvComposables.timeFormat12h;
        if (((Boolean) state.getValue()).booleanValue()) {
          function0.invoke();
        }
        break;
    }
    return unit;
  }
}
