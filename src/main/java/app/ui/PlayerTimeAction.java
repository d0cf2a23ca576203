/*
 * Supplies a Media3 Player's time as a boxed Long: variant 0 returns getDuration() and any other
 * variant returns getCurrentPosition().
 */
package app.ui;

import androidx.media3.common.Player;

public final class PlayerTimeAction implements gb.a_2 {
    public final int variant;
    public final Player player;

    public PlayerTimeAction(Player player, int i) {
        this.variant = i;
        this.player = player;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        Player player = this.player;
        // Both values are in milliseconds. Media3 reports an unknown duration as C.TIME_UNSET.
        switch (i) {
            case 0:
                return Long.valueOf(player.getDuration());
            default:
                return Long.valueOf(player.getCurrentPosition());
        }
    }
}
