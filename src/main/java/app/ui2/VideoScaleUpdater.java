/*
 * Coroutine body that applies the current aspect mode to a LibVLC MediaPlayer, using the display
 * size from the context's resources. Mode 3 forces the display's width:height ratio, mode 4 zooms
 * so the video covers the whole display, and any other mode returns to automatic fitting. create
 * stores the coroutine scope in the copy's mutable scope field, and invoke runs that copy at once.
 * Throwables from reading metrics or from the player are caught, so they do not leave this body.
 */
package app.ui2;

import android.content.Context;
import android.util.DisplayMetrics;

import kotlinx.coroutines.CoroutineScope;

import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IMedia;

import androidx.compose.runtime.MutableIntState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class VideoScaleUpdater extends SuspendLambda implements Function2 {
  public final Context context;
  public final MediaPlayer player;
  public final MutableIntState aspectMode;
  public Object scope;

  public VideoScaleUpdater(Context context, MediaPlayer player,
      MutableIntState aspectMode,
      Continuation continuation) {
    super(2, continuation);
    this.context = context;
    this.player = player;
    this.aspectMode = aspectMode;
  }

  @Override
  public final Continuation create(Object obj, Continuation continuation) {
    VideoScaleUpdater videoScaleUpdater =
        new VideoScaleUpdater(this.context, this.player,
            this.aspectMode, continuation);
    videoScaleUpdater.scope = obj;
    return videoScaleUpdater;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    return ((VideoScaleUpdater) create((CoroutineScope) obj, (Continuation) obj2)).
        invokeSuspend(
        Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    CoroutineScope coroutineScope = (CoroutineScope) this.scope;
    CoroutineSingletons coroutineSingletons =
        CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure(obj);
    Context context = this.context;
    MutableIntState aspectModeState = this.aspectMode;
    try {
      DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
      float displayWidth = (float) displayMetrics.widthPixels;
      float displayHeight = (float) displayMetrics.heightPixels;
      int aspectMode = aspectModeState.getIntValue();
      MediaPlayer player = this.player;
      try {
        // For mode 3, a scale of 0 leaves sizing to LibVLC while the forced ratio, for example
        // "1920:1080", matches the picture to the screen's shape.
        if (aspectMode != 3) {
          if (aspectMode != 4) {
            // A null aspect ratio together with a scale of 0 clears any forced ratio and zoom.
            player.setAspectRatio(null);
            player.setScale(0.0f);
          } else {
            player.setAspectRatio(null);
            IMedia.VideoTrack videoTrack = player.getCurrentVideoTrack();
            if (videoTrack != null && videoTrack.width > 0 && videoTrack.height > 0) {
              // Taking the larger of the two ratios makes both dimensions cover the display and
              // crops the other one; for example, a 1920x1080 display with a 640x480 track gives
              // max(3.0, 2.25) = 3.0.
              player.setScale(Math.
                  max(displayWidth / ((float) videoTrack.width),
                      displayHeight / ((float) videoTrack.height)));
            } else {
              // With no track, or a zero dimension, no ratio can be computed, so the code falls
              // back to automatic fitting and never divides by zero.
              player.setScale(0.0f);
            }
          }
        } else {
          player.setScale(0.0f);
          player.setAspectRatio((int) displayWidth + ":" + ((int) displayHeight));
        }
      } catch (Throwable th) {
        ResultKt.createFailure(th);
      }
    } catch (Throwable th2) {
      ResultKt.createFailure(th2);
    }
    return Unit.INSTANCE;
  }
}
