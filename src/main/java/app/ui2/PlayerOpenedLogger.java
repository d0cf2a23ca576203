/*
 * Coroutine body that writes one log line when a player opens, recording whether the stream is
 * live, its start position and its URL after UrlUtils.redactUrl. create copies the three captured
 * values onto a new instance bound to the given continuation, and invoke runs that copy at once.
 * The body never suspends and returns Unit.
 */
package app.ui2;

import java.text.SimpleDateFormat;

import kotlinx.coroutines.CoroutineScope;

import app.core.AppLog;
import app.util.UrlUtils;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class PlayerOpenedLogger extends SuspendLambda implements Function2 {
  public final boolean live;
  public final long startMs;
  public final String url;

  public PlayerOpenedLogger(boolean z, long j, String str,
      Continuation continuation) {
    super(2, continuation);
    this.live = z;
    this.startMs = j;
    this.url = str;
  }

  @Override // kotlin.coroutines.jvm.internal.SuspendLambda
  public final Continuation create(Object obj, Continuation continuation) {
    return new PlayerOpenedLogger(this.live, this.startMs, this.url, continuation);
  }

  @Override // kotlin.jvm.functions.Function2
  public final Object invoke(Object obj, Object obj2) {
    // A fresh instance per call keeps each run's continuation apart from this template object.
    return ((PlayerOpenedLogger) create((CoroutineScope) obj, (Continuation) obj2)).
        invokeSuspend(
            Unit.INSTANCE);
  }

  @Override // kotlin.coroutines.jvm.internal.SuspendLambda
  public final Object invokeSuspend(Object obj) {
    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure(obj);
    SimpleDateFormat simpleDateFormat = AppLog.timeFormat;
    // Only the redacted form of the URL reaches the log.
    AppLog.log("StreamBoxPlayer",
        "Player opened live=" + this.live + " startMs=" + this.startMs + " url=" + UrlUtils.redactUrl(this.url));
    return Unit.INSTANCE;
  }
}
