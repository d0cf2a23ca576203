/*
 * Captures what is needed to open a movie's detail screen: view model, id, title, store, poster
 * URL, nav controller and a state holder. Nothing runs until invoke, which forwards them to
 * ActivationScreens.openDetails with the type "Movie" and false, then returns pa.z_2.a.
 */
package app.ui2;

import app.core.LibraryStore;
import app.viewmodel.DetailViewModel;

public final class MovieScreenLauncher implements gb.a_2 {
    public final DetailViewModel viewModel;
    public final int id;
    public final String title;
    public final LibraryStore store;
    public final String posterUrl;
    public final g5.a0_2 navController;
    public final h1.x0_2 state;

    public MovieScreenLauncher(DetailViewModel viewModel, int id, String title, LibraryStore store, String posterUrl,
            g5.a0_2 navController, h1.x0_2 state) {
        this.viewModel = viewModel;
        this.id = id;
        this.title = title;
        this.store = store;
        this.posterUrl = posterUrl;
        this.navController = navController;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        ActivationScreens.openDetails(viewModel, id, title, store, posterUrl, navController, state, "Movie", false);
        return pa.z_2.a;
    }
}
