/*
 * Composable settings content whose branch is chosen by variant, with each of three constructors
 * fixing one variant. Variant 0 draws a fixed-size panel surface whose content is a
 * ComposeScreenLambda. Variant 1 shows a time format column with a 12-Hour/24-Hour segment pair,
 * the time zone section, and toggles for trending rows, recently watched Live TV and slider mode.
 * Variant 2 shows toggles for the TV Guide, Catchup and Sports tabs. Every callback except the
 * sports one is cached in the composer and rebuilt only when its source object changes.
 */
package app.ui;

import app.core.SettingsStore;
import app.ui2.ActivationScreens;
import app.ui2.SectionVisibilityCallback;
import app.ui2.SettingsActions;
import app.ui2.SettingsSetter;
import com.priletia.app.data.profiles.Profile;

import java.util.ArrayList;

public final class SettingsTabsContent implements gb.e_2 {
    public final int variant;
    /**
     * The five Object fields and stateCapture hold different values per variant. The constructors
     * fill them in different orders (variant 1 stores the SettingsStore first, variant 2 stores
     * the section toggle first), and each branch of invoke casts them to match.
     */
    public final Object firstCapture;
    public final Object secondCapture;
    public final h1.q2_2 stateCapture;
    public final Object thirdCapture;
    public final Object fourthCapture;
    public final Object fifthCapture;

    /**
     * Variant 1: time format, time zone and Home row toggles.
     */
    public SettingsTabsContent(SettingsStore settingsStore, gb.e_2 sectionToggle, h1.q2_2 use24HourState,
            h1.q2_2 trendingState, h1.q2_2 recentLiveState, h1.q2_2 sliderState) {
        this.variant = 1;
        this.firstCapture = settingsStore;
        this.secondCapture = sectionToggle;
        this.stateCapture = use24HourState;
        this.thirdCapture = trendingState;
        this.fourthCapture = recentLiveState;
        this.fifthCapture = sliderState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                {
                    a2.z_2 categorySink = (a2.z_2) this.firstCapture;
                    Profile profile = (Profile) this.secondCapture;
                    gb.a_2 action = (gb.a_2) this.thirdCapture;
                    ArrayList items = (ArrayList) this.fourthCapture;
                    gb.c_2 callback = (gb.c_2) this.fifthCapture;
                    h1.r_2 composer = (h1.r_2) obj;
                    int flags = (Integer) obj2;
                    // Like every branch, this runs its layout only when composer.T accepts the
                    // flags; otherwise only composer.W() runs.
                    if (composer.T(flags & 1, (flags & 3) != 2)) {
                        float cornerRadius = 18;
                        n0.d_2 shape = n0.e_2.b(cornerRadius);
                        long containerColor = c2.c0_2.d(4028111394L);
                        a0.h0_2 border = a0.w_2.a(c2.v_2.b(c2.v_2.c, 0.1F), 1);
                        v1.r_2 panelModifier = g0.o1_2.g(g0.o1_2.n(v1.o_2.b, 300), 0.0F, 460, 1);
                        // The e1.p1_2 modifier block over this state is reused from composer.Q().
                        // It is rebuilt and stored with composer.m0 only when composer.f(state) is
                        // true or the slot holds h1.m.a.
                        h1.q2_2 state = this.stateCapture;
                        boolean stateChanged = composer.f(state);
                        Object layerBlock = composer.Q();
                        if (stateChanged || layerBlock == h1.m.a) {
                            layerBlock = new e1.p1_2(state, 4);
                            composer.m0(layerBlock);
                        }
                        // The panel content wraps a ComposeScreenLambda over the category sink,
                        // profile, action, items and callback with p1.j_2.c under a fixed key. The
                        // lambda object is created anew each time this branch runs.
                        e1.e3_2.a(c2.c0_2.q(panelModifier, (gb.c_2) layerBlock), shape, containerColor, 0L, 0.0F,
                                cornerRadius, border,
                                p1.j_2.c(693508940, new ComposeScreenLambda(categorySink, profile, action, items, callback),
                                        composer),
                                composer, 14352768, 24);
                    } else {
                        composer.W();
                    }
                    return pa.z_2.a;
                }
            case 1:
                {
                    SettingsStore settingsStore = (SettingsStore) this.firstCapture;
                    gb.e_2 sectionToggle = (gb.e_2) this.secondCapture;
                    h1.q2_2 trendingState = (h1.q2_2) this.thirdCapture;
                    h1.q2_2 recentLiveState = (h1.q2_2) this.fourthCapture;
                    h1.q2_2 sliderState = (h1.q2_2) this.fifthCapture;
                    h1.r_2 composer = (h1.r_2) obj;
                    int flags = (Integer) obj2;
                    if (composer.T(flags & 1, (flags & 3) != 2)) {
                        // Column holding the time format title, description and the two segment buttons
                        g0.u_2 columnPolicy = g0.s_2.a(g0.g_2.c, v1.c_2.x, composer, 0);
                        long columnKey = composer.T;
                        // Folds the 64-bit key into an int by XOR-ing its halves, as in the row
                        // and box setups elsewhere in this package.
                        int columnKeyHash = (int) (columnKey ^ columnKey >>> 32);
                        h1.m1_2 columnLocals = composer.l();
                        v1.o_2 modifier = v1.o_2.b;
                        v1.r_2 columnMaterialized = v1.a_2.c(composer, modifier);
                        v2.h_2.l.getClass();
                        v2.f_2 nodeFactory = v2.g_2.b;
                        composer.f0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.p0();
                        }
                        v2.e_2 setMeasurePolicy = v2.g_2.f;
                        h1.s_2.B(setMeasurePolicy, composer, columnPolicy);
                        v2.e_2 setLocals = v2.g_2.e;
                        h1.s_2.B(setLocals, composer, columnLocals);
                        Integer boxedColumnKeyHash = columnKeyHash;
                        v2.e_2 setKeyHash = v2.g_2.g;
                        h1.s_2.p(composer, boxedColumnKeyHash, setKeyHash);
                        v2.d_2 applyKeyHash = v2.g_2.h;
                        h1.s_2.x(composer, applyKeyHash);
                        v2.e_2 setModifier = v2.g_2.d;
                        h1.s_2.B(setModifier, composer, columnMaterialized);
                        h1.r2 typographyLocal = e1.t3_2.a;
                        g3.p0_2 labelStyle = ((e1.s3_2) composer.j(typographyLocal)).k;
                        e1.o3_2.b("Time format", null, c2.v_2.c, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, labelStyle,
                                composer, 390, 0, 131066);
                        g3.p0_2 captionStyle = ((e1.s3_2) composer.j(typographyLocal)).l;
                        e1.o3_2.b("How programme times appear in the TV guide", null,
                                ((e1.e0_2) composer.j(e1.f0_2.a)).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                                captionStyle, composer, 6, 0, 131066);
                        // spacing 10 sets both the gap below the description and the row's
                        // arrangement between the two buttons.
                        float spacing = 10;
                        g0.b_2.g(composer, g0.o1_2.e(modifier, spacing));
                        g0.k1_2 rowPolicy = g0.j1_2.a(g0.g_2.g(spacing), v1.c_2.u, composer, 6);
                        long rowKey = composer.T;
                        int rowKeyHash = (int) (rowKey ^ rowKey >>> 32);
                        h1.m1_2 rowLocals = composer.l();
                        v1.r_2 rowMaterialized = v1.a_2.c(composer, modifier);
                        composer.f0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.p0();
                        }
                        h1.s_2.B(setMeasurePolicy, composer, rowPolicy);
                        h1.s_2.B(setLocals, composer, rowLocals);
                        a0.r_2.r(rowKeyHash, composer, setKeyHash, composer, applyKeyHash);
                        h1.s_2.B(setModifier, composer, rowMaterialized);
                        h1.q2_2 use24HourState = this.stateCapture;
                        // Exactly one button shows as selected at any time: false in
                        // use24HourState selects 12-Hour and true selects 24-Hour.
                        boolean twelveHourSelected = !(Boolean) use24HourState.getValue();
                        // Each store-based callback follows the same caching rule. The instance
                        // from composer.Q() is reused unless composer.h(settingsStore) is true or
                        // the slot holds h1.m.a; in that case a new one is built and stored with
                        // composer.m0.
                        boolean storeChanged = composer.h(settingsStore);
                        Object selectTwelveHour = composer.Q();
                        h1.f_2 empty = h1.m.a;
                        if (storeChanged || selectTwelveHour == empty) {
                            // SettingsActions code 1 goes to the 12-Hour button and code 2 to the
                            // 24-Hour button.
                            selectTwelveHour = new SettingsActions(settingsStore, 1);
                            composer.m0(selectTwelveHour);
                        }
                        gb.a_2 onTwelveHour = (gb.a_2) selectTwelveHour;
                        float weight = 1.0F;
                        if (!(1.0F > 0.0)) {
                            h0.a_2.a("invalid weight; must be greater than zero");
                        }
                        // Both buttons receive equal g0.x0_2 weights of 1.0.
                        ActivationScreens.segmentButton("12-Hour", twelveHourSelected, onTwelveHour,
                                new g0.x0_2(1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0F, true), composer, 6);
                        boolean twentyFourHourSelected = (Boolean) use24HourState.getValue();
                        boolean storeChanged2 = composer.h(settingsStore);
                        Object selectTwentyFourHour = composer.Q();
                        if (storeChanged2 || selectTwentyFourHour == empty) {
                            selectTwentyFourHour = new SettingsActions(settingsStore, 2);
                            composer.m0(selectTwentyFourHour);
                        }
                        gb.a_2 onTwentyFourHour = (gb.a_2) selectTwentyFourHour;
                        if (!(1.0F > 0.0)) {
                            h0.a_2.a("invalid weight; must be greater than zero");
                        }
                        ActivationScreens.segmentButton("24-Hour", twentyFourHourSelected, onTwentyFourHour,
                                new g0.x0_2(1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : weight, true), composer, 6);
                        // These two calls pair with the two composer.f0() calls above, so the time
                        // zone section and the toggle rows come after both.
                        composer.p(true);
                        composer.p(true);
                        // The time zone section receives the same 24-hour flag that drives the
                        // buttons.
                        TimeZoneUi.timeZoneSection((Boolean) use24HourState.getValue(), null, composer, 0);
                        boolean trendingEnabled = (Boolean) trendingState.getValue();
                        boolean storeChanged3 = composer.h(settingsStore);
                        Object onTrendingChange = composer.Q();
                        if (storeChanged3 || onTrendingChange == empty) {
                            // Trending uses SettingsSetter code 0 on the store. The two section
                            // rows below instead use SectionVisibilityCallback codes 0 and 1 over
                            // sectionToggle, and those are cached against
                            // composer.f(sectionToggle) rather than the store.
                            onTrendingChange = new SettingsSetter(settingsStore, 0);
                            composer.m0(onTrendingChange);
                        }
                        ActivationScreens.ToggleRow("Trending rows on Home",
                                "Show the Top 10 Movies / Series rows on the Home screen", trendingEnabled,
                                (gb.c_2) onTrendingChange, composer, 54);
                        boolean recentLiveEnabled = (Boolean) recentLiveState.getValue();
                        boolean toggleChanged = composer.f(sectionToggle);
                        Object onRecentLiveChange = composer.Q();
                        if (toggleChanged || onRecentLiveChange == empty) {
                            onRecentLiveChange = new SectionVisibilityCallback(0, sectionToggle);
                            composer.m0(onRecentLiveChange);
                        }
                        ActivationScreens.ToggleRow("Recently watched Live TV on Home",
                                "Add a Home row of the live channels you recently tuned into.", recentLiveEnabled,
                                (gb.c_2) onRecentLiveChange, composer, 54);
                        boolean sliderEnabled = (Boolean) sliderState.getValue();
                        boolean toggleChanged2 = composer.f(sectionToggle);
                        Object onSliderChange = composer.Q();
                        if (toggleChanged2 || onSliderChange == empty) {
                            onSliderChange = new SectionVisibilityCallback(1, sectionToggle);
                            composer.m0(onSliderChange);
                        }
                        ActivationScreens.ToggleRow("Slider settings",
                                "Show Movies and Series as one big grid of every title. Press LEFT on a poster in the first column (or the Categories button) to slide out the category list and filter the grid.",
                                sliderEnabled, (gb.c_2) onSliderChange, composer, 6);
                    } else {
                        composer.W();
                    }
                    return pa.z_2.a;
                }
            default:
                {
                    // Variant 2 reads sectionToggle from firstCapture and the store from
                    // secondCapture, the reverse of variant 1.
                    gb.e_2 sectionToggle = (gb.e_2) this.firstCapture;
                    SettingsStore settingsStore = (SettingsStore) this.secondCapture;
                    gb.c_2 onSportsChange = (gb.c_2) this.fifthCapture;
                    h1.q2_2 catchupState = (h1.q2_2) this.thirdCapture;
                    h1.q2_2 sportsState = (h1.q2_2) this.fourthCapture;
                    h1.r_2 composer = (h1.r_2) obj;
                    int flags = (Integer) obj2;
                    if (composer.T(flags & 1, (flags & 3) != 2)) {
                        boolean tvGuideEnabled = (Boolean) this.stateCapture.getValue();
                        boolean toggleChanged = composer.f(sectionToggle);
                        Object onTvGuideChange = composer.Q();
                        h1.f_2 empty = h1.m.a;
                        if (toggleChanged || onTvGuideChange == empty) {
                            // The TV Guide uses SectionVisibilityCallback code 2, after codes 0
                            // and 1 in variant 1, and takes its value from stateCapture.
                            onTvGuideChange = new SectionVisibilityCallback(2, sectionToggle);
                            composer.m0(onTvGuideChange);
                        }
                        ActivationScreens.ToggleRow("TV Guide",
                                "Show the TV Guide grid tab. Guide quality depends entirely on your provider's EPG data.",
                                tvGuideEnabled, (gb.c_2) onTvGuideChange, composer, 54);
                        boolean catchupEnabled = (Boolean) catchupState.getValue();
                        boolean storeChanged = composer.h(settingsStore);
                        Object onCatchupChange = composer.Q();
                        if (storeChanged || onCatchupChange == empty) {
                            // Catchup uses SettingsSetter code 5 on the store, cached by the same
                            // rule as the store callbacks in variant 1.
                            onCatchupChange = new SettingsSetter(settingsStore, 5);
                            composer.m0(onCatchupChange);
                        }
                        ActivationScreens.ToggleRow("Catchup tab",
                                "Show the Catchup tab. Turn it off if your provider has no TV archive / replay.",
                                catchupEnabled, (gb.c_2) onCatchupChange, composer, 54);
                        // The sports handler is passed straight through without caching, so the
                        // caller's instance is used as it is.
                        ActivationScreens.ToggleRow("Sports tab",
                                "Live scores, fixtures, results and league tables from TheSportsDB, with matching channels from your playlist.",
                                (Boolean) sportsState.getValue(), onSportsChange, composer, 54);
                    } else {
                        composer.W();
                    }
                    return pa.z_2.a;
                }
        }
    }

    /**
     * Variant 2: TV Guide, Catchup and Sports toggles, with the sports change handler supplied by
     * the caller.
     */
    public SettingsTabsContent(gb.e_2 sectionToggle, SettingsStore settingsStore, gb.c_2 onSportsChange,
            h1.q2_2 tvGuideState, h1.q2_2 catchupState, h1.q2_2 sportsState) {
        this.variant = 2;
        this.firstCapture = sectionToggle;
        this.secondCapture = settingsStore;
        this.fifthCapture = onSportsChange;
        this.stateCapture = tvGuideState;
        this.thirdCapture = catchupState;
        this.fourthCapture = sportsState;
    }

    /**
     * Variant 0: the settings panel surface.
     */
    public SettingsTabsContent(h1.q2_2 state, a2.z_2 categorySink, Profile profile, gb.a_2 action, ArrayList items,
            gb.c_2 callback) {
        this.variant = 0;
        this.stateCapture = state;
        this.firstCapture = categorySink;
        this.secondCapture = profile;
        this.thirdCapture = action;
        this.fourthCapture = items;
        this.fifthCapture = callback;
    }
}
