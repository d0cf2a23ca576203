/*
 * Wraps a favorite and a one-argument callback so that calling invoke() with no arguments hands
 * the favorite's route to that callback and returns pa.z_2.a.
 */
package app.ui.home2;

import com.priletia.app.data.FavoriteItem;

public final class FavoriteNameCallback implements gb.a_2 {
    public final int kind;
    public final gb.c_2 callback;
    public final FavoriteItem favorite;

    public FavoriteNameCallback(gb.c_2 callback, FavoriteItem favorite, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.favorite = favorite;
    }

    @Override
    public final Object invoke() {
        // Both branches make the same call, so any kind value gives the same result; the route is
        // read when invoke() runs, not when the object is built.
        switch (kind) {
            case 0:
                {
                    String route = favorite.getRoute();
                    callback.invoke(route);
                    return pa.z_2.a;
                }
            default:
                {
                    String route = favorite.getRoute();
                    callback.invoke(route);
                    return pa.z_2.a;
                }
        }
    }
}
