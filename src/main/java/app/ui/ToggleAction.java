package app.ui;

import app.core.LibraryStore;
import gb.Function0;
import pa.Unit;

public final class ToggleAction implements Function0 {
    public final /* synthetic */ boolean $autocut;
    public final /* synthetic */ LibraryStore $dvrEndpoints;
    public final /* synthetic */ PinServerHolder $endpoints;
    public final /* synthetic */ StateHolder $state;

    public /* synthetic */ ToggleAction(LibraryStore libraryStore, PinServerHolder pinServerHolder, boolean z, StateHolder stateHolder) {
        this.$dvrEndpoints = libraryStore;
        this.$endpoints = pinServerHolder;
        this.$autocut = z;
        this.$state = stateHolder;
    }

    @Override // gb.Function0
    public final Object invoke() {
        // $autocut is fixed at construction, so invoking this twice writes the same value twice
        // rather than flipping back; the second argument is always null.
        this.$dvrEndpoints.update(this.$endpoints.getId(), null, !this.$autocut);
        this.$state.select(null);
        return Unit.INSTANCE;
    }
}
