/*
 * Content callback that renders PlayerControlsKt.TransportButtons for the stored snapshot. It
 * passes the current TransportAction from actionState, the Boolean from flagState and a
 * PlaybackCallback over controller, actionState and counter. The callback comes from composer.Q()
 * and is rebuilt and handed to composer.m0 only when one of its three inputs reports a change or
 * Q() returns h1.m.a, so calls with unchanged inputs reuse one instance. Kind 0 and any other kind
 * differ only in the mode, 0 or 1, given to PlaybackCallback.
 */
package app.ui2;

import app.core.PlaybackController;
import app.core.TimeshiftSnapshot;
import app.ui.PlayerControlsKt;
import ui.TransportAction;

public final class ScreenContent2 implements gb.e_2 {
    public final int kind;
    public final TimeshiftSnapshot snapshot;
    public final h1.x0_2 actionState;
    public final PlaybackController controller;
    public final h1.d1_2 counter;
    public final h1.q2_2 flagState;

    public ScreenContent2(TimeshiftSnapshot timeshiftSnapshot, h1.x0_2 mutableState, PlaybackController playbackController, h1.d1_2 retryCounter, h1.q2_2 state, int i) {
        this.kind = i;
        this.snapshot = timeshiftSnapshot;
        this.actionState = mutableState;
        this.controller = playbackController;
        this.counter = retryCounter;
        this.flagState = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        h1.r_2 composer = (h1.r_2) obj;
        int intValue = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                // When composer.T rejects the int argument's low bits, composer.W() runs and
                // TransportButtons is not called.
                if (composer.T(intValue & 1, (intValue & 3) != 2)) {
                    h1.x0_2 state = this.actionState;
                    TransportAction transportAction = (TransportAction) state.getValue();
                    boolean booleanValue = ((Boolean) this.flagState.getValue()).booleanValue();
                    PlaybackController playbackController = this.controller;
                    // The checks are joined with | rather than ||, so composer.f and composer.h
                    // run for every input even after one has already reported a change.
                    boolean changed = composer.f(state) | composer.h(playbackController);
                    h1.d1_2 retryCounter = this.counter;
                    boolean changed2 = changed | composer.f(retryCounter);
                    Object rememberedValue = composer.Q();
                    // The cached callback holds the state, controller and counter captured when it
                    // was built, which is why a change in any of them forces a new one.
                    if (changed2 || rememberedValue == h1.m.a) {
                        rememberedValue = new PlaybackCallback(playbackController, state, retryCounter, 0);
                        composer.m0(rememberedValue);
                    }
                    PlayerControlsKt.TransportButtons(this.snapshot, transportAction, booleanValue, (gb.c_2) rememberedValue, g0.o1_2.c(v1.o_2.b, 1.0f), composer, 24576);
                } else {
                    composer.W();
                }
                return pa.z_2.a;
            default:
                // Repeats kind 0 step for step, with 1 instead of 0 as the last PlaybackCallback
                // argument.
                if (composer.T(intValue & 1, (intValue & 3) != 2)) {
                    h1.x0_2 state2 = this.actionState;
                    TransportAction transportAction2 = (TransportAction) state2.getValue();
                    boolean booleanValue2 = ((Boolean) this.flagState.getValue()).booleanValue();
                    PlaybackController playbackController2 = this.controller;
                    boolean changed3 = composer.f(state2) | composer.h(playbackController2);
                    h1.d1_2 retryCounter2 = this.counter;
                    boolean changed4 = changed3 | composer.f(retryCounter2);
                    Object rememberedValue2 = composer.Q();
                    if (changed4 || rememberedValue2 == h1.m.a) {
                        rememberedValue2 = new PlaybackCallback(playbackController2, state2, retryCounter2, 1);
                        composer.m0(rememberedValue2);
                    }
                    PlayerControlsKt.TransportButtons(this.snapshot, transportAction2, booleanValue2, (gb.c_2) rememberedValue2, g0.o1_2.c(v1.o_2.b, 1.0f), composer, 24576);
                } else {
                    composer.W();
                }
                return pa.z_2.a;
        }
    }
}
