/*
 * Applies writes to three shared state holders when invoked, with caseId picking which writes
 * happen. The field names fit case 0; cases 1 and 3 instead read showControls as a PlaybackRequest
 * and write PlayerPanel values into playerView, and case 2 writes an OverlayTab there. Case 4 and
 * higher clear the first and third holders and set the second to FALSE.
 */
package app.ui2;

import android.view.View;

import androidx.media3.ui.PlayerView;

import app.core.PlaybackRequest;
import app.ui.PlayerPanel;

/** State updates for the player overlay, selected by caseId. */
public final class PlayerFocusAction implements gb.a_2 {
    public final int caseId;
    public final h1.x0_2 showControls;
    public final h1.x0_2 menuOpen;
    public final h1.x0_2 playerView;

    public PlayerFocusAction(h1.x0_2 showControls, h1.x0_2 menuOpen, h1.x0_2 playerView, int caseId) {
        this.caseId = caseId;
        this.showControls = showControls;
        this.menuOpen = menuOpen;
        this.playerView = playerView;
    }

    @Override
    public final Object invoke() {
        switch (caseId) {
            case 0:
                {
                    Boolean shown = Boolean.TRUE;
                    showControls.setValue(shown);
                    this.menuOpen.setValue(null);
                    // The holder may be empty, so requestFocus is called only when a view is
                    // present.
                    View view = (PlayerView) this.playerView.getValue();
                    if (view != null) {
                        view.requestFocus();
                    }
                    return pa.z_2.a;
                }
            case 1:
                // Only live streams have a guide; toggles between guide and recent.
                if (((PlaybackRequest) showControls.getValue()).liveStreamId != null) {
                    h1.x0_2 menuOpen = this.menuOpen;
                    // Case 1 asks PlayerReconnect.isPanelOpen, while case 3 unboxes menuOpen
                    // directly; the toggling that follows is the same.
                    boolean open = PlayerReconnect.isPanelOpen(menuOpen);
                    h1.x0_2 playerView = this.playerView;
                    if (open) {
                        PlayerPanel current = (PlayerPanel) playerView.getValue();
                        PlayerPanel guide = PlayerPanel.Guide;
                        // With the panel open, Guide switches to Recent and any other value
                        // switches to Guide; with it closed, Guide is set and menuOpen becomes
                        // TRUE.
                        playerView.setValue(current == guide ? PlayerPanel.Recent : guide);
                    } else {
                        playerView.setValue(PlayerPanel.Guide);
                        menuOpen.setValue(Boolean.TRUE);
                    }
                }
                return pa.z_2.a;
            case 2:
                {
                    Boolean shown = Boolean.FALSE;
                    showControls.setValue(shown);
                    this.menuOpen.setValue(null);
                    OverlayTab tab = OverlayTab.Current;
                    this.playerView.setValue(tab);
                    // Break leads to the shared return of pa.z_2.a at the end, giving the same
                    // result as the cases that return directly.
                    break;
                }
            case 3:
                if (((PlaybackRequest) showControls.getValue()).liveStreamId != null) {
                    h1.x0_2 menuOpen = this.menuOpen;
                    // menuOpen is cast and unboxed directly here, so it must hold a Boolean in
                    // this case.
                    boolean open = (Boolean) menuOpen.getValue();
                    h1.x0_2 playerView = this.playerView;
                    if (open) {
                        PlayerPanel current = (PlayerPanel) playerView.getValue();
                        PlayerPanel guide = PlayerPanel.Guide;
                        playerView.setValue(current == guide ? PlayerPanel.Recent : guide);
                    } else {
                        playerView.setValue(PlayerPanel.Guide);
                        menuOpen.setValue(Boolean.TRUE);
                    }
                }
                return pa.z_2.a;
            case 4:
                {
                    // Cases 4 and above perform identical writes: first holder null, second FALSE,
                    // third null.
                    showControls.setValue(null);
                    Boolean open = Boolean.FALSE;
                    this.menuOpen.setValue(open);
                    this.playerView.setValue(null);
                    break;
                }
            default:
                {
                    showControls.setValue(null);
                    Boolean open = Boolean.FALSE;
                    this.menuOpen.setValue(open);
                    this.playerView.setValue(null);
                    break;
                }
        }
        return pa.z_2.a;
    }
}
