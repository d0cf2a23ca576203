/*
 * Replays a screen call for a stored ScreenState. Kind 0 leads to ProfileScreens.StateContent, and
 * any other kind leads to SettingsScreens.SettingsContent. Both pass flags from h1.s_2.D(1). The
 * changed constructor argument is not kept, so the flags never depend on it or on changedArg.
 */
package app.ui;

import app.model.ScreenState;

// Restarts a screen composable for the given state; kind selects the screen.
public final class ScreenStateRestartLambda implements gb.e_2 {
    public final int kind;
    public final ScreenState state;

    public ScreenStateRestartLambda(ScreenState state, int changed, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        h1.r_2 composer = (h1.r_2) composerArg;
        switch (kind) {
            case 0: {
                int flags = h1.s_2.D(1);
                ProfileScreens.StateContent(state, composer, flags);
                break;
            }
            default: {
                int flags = h1.s_2.D(1);
                SettingsScreens.SettingsContent(state, composer, flags);
                break;
            }
        }
        return pa.z_2.a;
    }
}
