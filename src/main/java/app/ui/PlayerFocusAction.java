/*
 * Runs one of many small state changes, picked by kind, when invoked with no arguments, using two
 * h1.x0_2 states whose contents depend on the kind. Most kinds clear a flag and request focus on a
 * PlayerView, show the live panel or options, set two Boolean states, or reset both states to
 * null. Kind 0 alone returns a value, a pa.j_2 built from both current values; every other kind
 * returns pa.z_2.a.
 */
package app.ui;

import androidx.media3.ui.PlayerView;

import app.core.PlaybackRequest;
import app.ui2.PlayerScreenKt2;
import app.ui2.SearchAction;

public final class PlayerFocusAction implements gb.a_2 {

    /**
     * Selects the branch in invoke; any number outside 0 to 22 takes the default branch, which
     * nulls both states.
     */
    public final int kind;
    public final h1.x0_2 flagState;
    public final h1.x0_2 playerViewState;

    /**
     * kind comes last here though it is the first field, and both states must hold whatever that
     * kind casts them to.
     */
    public PlayerFocusAction(h1.x0_2 flagState, h1.x0_2 playerViewState, int kind) {
        this.kind = kind;
        this.flagState = flagState;
        this.playerViewState = playerViewState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new pa.j_2(this.flagState.getValue(), this.playerViewState.getValue());
            // Kinds 1 to 5, 11 and 12 share this body. The second state must hold a PlayerView or
            // null; with null, the flag is still cleared but no focus is requested.
            case 1:
                this.flagState.setValue(Boolean.FALSE);
                PlayerView playerView = (PlayerView) this.playerViewState.getValue();
                if (playerView != null) {
                    playerView.requestFocus();
                }
                return pa.z_2.a;
            case 2:
                this.flagState.setValue(Boolean.FALSE);
                PlayerView playerView2 = (PlayerView) this.playerViewState.getValue();
                if (playerView2 != null) {
                    playerView2.requestFocus();
                }
                return pa.z_2.a;
            case 3:
                this.flagState.setValue(Boolean.FALSE);
                PlayerView playerView3 = (PlayerView) this.playerViewState.getValue();
                if (playerView3 != null) {
                    playerView3.requestFocus();
                }
                return pa.z_2.a;
            case 4:
                this.flagState.setValue(Boolean.FALSE);
                PlayerView playerView4 = (PlayerView) this.playerViewState.getValue();
                if (playerView4 != null) {
                    playerView4.requestFocus();
                }
                return pa.z_2.a;
            case 5:
                this.flagState.setValue(Boolean.FALSE);
                PlayerView playerView5 = (PlayerView) this.playerViewState.getValue();
                if (playerView5 != null) {
                    playerView5.requestFocus();
                }
                return pa.z_2.a;
            case 6:
                // Kinds 6 and 7 need the first state to hold a PlaybackRequest: a null value
                // throws NullPointerException and any other type throws ClassCastException. The
                // live panel opens only for a request with a liveStreamId.
                if (((PlaybackRequest) this.flagState.getValue()).liveStreamId != null) {
                    PlayerScreenKt2.setLivePanelVisible(this.playerViewState, true);
                }
                return pa.z_2.a;
            case 7:
                if (((PlaybackRequest) this.flagState.getValue()).liveStreamId != null) {
                    PlayerScreenKt2.setLivePanelVisible(this.playerViewState, true);
                }
                return pa.z_2.a;
            // Kinds 8 and 10 go through PlayerScreenKt2 helpers: the overlay is turned off in the
            // first state, then the options or the live panel is turned on in the second.
            case 8:
                PlayerScreenKt2.setOverlayVisible(this.flagState, false);
                PlayerScreenKt2.setOptionsVisible(this.playerViewState, true);
                // break leads to the shared return of pa.z_2.a after the switch.
                break;
            // Kinds 9, 17, 18 and 19 set the first state to false and the second to true, with no
            // checks.
            case 9:
                this.flagState.setValue(Boolean.FALSE);
                this.playerViewState.setValue(Boolean.TRUE);
                break;
            case 10:
                PlayerScreenKt2.setOverlayVisible(this.flagState, false);
                PlayerScreenKt2.setLivePanelVisible(this.playerViewState, true);
                break;
            case 11:
                this.flagState.setValue(Boolean.FALSE);
                PlayerView playerView6 = (PlayerView) this.playerViewState.getValue();
                if (playerView6 != null) {
                    playerView6.requestFocus();
                }
                return pa.z_2.a;
            case 12:
                this.flagState.setValue(Boolean.FALSE);
                PlayerView playerView7 = (PlayerView) this.playerViewState.getValue();
                if (playerView7 != null) {
                    playerView7.requestFocus();
                }
                return pa.z_2.a;
            case 13:
                this.flagState.setValue(null);
                this.playerViewState.setValue(null);
                break;
            // Kind 14 writes the literal __add__ and SearchAction.INSTANCE, so these two states
            // must accept a String and that object.
            case 14:
                this.flagState.setValue("__add__");
                this.playerViewState.setValue(SearchAction.INSTANCE);
                break;
            // Kind 15 sets the flag to false but nulls the second state.
            case 15:
                this.flagState.setValue(Boolean.FALSE);
                this.playerViewState.setValue(null);
                break;
            // Kinds 13, 16, 22 and the default all null both states.
            case 16:
                this.flagState.setValue(null);
                this.playerViewState.setValue(null);
                break;
            case 17:
                this.flagState.setValue(Boolean.FALSE);
                this.playerViewState.setValue(Boolean.TRUE);
                break;
            case 18:
                this.flagState.setValue(Boolean.FALSE);
                this.playerViewState.setValue(Boolean.TRUE);
                break;
            case 19:
                this.flagState.setValue(Boolean.FALSE);
                this.playerViewState.setValue(Boolean.TRUE);
                break;
            case 20:
                // Unlike kinds 6 and 7, kinds 20 and 21 set the second state to true directly
                // rather than through setLivePanelVisible; the same PlaybackRequest cast rules
                // apply.
                if (((PlaybackRequest) this.flagState.getValue()).liveStreamId != null) {
                    this.playerViewState.setValue(Boolean.TRUE);
                }
                return pa.z_2.a;
            case 21:
                if (((PlaybackRequest) this.flagState.getValue()).liveStreamId != null) {
                    this.playerViewState.setValue(Boolean.TRUE);
                }
                return pa.z_2.a;
            case 22:
                this.flagState.setValue(null);
                this.playerViewState.setValue(null);
                break;
            default:
                this.flagState.setValue(null);
                this.playerViewState.setValue(null);
                break;
        }
        return pa.z_2.a;
    }
}
