/*
 * Deferred call that starts MoviePlayback.playMovie with the stored catalog source, item id, keys,
 * store, navigation controller and state. The movie name is read when the call runs. Mode 0 passes
 * false as the final argument and every other mode passes true; nothing else differs.
 */
package app.ui2;

import app.core.LibraryStore;
import app.core.MovieDetails;
import app.viewmodel.CatalogSource;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredCall implements Function0 {
    public final CatalogSource catalogSource;

    /**
     * Only its name field is used, and it is read at invoke time rather than at construction.
     */
    public final MovieDetails movie;

    public final LibraryStore libraryStore;

    public final h1.x0_2 state;

    public final String sourceKey;

    public final int itemId;

    public final g5.a0_2 navController;

    public final String extraKey;

    public final int mode;

    public DeferredCall(MovieDetails movieDetails, CatalogSource catalogSource, int itemId, String sourceKey, LibraryStore libraryStore, String extraKey, g5.a0_2 navController, h1.x0_2 state, int mode) {
        this.mode = mode;
        this.movie = movieDetails;
        this.catalogSource = catalogSource;
        this.itemId = itemId;
        this.sourceKey = sourceKey;
        this.libraryStore = libraryStore;
        this.extraKey = extraKey;
        this.navController = navController;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                // The final argument is false here and true in the other branch.
                MoviePlayback.playMovie(this.catalogSource, this.itemId, this.sourceKey, this.libraryStore, this.extraKey, this.navController, this.state, this.movie.name, false);
                return Unit.INSTANCE;
            }
            default: {
                MoviePlayback.playMovie(this.catalogSource, this.itemId, this.sourceKey, this.libraryStore, this.extraKey, this.navController, this.state, this.movie.name, true);
                return Unit.INSTANCE;
            }
        }
    }
}
