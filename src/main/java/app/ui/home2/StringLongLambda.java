/*
 * Composable callback that redraws HomeContent.statusLabel with a captured string and long.
 */
package app.ui.home2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import runtime.ComposeUpdater;
import runtime.Composer;

public final class StringLongLambda implements Function2 {
    public final String name;
    public final long id;
    public final int count;

    /**
     * Arguments arrive as int, long, string. The int becomes the flag word that gets bit 0 set (2
     * becomes 3) before it goes through updateChangedFlags.
     */
    public StringLongLambda(int n, long l, String string) {
        this.name = string;
        this.id = l;
        this.count = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        int n = ComposeUpdater.updateChangedFlags(this.count | 1);
        HomeContent.statusLabel(this.name, this.id, composer, n);
        return Unit.INSTANCE;
    }
}
