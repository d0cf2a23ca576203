/*
 * Coroutine body that seeks a non-live stream to a saved resume position once its duration is
 * known, and does so only once per playback. resumedFlow is the shared once-only guard and
 * durationState supplies the length. positionState is set to the target before the seek is handed
 * to LibVlcHolder under the "resume" tag. create copies all captured values onto a new
 * continuation, and invoke runs it at once.
 */
package app.ui2;

import app.core.LibVlcHolder;

import kotlinx.coroutines.CoroutineScope;

import org.videolan.libvlc.MediaPlayer;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ResumeSeekCoroutine extends SuspendLambda implements Function2 {
  public final boolean live;
  public final long resumeMs;
  public final MutableState resumedFlow;
  public final MutableLongState durationState;
  public final MutableLongState positionState;
  public final MediaPlayer player;

  public ResumeSeekCoroutine(boolean z, long j,
      MutableState mutableState, MutableLongState mutableLongState,
      MutableLongState mutableLongState2,
      MediaPlayer mediaPlayer,
      Continuation continuation) {
    super(2, continuation);
    this.live = z;
    this.resumeMs = j;
    this.resumedFlow = mutableState;
    this.durationState = mutableLongState;
    this.positionState = mutableLongState2;
    this.player = mediaPlayer;
  }

  @Override // kotlin.coroutines.jvm.internal.SuspendLambda
  public final Continuation create(Object obj, Continuation continuation) {
    return new ResumeSeekCoroutine(this.live, this.resumeMs,
        this.resumedFlow,
        this.durationState, this.positionState, this.player, continuation);
  }

  @Override // kotlin.jvm.functions.Function2
  public final Object invoke(Object obj, Object obj2) {
    return ((ResumeSeekCoroutine) create((CoroutineScope) obj,
        (Continuation) obj2)).invokeSuspend(
        Unit.INSTANCE);
  }

  @Override // kotlin.coroutines.jvm.internal.SuspendLambda
  public final Object invokeSuspend(Object obj) {
    CoroutineSingletons coroutineSingletons =
        CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure(obj);
    MutableState mutableState = this.resumedFlow;
    // All three conditions must hold: not yet resumed, not live, and a positive duration. With a
    // duration of 0 the check fails, so a later run can try again.
    if (!((Boolean) mutableState.getValue()).booleanValue() && !this.live &&
        this.durationState.getLongValue() > 0) {
      // The guard is set before the range check, so an out-of-range resume position is skipped for
      // good rather than retried.
      mutableState.setValue(Boolean.TRUE);
      // Seeks only if the target is more than 5000 ms before the end: with a duration of 60000,
      // resumeMs 30000 seeks but 56000 does not.
      if (this.resumeMs > 0 && this.resumeMs < this.durationState.getLongValue() - 5000) {
        // The position state is set to the target directly, ahead of the submitted seek.
        this.positionState.setLongValue(this.resumeMs);
        LibVlcHolder libVlcHolder = LibVlcHolder.INSTANCE;
        long ms = this.resumeMs;
        LibVlcHolder.submit("resume",
            new SeekAction(this.player, ms, 1));
      }
    }
    return Unit.INSTANCE;
  }
}
