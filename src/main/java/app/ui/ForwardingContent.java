/*
 * Forwards a composable call to one of three composable functions, passing the stored boolean and
 * adjusted change flags. kind picks the target: 0 and 1 call ProfileSwitcher, 2 calls clockText,
 * and 3 or any other value calls providerLogo. invoke returns Unit on every path.
 */
package app.ui;

import app.ui2.MainNavigation;

public final class ForwardingContent implements app.functions.Function2 {
    /**
     * Selects which function invoke forwards to; it is fixed at construction.
     */
    public final int kind;
    public final boolean filled;
    public final int flags;

    public ForwardingContent(boolean filled, int flags, int kind) {
        this.kind = kind;
        this.filled = filled;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object flagsObj) {
        int kind = this.kind;
        app.runtime.Composer composer = (app.runtime.Composer) composerObj;
        ((Integer) flagsObj).intValue();
        switch (kind) {
            case 0: {
                // flags | 1 sets the lowest bit before updateChangedFlags runs. For example, flags
                // 4 becomes 5 and flags 5 stays 5.
                int changed = app.runtime.ComposeUpdater.updateChangedFlags(this.flags | 1);
                TvComponentsKt.ProfileSwitcher(this.filled, composer, changed);
                break;
            }
            case 1: {
                int changed = app.runtime.ComposeUpdater.updateChangedFlags(this.flags | 1);
                TvComponentsKt.ProfileSwitcher(this.filled, composer, changed);
                break;
            }
            case 2: {
                int changed = app.runtime.ComposeUpdater.updateChangedFlags(this.flags | 1);
                MainNavigation.clockText(this.filled, composer, changed);
                break;
            }
            case 3: {
                int changed = app.runtime.ComposeUpdater.updateChangedFlags(this.flags | 1);
                MainNavigation.providerLogo(this.filled, composer, changed);
                break;
            }
            default: {
                int changed = app.runtime.ComposeUpdater.updateChangedFlags(this.flags | 1);
                MainNavigation.providerLogo(this.filled, composer, changed);
                break;
            }
        }
        return app.lang.Unit.INSTANCE;
    }
}
