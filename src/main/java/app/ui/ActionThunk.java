/*
 * A zero-argument action whose work is chosen by variant, with four captured values cast back to
 * the types each branch needs. Variant 0 toggles a live stream in a LibraryStore's favorites and
 * then runs a follow-up action. Variant 1 picks between two server-switch actions depending on
 * whether a PinServer is present. Any other variant updates an animation object only when its
 * start or end value has changed.
 */
package app.ui;

import app.core.LibraryStore;
import app.viewmodel.SwitchServerUiState;
import com.priletia.app.data.FavoriteItem;
import com.priletia.app.data.LiveStream;
import com.priletia.app.data.PinServer;

public final class ActionThunk implements gb.a_2 {
    public final int variant;
    public final Object firstCapture;
    public final Object secondCapture;
    public final Object thirdCapture;
    public final Object fourthCapture;

    /**
     * General constructor with the variant last. The four fields hold different types per variant,
     * so the argument order must match the casts in the branch of invoke that variant selects.
     */
    public ActionThunk(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.variant = i;
        this.firstCapture = obj;
        this.secondCapture = obj2;
        this.thirdCapture = obj3;
        this.fourthCapture = obj4;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        Object obj = this.secondCapture;
        Object obj2 = this.firstCapture;
        switch (i) {
            case 0:
                // The favorite is built from the string in secondCapture, an id derived from the
                // stream id and "live/", the stream's name and icon, and the current wall-clock
                // millis. The fourth capture runs only after the toggle call returns.
                LiveStream liveStream = (LiveStream) this.thirdCapture;
                ((LibraryStore) obj2).toggleFavorite(new FavoriteItem((String) obj, i0.o_2.t(liveStream.getStreamId(), "live/"), liveStream.getName(), liveStream.getStreamIcon(), System.currentTimeMillis()));
                ((gb.a_2) this.fourthCapture).invoke();
                return pa.z_2.a;
            case 1:
                SwitchServerUiState switchServerUiState = (SwitchServerUiState) obj2;
                PinServer pinServer = (PinServer) obj;
                // While switchingUrl is non-null, neither action runs, so repeated invocations
                // during a switch have no effect.
                if (switchServerUiState.switchingUrl == null) {
                    Object obj3 = this.thirdCapture;
                    Object obj4 = this.fourthCapture;
                    // A null PinServer runs the action in fourthCapture; otherwise the action in
                    // thirdCapture runs. The typed constructor below stores onNoServer and
                    // onServer in those fields.
                    if (pinServer == null) {
                        ((gb.a_2) obj4).invoke();
                    } else {
                        ((gb.a_2) obj3).invoke();
                    }
                }
                return pa.z_2.a;
            default:
                y.c0_2 animation = (y.c0_2) obj;
                Float startValue = (Float) obj2;
                Float endValue = (Float) this.thirdCapture;
                y.b0_2 animationSource = (y.b0_2) this.fourthCapture;
                // Restart the animation only when its bounds changed
                if (!startValue.equals(animation.e) || !endValue.equals(animation.m)) {
                    // When both bounds equal the stored ones, none of these fields is touched, so
                    // repeated calls with the same values do nothing.
                    animation.e = startValue;
                    animation.m = endValue;
                    animation.o = new y.i1_2(animationSource, y.d_2.j, startValue, endValue, null);
                    animation.s.b.setValue(Boolean.TRUE);
                    animation.p = false;
                    animation.q = true;
                }
                return pa.z_2.a;
        }
    }

    /**
     * Typed constructor that fixes variant 1. Note the crossed order: onNoServer goes into
     * fourthCapture and onServer into thirdCapture.
     */
    public ActionThunk(SwitchServerUiState switchServerUiState, PinServer pinServer, gb.a_2 onNoServer, gb.a_2 onServer) {
        this.variant = 1;
        this.firstCapture = switchServerUiState;
        this.secondCapture = pinServer;
        this.fourthCapture = onNoServer;
        this.thirdCapture = onServer;
    }
}
