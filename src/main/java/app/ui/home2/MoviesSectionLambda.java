/*
 * Composable callback that draws one of two full screens with the same captured MainUiState and
 * three Function1 callbacks. Kind 0 draws TvGuideKt.GuideScreen, and any other kind draws
 * LiveTvComposables.liveTvScreen.
 */
package app.ui.home2;

import app.viewmodel.MainUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import runtime.ComposeUpdater;
import runtime.Composer;

public final class MoviesSectionLambda implements Function2 {
    public final MainUiState navState;
    public final Function1 onOpen;
    public final Function1 onSelect;
    public final Function1 onBack;
    public final int kind;

    /**
     * The fifth argument is not stored; the sixth becomes the kind, so swapping them changes which
     * screen is drawn.
     */
    public MoviesSectionLambda(MainUiState mainUiState, Function1 function1, Function1 function12, Function1 function13, int n, int n2) {
        this.kind = n2;
        this.navState = mainUiState;
        this.onOpen = function1;
        this.onSelect = function12;
        this.onBack = function13;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.kind) {
            default: {
                Composer composer = (Composer)object;
                // The flags start from 1 in both branches, and the second invoke argument is not
                // read.
                int n2 = ComposeUpdater.updateChangedFlags(1);
                LiveTvComposables.liveTvScreen(this.navState, this.onOpen, this.onSelect, this.onBack, composer, n2);
                return Unit.INSTANCE;
            }
            case 0:
        }
        Composer composer = (Composer)object;
        int n3 = ComposeUpdater.updateChangedFlags(1);
        TvGuideKt.GuideScreen(this.navState, this.onOpen, this.onSelect, this.onBack, composer, n3);
        return Unit.INSTANCE;
    }
}
