/*
 * Provides three settings panels behind one invoke, picked by variant, each pairing a
 * SettingsStore with a state holder. Variant 0 explains the player choice, emits one selector per
 * PlayerBackend using the name stored for it in the state's map, and then lays out two bulk
 * buttons in a row. Variant 1 shows a toggle for the signal meter and, only while the state holds
 * true, a row with a label and the signal indicator. Variant 2 offers a manual update button with
 * a confirmation line driven by a flag kept in the composer, then a row of three interval buttons
 * compared against the state's number. Each callback is kept in the composer slot from Q() and
 * rebuilt only when Q() yields h1.m.a or a check on its inputs returns true.
 */
package app.ui2;

import app.core.PlayerBackend;
import app.core.SettingsStore;
import app.theme.AppColors;
import app.ui.WifiSignalIndicator;

import java.util.Iterator;
import java.util.Map;

public final class SettingsContentLambda implements gb.e_2 {
    public final int variant;
    public final SettingsStore owner;
    public final h1.q2_2 stateHolder;

    /**
     * The variant fixes how stateHolder's value is cast: 0 expects a Map keyed by PlayerBackend, 1
     * a Boolean, and anything else a Number. A mismatch throws ClassCastException inside invoke.
     */
    public SettingsContentLambda(SettingsStore $playerPrefs, h1.q2_2 $playerSnap$delegate, int variant) {
        this.variant = variant;
        this.owner = $playerPrefs;
        this.stateHolder = $playerSnap$delegate;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                {
                    h1.r_2 composer = (h1.r_2) obj;
                    int i = (Integer) obj2;
                    // The panel is emitted unless the low two bits of i equal 2, e.g. i = 6 gives
                    // 2 and only W() runs.
                    if (composer.T(i & 1, (i & 3) != 2)) {
                        g3.p0_2 g = ((e1.s3_2) composer.j(e1.t3_2.a)).l;
                        long j = ((e1.e0_2) composer.j(e1.f0_2.a)).s;
                        e1.o3_2.b("Pick a player for each section. VLC handles a wider range of unusual codecs and containers; Built-in is lighter and faster to start.",
                                null, j, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, g, composer, 0, 0, 131066);
                        // This c0 call is paired with the p(false) after the loop, so the
                        // selectors sit between them however many backends there are.
                        composer.c0(468008706);
                        Iterator it = PlayerBackend.entries.iterator();
                        h1.f_2 composerEmpty;
                        while (true) {
                            // composerEmpty is set to h1.m.a on each pass and keeps that value
                            // after the loop, where the later cache checks compare against it.
                            composerEmpty = h1.m.a;
                            if (!it.hasNext()) {
                                break;
                            }
                            PlayerBackend backend = (PlayerBackend) it.next();
                            String label = backend.label;
                            // The map is fetched from the state holder again on every iteration,
                            // and a backend missing from it gets null here.
                            String name = (String) ((Map) this.stateHolder.getValue()).get(backend);
                            // Backends without a stored choice use the built-in player.
                            if (name == null) {
                                name = "exo";
                            }
                            SettingsStore settingsStore = this.owner;
                            // Both the store check and the ordinal check run because of the |. A
                            // cached selector callback is reused only while both return false.
                            boolean zH = composer.h(settingsStore) | composer.d(backend.ordinal());
                            Object objQ = composer.Q();
                            if (zH || objQ == composerEmpty) {
                                // SwitchLambda code 5 is built with this iteration's backend, so
                                // each selector's callback is made for its own backend.
                                objQ = new SwitchLambda(5, settingsStore, backend);
                                composer.m0(objQ);
                            }
                            gb.c_2 onPick = (gb.c_2) objQ;
                            ActivationScreens.playerSelector(label, name, onPick, composer, 0);
                        }
                        composer.p(false);
                        // The layout policy is built from g0.g_2.g(10) and v1.c_2.u. The steps
                        // that follow are the same node setup used in the other branches.
                        g0.k1_2 k1_2VA = g0.j1_2.a(g0.g_2.g(10), v1.c_2.u, composer, 6);
                        long compositeKeyHash = composer.T;
                        // Same fold as elsewhere, high 32 bits XOR low 32 bits: T =
                        // 0x0000000500000003 gives 6.
                        int iS = (int) (compositeKeyHash ^ (compositeKeyHash >>> 32));
                        h1.m1_2 localMap = composer.l();
                        v1.r_2 modifierC = v1.a_2.c(composer, v1.o_2.b);
                        v2.h_2.l.getClass();
                        v2.f_2 f_2Var = v2.g_2.b;
                        composer.f0();
                        // The S flag picks k(f_2Var) or p0(). The five h1.s_2 calls after it run
                        // on both paths, and the node is paired with composer.p(true) at the end
                        // of this branch.
                        if (composer.S) {
                            composer.k(f_2Var);
                        } else {
                            composer.p0();
                        }
                        h1.s_2.B(v2.g_2.f, composer, k1_2VA);
                        h1.s_2.B(v2.g_2.e, composer, localMap);
                        h1.s_2.p(composer, iS, v2.g_2.g);
                        h1.s_2.x(composer, v2.g_2.h);
                        h1.s_2.B(v2.g_2.d, composer, modifierC);
                        boolean zH2 = composer.h(this.owner);
                        Object composerEmpty2 = composer.Q();
                        if (zH2 || composerEmpty2 == composerEmpty) {
                            // SettingsActions code 5 backs the first bulk button and code 6 the
                            // second. Each is rebuilt only when h() on the store returns true or
                            // its slot is empty.
                            composerEmpty2 = new SettingsActions(this.owner, 5);
                            composer.m0(composerEmpty2);
                        }
                        gb.a_2 onClick = (gb.a_2) composerEmpty2;
                        float f = 1.0F;
                        // With the constant 1.0 the check passes and the Float.MAX_VALUE cap
                        // leaves the value at 1.0, so both buttons receive x0_2(1.0, true).
                        if (!(1.0F > 0.0)) {
                            h0.a_2.a("invalid weight; must be greater than zero");
                        }
                        g0.x0_2 x0_2Var = new g0.x0_2(1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0F, true);
                        ActivationScreens.SettingsButton("All Built-in", onClick, x0_2Var, null, 0L, false, composer, 6, 56);
                        boolean zH3 = composer.h(this.owner);
                        Object composerEmpty3 = composer.Q();
                        if (zH3 || composerEmpty3 == composerEmpty) {
                            composerEmpty3 = new SettingsActions(this.owner, 6);
                            composer.m0(composerEmpty3);
                        }
                        gb.a_2 onClick2 = (gb.a_2) composerEmpty3;
                        if (!(1.0F > 0.0)) {
                            h0.a_2.a("invalid weight; must be greater than zero");
                        }
                        g0.x0_2 x0_2Var2 = new g0.x0_2(1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : f, true);
                        ActivationScreens.SettingsButton("All VLC", onClick2, x0_2Var2, null, 0L, false, composer, 6, 56);
                        composer.p(true);
                    } else {
                        composer.W();
                    }
                    return pa.z_2.a;
                }
            case 1:
                {
                    h1.r_2 composer3 = (h1.r_2) obj;
                    int i2 = (Integer) obj2;
                    if (composer3.T(i2 & 1, (i2 & 3) != 2)) {
                        h1.q2_2 state = this.stateHolder;
                        // Unboxing here means a null in the state throws NullPointerException.
                        boolean zBooleanValue = (Boolean) state.getValue();
                        SettingsStore settingsStore2 = this.owner;
                        boolean zH4 = composer3.h(settingsStore2);
                        Object cached = composer3.Q();
                        if (zH4 || cached == h1.m.a) {
                            // SettingsSetter code 4 is the toggle's change handler, kept across
                            // invokes until h() on the store returns true.
                            cached = new SettingsSetter(settingsStore2, 4);
                            composer3.m0(cached);
                        }
                        gb.c_2 onChange = (gb.c_2) cached;
                        ActivationScreens.ToggleRow("Internet strength",
                                "Show a small signal meter on the live TV info bar so you can see how strong your connection is.",
                                zBooleanValue, onChange, composer3, 54);
                        // Each branch opens its own c0 key and closes it with p(false), so the
                        // true and false paths stay distinct. The true path also closes its inner
                        // row with p(true) first.
                        if ((Boolean) state.getValue()) {
                            composer3.c0(-538594291);
                            v1.i_2 vertical = v1.c_2.v;
                            v1.r_2 modifierX = g0.b_2.x(v1.o_2.b, 10, 0.0F, 2);
                            g0.k1_2 rowMeasurePolicy = g0.j1_2.a(g0.g_2.a, vertical, composer3, 48);
                            long compositeKeyHash2 = composer3.T;
                            int iS2 = (int) (compositeKeyHash2 ^ (compositeKeyHash2 >>> 32));
                            h1.m1_2 localMap2 = composer3.l();
                            v1.r_2 modifierC2 = v1.a_2.c(composer3, modifierX);
                            v2.h_2.l.getClass();
                            v2.f_2 f_2Var2 = v2.g_2.b;
                            composer3.f0();
                            if (composer3.S) {
                                composer3.k(f_2Var2);
                            } else {
                                composer3.p0();
                            }
                            h1.s_2.B(v2.g_2.f, composer3, rowMeasurePolicy);
                            h1.s_2.B(v2.g_2.e, composer3, localMap2);
                            h1.s_2.p(composer3, iS2, v2.g_2.g);
                            h1.s_2.x(composer3, v2.g_2.h);
                            h1.s_2.B(v2.g_2.d, composer3, modifierC2);
                            g3.p0_2 g2 = ((e1.s3_2) composer3.j(e1.t3_2.a)).l;
                            long j2 = ((e1.e0_2) composer3.j(e1.f0_2.a)).s;
                            // The label keeps its trailing spaces, which are drawn before the
                            // indicator that follows in the same row.
                            e1.o3_2.b("Right now:  ", null, j2, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, g2, composer3, 6, 0, 131066);
                            WifiSignalIndicator.WifiSignalRow(null, composer3, 0);
                            composer3.p(true);
                            composer3.p(false);
                        } else {
                            composer3.c0(-537934115);
                            composer3.p(false);
                        }
                    } else {
                        composer3.W();
                    }
                    return pa.z_2.a;
                }
            default:
                {
                    h1.r_2 composer4 = (h1.r_2) obj;
                    int i3 = (Integer) obj2;
                    if (composer4.T(i3 & 1, (i3 & 3) != 2)) {
                        // The flag is created as false only when this slot is empty, so later
                        // invokes get the same state object back from Q(). Nothing in this branch
                        // resets it.
                        Object cachedState = composer4.Q();
                        h1.f_2 composerEmpty4 = h1.m.a;
                        if (cachedState == composerEmpty4) {
                            cachedState = h1.s_2.u(Boolean.FALSE);
                            composer4.m0(cachedState);
                        }
                        h1.x0_2 autoUpdateState = (h1.x0_2) cachedState;
                        h1.r2 typography = e1.t3_2.a;
                        g3.p0_2 textStyle = ((e1.s3_2) composer4.j(typography)).l;
                        h1.r2 colorScheme = e1.f0_2.a;
                        long j3 = ((e1.e0_2) composer4.j(colorScheme)).s;
                        e1.o3_2.b("Pulls fresh channels, movies and series from your provider so every section shows the latest content.",
                                null, j3, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer4, 0, 0, 131066);
                        Object cachedClick = composer4.Q();
                        if (cachedClick == composerEmpty4) {
                            // ActionCallback code 10 receives the flag state. With no input check,
                            // it is built only when its slot is empty.
                            cachedClick = new ActionCallback(autoUpdateState, 10);
                            composer4.m0(cachedClick);
                        }
                        ActivationScreens.SettingsButton("Update Now", (gb.a_2) cachedClick, null, null, 0L, false, composer4, 54, 60);
                        // The confirmation line appears only while the flag holds true, and the
                        // false path opens and closes a different c0 key.
                        if ((Boolean) autoUpdateState.getValue()) {
                            composer4.c0(-2036688967);
                            g3.p0_2 textStyle2 = ((e1.s3_2) composer4.j(typography)).l;
                            e1.o3_2.b("Playlist updated \u2014 fresh content is loading in every section.", null,
                                    AppColors.success, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, textStyle2, composer4, 390, 0, 131066);
                            composer4.p(false);
                        } else {
                            composer4.c0(-2036385322);
                            composer4.p(false);
                        }
                        v1.o_2 b = v1.o_2.b;
                        g0.b_2.g(composer4, g0.o1_2.e(b, 2));
                        g3.p0_2 titleStyle = ((e1.s3_2) composer4.j(typography)).k;
                        // The title uses the fixed color c2.v_2.c, while the lines around it use
                        // color s from the scheme.
                        long j5 = c2.v_2.c;
                        e1.o3_2.b("Auto-update", null, j5, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer4, 390, 0, 131066);
                        g3.p0_2 textStyle3 = ((e1.s3_2) composer4.j(typography)).l;
                        long j6 = ((e1.e0_2) composer4.j(colorScheme)).s;
                        e1.o3_2.b("How often the playlist refreshes by itself in the background", null, j6, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, textStyle3, composer4, 6, 0, 131066);
                        g0.k1_2 k1_2VA2 = g0.j1_2.a(g0.g_2.g(10), v1.c_2.u, composer4, 6);
                        long compositeKeyHash3 = composer4.T;
                        int iS3 = (int) (compositeKeyHash3 ^ (compositeKeyHash3 >>> 32));
                        h1.m1_2 localMap3 = composer4.l();
                        v1.r_2 modifierC3 = v1.a_2.c(composer4, b);
                        v2.h_2.l.getClass();
                        v2.f_2 f_2Var3 = v2.g_2.b;
                        composer4.f0();
                        if (composer4.S) {
                            composer4.k(f_2Var3);
                        } else {
                            composer4.p0();
                        }
                        h1.s_2.B(v2.g_2.f, composer4, k1_2VA2);
                        h1.s_2.B(v2.g_2.e, composer4, localMap3);
                        h1.s_2.p(composer4, iS3, v2.g_2.g);
                        h1.s_2.x(composer4, v2.g_2.h);
                        h1.s_2.B(v2.g_2.d, composer4, modifierC3);
                        // Interval choices in hours.
                        h1.q2_2 state = this.stateHolder;
                        // A button is marked selected when the stored number equals its hours: a
                        // value of 6 selects only the middle button, and a value such as 12
                        // selects none.
                        boolean zA = ((Number) state.getValue()).intValue() == 2;
                        SettingsStore settingsStore3 = this.owner;
                        boolean zH5 = composer4.h(settingsStore3);
                        Object composerEmpty5 = composer4.Q();
                        if (zH5 || composerEmpty5 == composerEmpty4) {
                            // SettingsActions codes 8, 9 and 10 go to the 2, 6 and 24 hour buttons
                            // in that order. Each is rebuilt when h() on the store returns true or
                            // its slot is empty.
                            composerEmpty5 = new SettingsActions(settingsStore3, 8);
                            composer4.m0(composerEmpty5);
                        }
                        gb.a_2 onClick3 = (gb.a_2) composerEmpty5;
                        g0.m1_2 rowScope = g0.m1_2.a;
                        // Every interval button receives rowScope.a(b, 1.0F, true), so all three
                        // are given the same arguments.
                        ActivationScreens.segmentButton("2 Hours", zA, onClick3, rowScope.a(b, 1.0F, true), composer4, 6);
                        boolean zA2 = ((Number) state.getValue()).intValue() == 6;
                        boolean zH6 = composer4.h(settingsStore3);
                        Object composerEmpty6 = composer4.Q();
                        if (zH6 || composerEmpty6 == composerEmpty4) {
                            composerEmpty6 = new SettingsActions(settingsStore3, 9);
                            composer4.m0(composerEmpty6);
                        }
                        ActivationScreens.segmentButton("6 Hours", zA2, (gb.a_2) composerEmpty6, rowScope.a(b, 1.0F, true), composer4, 6);
                        boolean zA3 = ((Number) state.getValue()).intValue() == 24;
                        boolean zH7 = composer4.h(settingsStore3);
                        Object composerEmpty7 = composer4.Q();
                        if (zH7 || composerEmpty7 == composerEmpty4) {
                            composerEmpty7 = new SettingsActions(settingsStore3, 10);
                            composer4.m0(composerEmpty7);
                        }
                        ActivationScreens.segmentButton("24 Hours", zA3, (gb.a_2) composerEmpty7, rowScope.a(b, 1.0F, true), composer4, 6);
                        // Paired with the row node opened above, this runs after the third button.
                        composer4.p(true);
                    } else {
                        composer4.W();
                    }
                    return pa.z_2.a;
                }
        }
    }
}
