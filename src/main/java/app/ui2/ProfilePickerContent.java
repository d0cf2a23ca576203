/*
 * Builds the profile picker as one padded, scrollable column: a title, one of three bodies chosen
 * from ProfilesUiState, then a manage button while profiles exist. An empty, loading list gets
 * only e1.u2_2.a in the accent colour. An empty list with an error gets ProfilesError with a
 * reload action built from loadProfilesAsync. Everything else gets a ProfileGridContent grid plus
 * optional hint and error text. compact switches most sizes between two presets, for example title
 * 28 versus 42, and managing drives both the title and the button label, which toggles it.
 */
package app.ui2;

import app.profiles.ProfilesUiState;
import app.profiles.ProfilesViewModel;
import app.theme.AppColors;

public final class ProfilePickerContent implements gb.e_2 {
    public final boolean compact;
    public final ProfilesViewModel viewModel;
    public final a2.z_2 manageFocusRequester;
    public final h1.x0_2 managing;
    public final h1.x0_2 uiState;
    public final float cardSize;
    public final a2.z_2 gridFocusRequester;
    public final h1.x0_2 activeProfile;
    public final h1.x0_2 pendingProfile;
    public final t1.r_2 focusManager;

    public ProfilePickerContent(boolean compact, ProfilesViewModel viewModel, a2.z_2 manageFocusRequester,
            h1.x0_2 managing, h1.x0_2 uiState, float cardSize, a2.z_2 gridFocusRequester, h1.x0_2 activeProfile,
            h1.x0_2 pendingProfile, t1.r_2 focusManager) {
        this.compact = compact;
        this.viewModel = viewModel;
        this.manageFocusRequester = manageFocusRequester;
        this.managing = managing;
        this.uiState = uiState;
        this.cardSize = cardSize;
        this.gridFocusRequester = gridFocusRequester;
        this.activeProfile = activeProfile;
        this.pendingProfile = pendingProfile;
        this.focusManager = focusManager;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        h1.r_2 composer = (h1.r_2) obj;
        int changed = ((Number) obj2).intValue();
        // composer.T gets bit 1 of changed and whether changed & 3 differs from 2. If it returns
        // false, composer.W() replaces the whole column.
        if (composer.T(changed & 1, (changed & 3) != 2)) {
            v1.r_2 scrollModifier = a0.w_2.r(g0.o1_2.c, a0.w_2.q(composer), true);
            // 24 serves as the horizontal padding and again as the grid's vertical arrangement
            // spacing through g0.g_2.g.
            float horizontalPadding = 24;
            boolean compact = this.compact;
            v1.r_2 paddedModifier = g0.b_2.w(scrollModifier, horizontalPadding, compact ? 72 : 56);
            v1.h_2 alignment = v1.c_2.y;
            g0.u_2 columnPolicy = g0.s_2.a(g0.g_2.d, alignment, composer, 54);
            long compositeKey = composer.T;
            // Folds the 64-bit composer.T into an int by XOR-ing its high half into its low half;
            // for example 0x0000000100000002 gives 1 ^ 2 = 3.
            int keyHash = (int) (compositeKey ^ compositeKey >>> 32);
            h1.m1_2 locals = composer.l();
            v1.r_2 materialized = v1.a_2.c(composer, paddedModifier);
            v2.f_2 factory = v2.g_2.b;
            // Emits the column node, creating it only when inserting.
            composer.f0();
            if (composer.S) {
                composer.k(factory);
            } else {
                composer.p0();
            }
            // These h1.s_2 calls come after the f0 and k-or-p0 step. They hand the column policy,
            // locals, key hash and materialized modifier to the v2.g_2 slots, and the group is
            // closed by composer.p(true) at the end.
            h1.s_2.B(v2.g_2.f, composer, columnPolicy);
            h1.s_2.B(v2.g_2.e, composer, locals);
            h1.s_2.p(composer, keyHash, v2.g_2.g);
            h1.s_2.x(composer, v2.g_2.h);
            h1.s_2.B(v2.g_2.d, composer, materialized);
            h1.x0_2 managing = this.managing;
            boolean isManaging = ProfileComponents.isManaging(managing);
            String manageLabel = "Manage profiles";
            // The title size is ib.a_2.y(28) in compact mode and ib.a_2.y(42) otherwise.
            String title = isManaging ? "Manage profiles" : "Who\u2019s watching?";
            long titleColor = c2.v_2.c;
            k3.k_2 titleWeight = k3.k_2.o;
            e1.o3_2.b(title, null, titleColor, compact ? ib.a_2.y(28) : ib.a_2.y(42), titleWeight, null, 0L,
                    new r3.k_2(3), 0L, 0, false, 0, 0, null, composer, 1573248, 0, 261034);
            float titleSpacing = !compact ? 40 : 28;
            v1.o_2 modifier = v1.o_2.b;
            g0.b_2.g(composer, g0.o1_2.e(modifier, titleSpacing));
            h1.x0_2 uiState = this.uiState;
            // There are three outcomes: empty and loading; empty and not loading with a non-null
            // error; anything else. A non-empty list always reaches the grid, even if loading is
            // true or an error is set.
            boolean empty = ((ProfilesUiState) uiState.getValue()).profiles.isEmpty();
            h1.f_2 emptySlot = h1.m.a;
            h1.q2_2 state;
            if (empty && ((ProfilesUiState) uiState.getValue()).loading) {
                composer.c0(438693565);
                e1.u2_2.a(null, AppColors.accent, 3, 0L, 0, 0.0F, composer, 432, 57);
                composer.p(false);
                // state is set to uiState in every branch, so the button check after the branches
                // reads the same holder.
                state = uiState;
            } else {
                boolean noProfiles = ((ProfilesUiState) uiState.getValue()).profiles.isEmpty();
                ProfilesViewModel viewModel = this.viewModel;
                // Example: profiles empty, loading false, error "x" fails this test and goes to
                // ProfilesError. The same values with a null error pass it and get the grid plus
                // the hint.
                if (!noProfiles || ((ProfilesUiState) uiState.getValue()).error == null) {
                    composer.c0(439078957);
                    // Item spacing is 20 when compact and 32 otherwise, paired with a0.t2_2(28).
                    // The grid modifier passes 980 to g0.o1_2.o.
                    float rowSpacing = compact ? (float) 20 : 32;
                    g0.e_2 horizontalArrangement = new g0.e_2(rowSpacing, new a0.t2_2(28));
                    g0.e_2 verticalArrangement = g0.g_2.g(horizontalPadding);
                    v1.r_2 gridModifier = g0.o1_2.o(modifier, 0.0F, 980, 1);
                    // The grid shares the picker's state holders: uiState, managing, the active
                    // and pending profiles, the grid focus requester and the focus manager. It is
                    // wrapped by p1.j_2.c under key -1763493310.
                    ProfileGridContent gridContent = new ProfileGridContent(cardSize, gridFocusRequester, uiState,
                            viewModel, managing, this.activeProfile, pendingProfile, focusManager);
                    state = uiState;
                    g0.b_2.c(gridModifier, horizontalArrangement, verticalArrangement, null, 0, 0,
                            p1.j_2.c(-1763493310, gridContent, composer), composer, 1573254, 56);
                    // An empty list reaching this point has loading false and error null, so the
                    // hint appears under an empty grid. Both branches still open and close a group
                    // with their own keys.
                    if (((ProfilesUiState) state.getValue()).profiles.isEmpty()) {
                        composer.c0(440789196);
                        g0.b_2.g(composer, g0.o1_2.e(modifier, 20));
                        long hintColor = ProfileComponents.mutedTextColor;
                        g3.p0_2 hintStyle = ((e1.s3_2) composer.j(e1.t3_2.a)).k;
                        e1.o3_2.b("Create a profile to keep your own favourites and Continue Watching.", null,
                                hintColor, 0L, null, null, 0L, new r3.k_2(3), 0L, 0, false, 0, 0, hintStyle, composer,
                                390, 0, 130042);
                        composer.p(false);
                    } else {
                        composer.c0(441183206);
                        composer.p(false);
                    }
                    // An error is shown here only alongside a non-empty list, because an empty
                    // list with an error takes the ProfilesError branch instead.
                    String error = ((ProfilesUiState) state.getValue()).error;
                    if (error == null) {
                        composer.c0(441223350);
                        composer.p(false);
                    } else {
                        composer.c0(441223351);
                        g0.b_2.g(composer, g0.o1_2.e(modifier, 16));
                        long errorColor = ProfileComponents.mutedTextColor;
                        g3.p0_2 errorStyle = ((e1.s3_2) composer.j(e1.t3_2.a)).l;
                        e1.o3_2.b(error, null, errorColor, 0L, null, null, 0L, new r3.k_2(3), 0L, 0, false, 0, 0,
                                errorStyle, composer, 384, 0, 130042);
                        composer.p(false);
                    }
                    composer.p(false);
                } else {
                    composer.c0(438865553);
                    String error = ((ProfilesUiState) uiState.getValue()).error;
                    if (error == null) {
                        error = "";
                    }
                    // The reload action is an a0.c1 built from viewModel and the name
                    // loadProfilesAsync. It is rebuilt when composer.h(viewModel) is true or the
                    // slot holds h1.m.a.
                    boolean viewModelChanged = composer.h(viewModel);
                    Object cached = composer.Q();
                    if (viewModelChanged || cached == emptySlot) {
                        a0.c1 reload = new a0.c1(0, viewModel, ProfilesViewModel.class, "loadProfilesAsync",
                                "loadProfilesAsync()V", 0, 7);
                        composer.m0(reload);
                        cached = reload;
                    }
                    ProfileComponents.ProfilesError(error, (gb.a_2) cached, composer, 0);
                    composer.p(false);
                    state = uiState;
                }
            }
            // The list is read again after the branches, so the button appears only when profiles
            // exist.
            if (!((ProfilesUiState) state.getValue()).profiles.isEmpty()) {
                composer.c0(441511372);
                g0.b_2.g(composer, g0.o1_2.e(modifier, compact ? 36 : 52));
                String buttonLabel = ((Boolean) managing.getValue()).booleanValue() ? "Done" : manageLabel;
                // ToggleStateAction(managing, 1) is created only when the slot holds h1.m.a; no
                // input is checked before reusing it.
                Object toggle = composer.Q();
                if (toggle == emptySlot) {
                    toggle = new ToggleStateAction(managing, 1);
                    composer.m0(toggle);
                }
                // The button's modifier passes manageFocusRequester through a2.d_2.k.
                ProfileComponents.ManageProfilesButton(buttonLabel, (gb.a_2) toggle,
                        a2.d_2.k(modifier, manageFocusRequester), composer, 48);
                composer.p(false);
            } else {
                composer.c0(441843878);
                composer.p(false);
            }
            composer.p(true);
        } else {
            composer.W();
        }
        return pa.z_2.a;
    }
}
