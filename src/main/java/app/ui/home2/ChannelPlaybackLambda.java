/*
 * Calls HomeContent.matchItem again with the same captured arguments each time the composer
 * invokes it. The event, enabled flag, play callback and two booleans are passed unchanged, and
 * the two ints act as flag words for the call.
 */
package app.ui.home2;

import app.core.SportsEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import runtime.ComposeUpdater;
import runtime.Composer;

public final class ChannelPlaybackLambda implements Function2 {
    public final SportsEvent source;
    public final boolean enabled;
    public final Function0 onPlay;
    public final boolean autoPlay;
    public final boolean fullscreen;
    public final int width;
    public final int height;

    public ChannelPlaybackLambda(SportsEvent sportsEvent, boolean bl, Function0 function0, boolean bl2, boolean bl3, int n, int n2) {
        this.source = sportsEvent;
        this.enabled = bl;
        this.onPlay = function0;
        this.autoPlay = bl2;
        this.fullscreen = bl3;
        this.width = n;
        this.height = n2;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        // The width field gets bit 0 forced on before updateChangedFlags (a stored 4 becomes 5),
        // while height goes in unmodified as the last argument; the second invoke argument is not
        // read.
        int n = ComposeUpdater.updateChangedFlags(this.width | 1);
        HomeContent.matchItem(this.source, this.enabled, this.onPlay, this.autoPlay, this.fullscreen, composer, n, this.height);
        return Unit.INSTANCE;
    }
}
