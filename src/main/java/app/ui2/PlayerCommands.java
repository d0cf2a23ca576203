/*
 * Runs one of four ExoPlayer commands chosen by mode: 0 returns the current playback position in
 * milliseconds, 1 turns subtitles off and logs it, 2 pauses by clearing play-when-ready, and any
 * other value resumes by setting it.
 */
package app.ui2;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import app.core.AppLog;
import gb.Function0;
import pa.Unit;

public final class PlayerCommands implements Function0<Object> {
   public final int mode;
   public final ExoPlayer player;

   @Override
   public final Object invoke() {
      switch (this.mode) {
         case 0:
            return this.player.getCurrentPosition();
         case 1: {
            Player player = this.player;
            // Drop text-track overrides and disable text tracks (type 3)
            player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon().clearOverridesOfType(3)
                    .setTrackTypeDisabled(3, true).build());
            AppLog.log("ExampleTvPlayer", "subtitles off");
            return Unit.INSTANCE;
         }
         case 2:
            this.player.setPlayWhenReady(false);
            return Unit.INSTANCE;
         default:
            this.player.setPlayWhenReady(true);
            return Unit.INSTANCE;
      }
   }

   public PlayerCommands(ExoPlayer player, int mode) {
      this.mode = mode;
      this.player = player;
   }
}
