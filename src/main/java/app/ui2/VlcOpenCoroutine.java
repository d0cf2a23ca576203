/*
 * Coroutine body that starts VLC playback of a URL and resets the screen's title, error and
 * loading states around it. It does nothing if the enabled state is false. Otherwise it logs the
 * request with the URL redacted, clears title and error, and takes one of two paths. When shared,
 * the captured LivePlayer plays the stream with the stream id and channel logo from the current
 * PlaybackRequest, and the loading and playing states follow whether the player is already
 * playing. Otherwise loading is set and PlayerScreenKt.openMedia opens the media on the given
 * LibVLC player. create copies all sixteen captured values, and invoke runs the copy immediately.
 */
package app.ui2;

import android.content.Context;

import java.text.SimpleDateFormat;

import kotlinx.coroutines.CoroutineScope;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.MediaPlayer;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import app.core.AppLog;
import app.core.LivePlayer;
import app.core.PlaybackController;
import app.core.PlaybackRequest;
import app.util.UrlUtils;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class VlcOpenCoroutine extends SuspendLambda implements Function2 {
  public final Context context;
  public final boolean live;
  public final PlaybackController options;
  public final LibVLC libVlc;
  public final MediaPlayer player;
  public final MutableState enabledFlow;
  public final MutableState titleFlow;
  public final MutableState errorFlow;
  public final MutableState settingsFlow;
  public final MutableState trackStateFlow;
  public final MutableState playingFlow;
  public final LivePlayer playbackRepository;
  public final boolean shared;
  public final long startMs;
  public final String url;
  public final String userId;

  public VlcOpenCoroutine(boolean z, boolean z2, long j, String str,
      LivePlayer livePlayer, Context context, String str2, MediaPlayer mediaPlayer,
      MutableState mutableState,
      MutableState mutableState2, MutableState mutableState3,
      MutableState mutableState4,
      MutableState mutableState5, MutableState mutableState6,
      PlaybackController playbackController, LibVLC libVLC, Continuation continuation) {
    super(2, continuation);
    this.live = z;
    this.shared = z2;
    this.startMs = j;
    this.url = str;
    this.playbackRepository = livePlayer;
    this.context = context;
    this.userId = str2;
    this.player = mediaPlayer;
    this.enabledFlow = mutableState;
    this.titleFlow = mutableState2;
    this.errorFlow = mutableState3;
    this.settingsFlow = mutableState4;
    this.trackStateFlow = mutableState5;
    this.playingFlow = mutableState6;
    this.options = playbackController;
    this.libVlc = libVLC;
  }

  @Override // kotlin.coroutines.jvm.internal.SuspendLambda
  public final Continuation create(Object obj, Continuation continuation) {
    return new VlcOpenCoroutine(this.live,
        this.shared, this.startMs,
        this.url, this.playbackRepository,
        this.context, this.userId, this.player,
        this.enabledFlow, this.titleFlow,
        this.errorFlow, this.settingsFlow,
        this.trackStateFlow, this.playingFlow, this.options, this.libVlc, continuation);
  }

  @Override // kotlin.jvm.functions.Function2
  public final Object invoke(Object obj, Object obj2) {
    return ((VlcOpenCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).
        invokeSuspend(
        Unit.INSTANCE);
  }

  @Override // kotlin.coroutines.jvm.internal.SuspendLambda
  public final Object invokeSuspend(Object obj) {
    MediaPlayer player;
    CoroutineSingletons coroutineSingletons =
        CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure(obj);
    // Returning early when enabledFlow holds false leaves every other state untouched and opens
    // nothing.
    if (!((Boolean) this.enabledFlow.getValue()).booleanValue()) {
      return Unit.INSTANCE;
    }
    SimpleDateFormat simpleDateFormat = AppLog.timeFormat;
    String url = this.url;
    String redactUrl = UrlUtils.redactUrl(url);
    boolean live = this.live;
    boolean shared = this.shared;
    AppLog.log("VlcPlayer", "VLC opening live=" + live + " shared=" + shared + " startMs=" + this.startMs + " url=" + redactUrl);
    // Clearing title and error first keeps values from a previous stream from showing while the
    // new one opens.
    this.titleFlow.setValue(null);
    this.errorFlow.setValue(null);
    MutableState mutableState = this.trackStateFlow;
    if (shared) {
      State state = this.settingsFlow;
      // Both values are read from the same current PlaybackRequest held in settingsFlow.
      Integer streamId = ((PlaybackRequest) state.getValue()).liveStreamId;
      String logo = ((PlaybackRequest) state.getValue()).channelLogo;
      LivePlayer livePlayer = this.playbackRepository;
      Context context = this.context;
      String str = this.userId;
      livePlayer.playVlc(context, url, str, streamId, logo);
      player = this.player;
      // Loading is set only while the player reports it is not playing, so a stream that is
      // already running shows no loading state.
      PlayerScreenKt.setLoading(mutableState, !player.isPlaying());
      this.playingFlow.setValue(Boolean.valueOf(player.isPlaying()));
    } else {
      // On this path loading is always set to true before openMedia opens the media.
      PlayerScreenKt.setLoading(mutableState, true);
      PlayerScreenKt.openMedia(live, this.options, this.url,
          this.libVlc, this.player);
    }
    return Unit.INSTANCE;
  }
}
