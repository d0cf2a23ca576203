/*
 * Calls a2.z_2.a on the stored player after a step on the stored state that depends on the mode.
 * The constructor used sets $id, which chooses the mode.
 */
package app.ui;

import org.videolan.libvlc.util.VLCVideoLayout;

public final class PlayerReleaseAction implements gb.a_2 {
    public final int $id;
    /**
     * Mode 0 treats this as a Boolean and writes FALSE to it. Mode 1 reads it as a VLCVideoLayout,
     * which may be null.
     */
    public final h1.x0_2 videoLayout;
    public final a2.z_2 player;

    public PlayerReleaseAction(h1.x0_2 mutableState, a2.z_2 player) {
        this.$id = 1;
        this.videoLayout = mutableState;
        this.player = player;
    }

    /**
     * Selects mode 0; the other constructor selects mode 1.
     */
    public PlayerReleaseAction(x.z_2 _this_$receiver, h1.x0_2 mutableState, a2.z_2 player) {
        this.$id = 0;
        this.videoLayout = mutableState;
        this.player = player;
    }

    @Override
    public final Object invoke() {
        switch (this.$id) {
            case 0: {
                this.videoLayout.setValue(Boolean.FALSE);
                // Any Throwable from the player call goes to g7.g_2.j, so invoke still returns
                // pa.z_2.a.
                try {
                    a2.z_2.a(this.player);
                } catch (Throwable e) {
                    g7.g_2.j(e);
                }
                return pa.z_2.a;
            }
            default: {
                VLCVideoLayout vlcLayout = (VLCVideoLayout) this.videoLayout.getValue();
                if (vlcLayout != null) {
                    vlcLayout.requestFocus();
                }
                try {
                    a2.z_2.a(this.player);
                } catch (Throwable e2) {
                    g7.g_2.j(e2);
                }
                return pa.z_2.a;
            }
        }
    }
}
