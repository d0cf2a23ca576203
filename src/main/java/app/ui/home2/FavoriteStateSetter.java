/*
 * Holds a favorite and a state holder; invoking it stores the favorite through state.setValue and
 * returns pa.z_2.a, so a caller can delay the assignment until an event fires.
 */
package app.ui.home2;

import com.priletia.app.data.FavoriteItem;

public final class FavoriteStateSetter implements gb.a_2 {
    public final int kind;
    public final FavoriteItem favorite;
    public final h1.x0_2 state;

    public FavoriteStateSetter(FavoriteItem favorite, h1.x0_2 state, int kind) {
        this.kind = kind;
        this.favorite = favorite;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Every kind, including values other than 0 and 1, performs the same assignment.
        switch (kind) {
            case 0:
                state.setValue(favorite);
                return pa.z_2.a;
            case 1:
                state.setValue(favorite);
                return pa.z_2.a;
            default:
                state.setValue(favorite);
                return pa.z_2.a;
        }
    }
}
