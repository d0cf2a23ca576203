/*
 * Content lambda that renders an update-status card for movies or series, using a Boolean it
 * receives on each call. Kind 0 uses the "movies" section and a UiStateActionLambda of kind 1;
 * other kinds use "series" and kind 2. The click action is remembered in the composer and rebuilt
 * when the captured MainUiState instance changes.
 */
package app.ui.home2;

import app.viewmodel.MainUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import app.ui.UpdateStatusKt;

import runtime.ComposeRuntime;
import runtime.Composer;

public final class MoviesSeriesRowLambda implements Function3 {
    public final boolean isFocused;
    public final boolean onClick;
    public final MainUiState navState;
    public final int kind;

    public MoviesSeriesRowLambda(boolean bl, boolean bl2, MainUiState mainUiState, int n) {
        this.kind = n;
        this.isFocused = bl;
        this.onClick = bl2;
        this.navState = mainUiState;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        switch (this.kind) {
            default: {
                boolean bl = (Boolean)object;
                Composer composer = (Composer)object2;
                int n = (Integer)object3;
                // Without change info from the caller for the Boolean (bits 2 and 4 clear), the
                // composer decides: 4 if it changed, 2 if not.
                if ((n & 6) == 0) {
                    n |= composer.changed(bl) ? 4 : 2;
                }
                // 18 is 16 + 2, and the mask 0x13 also covers bit 1: the second argument turns
                // false only for bits 16 and 2 set with bit 1 clear.
                if (composer.shouldExecute(n & 1, (n & 0x13) != 18)) {
                    MainUiState mainUiState = this.navState;
                    boolean bl2 = composer.changedInstance(mainUiState);
                    Object t = composer.rememberedValue();
                    // The action is rebuilt when navState is a different instance or nothing has
                    // been remembered yet; otherwise the stored one is reused.
                    if (bl2 || t == ComposeRuntime.Empty) {
                        t = new UiStateActionLambda(mainUiState, 2);
                        composer.updateRememberedValue((Object)t);
                    }
                    Function0 function0 = (Function0)t;
                    // n << 15 & 0x70000 moves the Boolean's change bits into the bits masked by
                    // 0x70000, which line up with bl as the sixth argument. For example, n = 4
                    // gives 0x20000, and | 6 yields 0x20006.
                    UpdateStatusKt.updateStatusCard("series", this.isFocused, this.onClick, function0, null, bl, composer, n << 15 & 0x70000 | 6, 16);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 0: 
        }
        boolean bl = (Boolean)object;
        Composer composer = (Composer)object2;
        int n = (Integer)object3;
        if ((n & 6) == 0) {
            n |= composer.changed(bl) ? 4 : 2;
        }
        if (composer.shouldExecute(n & 1, (n & 0x13) != 18)) {
            MainUiState mainUiState = this.navState;
            boolean bl3 = composer.changedInstance(mainUiState);
            Object t = composer.rememberedValue();
            if (bl3 || t == ComposeRuntime.Empty) {
                t = new UiStateActionLambda(mainUiState, 1);
                composer.updateRememberedValue((Object)t);
            }
            Function0 function0 = (Function0)t;
            UpdateStatusKt.updateStatusCard("movies", this.isFocused, this.onClick, function0, null, bl, composer, n << 15 & 0x70000 | 6, 16);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
