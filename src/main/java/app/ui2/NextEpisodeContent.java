/*
 * Draws a row holding an optional episode thumbnail and a two-line column with a dimmed "Next
 * Episode" label above the title from a PlaybackRequest. Case 0 and every other caseId emit the
 * same layout and differ only in the keys passed to composer.c0 around the thumbnail. Each branch
 * opens a row, then a nested column, and closes them in reverse order with two composer.p(true)
 * calls.
 */
package app.ui2;

import app.core.PlaybackRequest;

/**
 * Row with the next episode's thumbnail and a "Next Episode" label above its title.
 * Both cases render the same layout under different group keys.
 */
public final class NextEpisodeContent implements gb.e_2 {
    /**
     * Only 0 is tested; any other value takes the default branch, so the caseId changes just the
     * thumbnail group keys.
     */
    public final int caseId;
    /**
     * Only imageUrl and title are read from it.
     */
    public final PlaybackRequest state;

    public NextEpisodeContent(PlaybackRequest state, int caseId) {
        this.caseId = caseId;
        this.state = state;
    }

    @Override
    public final Object invoke(Object $composer, Object $changed) {
        switch (caseId) {
            case 0:
                {
                    h1.r_2 composer = (h1.r_2) $composer;
                    int changed = (Integer) $changed;
                    // As elsewhere, the layout runs only when composer.T accepts the low bits of
                    // changed; otherwise composer.W is called.
                    if (composer.T(changed & 1, (changed & 3) != 2)) {
                        v1.i_2 verticalAlignment = v1.c_2.v;
                        // The same value 12 feeds both the row arrangement and g0.b_2.v on the
                        // row's base modifier.
                        float spacing = 12;
                        g0.e_2 arrangement = g0.g_2.g(spacing);
                        v1.o_2 modifier = v1.o_2.b;
                        v1.r_2 paddedModifier = g0.b_2.v(modifier, spacing);
                        g0.k1_2 rowPolicy = g0.j1_2.a(arrangement, verticalAlignment, composer, 54);
                        long compositeKey = composer.T;
                        // XOR fold of the 64-bit key into an int; for example, 0x0000000500000003
                        // gives 5 ^ 3 = 6.
                        int keyHash = (int) (compositeKey ^ compositeKey >>> 32);
                        h1.m1_2 localMap = composer.l();
                        v1.r_2 rowModifier = v1.a_2.c(composer, paddedModifier);
                        v2.f_2 nodeFactory = v2.g_2.b;
                        // Opens the row; the second composer.p(true) at the end of this branch
                        // closes it.
                        composer.f0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.p0();
                        }
                        // The setters are kept in locals because the nested column passes the same
                        // four to the composer after its own f0 call.
                        v2.e_2 policySetter = v2.g_2.f;
                        h1.s_2.B(policySetter, composer, rowPolicy);
                        v2.e_2 localsSetter = v2.g_2.e;
                        h1.s_2.B(localsSetter, composer, localMap);
                        Integer keyHashValue = keyHash;
                        v2.e_2 keySetter = v2.g_2.g;
                        h1.s_2.p(composer, keyHashValue, keySetter);
                        v2.d_2 keyApplier = v2.g_2.h;
                        h1.s_2.x(composer, keyApplier);
                        v2.e_2 modifierSetter = v2.g_2.d;
                        h1.s_2.B(modifierSetter, composer, rowModifier);
                        PlaybackRequest state = this.state;
                        String imageUrl = state.imageUrl;
                        // A null imageUrl opens and closes an empty group keyed 1028201538;
                        // otherwise key 1028201539 wraps the x6.p_2.a call that loads the URL.
                        if (imageUrl == null) {
                            composer.c0(1028201538);
                            composer.p(false);
                        } else {
                            composer.c0(1028201539);
                            // The image modifier chains g0.o1_2.n with 96 and g0.o1_2.e with 54 on
                            // the base modifier, then passes the result to z1.f_2.b with
                            // n0.e_2.b(6).
                            x6.p_2.a(imageUrl, null, z1.f_2.b(g0.o1_2.e(g0.o1_2.n(modifier, 96), 54), n0.e_2.b(6)), t2.h_2.a, composer,
                                    1572912);
                            composer.p(false);
                        }
                        // The nested column starts here, with g0.g_2.g(2) between its children and
                        // v1.c_2.x as its horizontal rule.
                        g0.u_2 columnPolicy = g0.s_2.a(g0.g_2.g(2), v1.c_2.x, composer, 6);
                        long columnKey = composer.T;
                        int columnKeyHash = (int) (columnKey ^ columnKey >>> 32);
                        h1.m1_2 columnLocalMap = composer.l();
                        v1.r_2 columnModifier = v1.a_2.c(composer, modifier);
                        // Opens the column inside the row; the first of the two closing p(true)
                        // calls matches it.
                        composer.f0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.p0();
                        }
                        h1.s_2.B(policySetter, composer, columnPolicy);
                        h1.s_2.B(localsSetter, composer, columnLocalMap);
                        // a0.r_2.r takes the column key hash with keySetter and keyApplier, in
                        // place of the separate h1.s_2.p and h1.s_2.x calls used for the row.
                        a0.r_2.r(columnKeyHash, composer, keySetter, composer, keyApplier);
                        h1.s_2.B(modifierSetter, composer, columnModifier);
                        h1.r2 typographyKey = e1.t3_2.a;
                        g3.p0_2 labelStyle = ((e1.s3_2) composer.j(typographyKey)).n;
                        k3.k_2 labelWeight = k3.k_2.p;
                        long textColor = c2.v_2.c;
                        // The label's colour is c2.v_2.b applied to textColor with 0.7, while the
                        // title below uses textColor directly.
                        e1.o3_2.b("Next Episode", null, c2.v_2.b(textColor, 0.7F), 0L, labelWeight, null, 0L, null, 0L, 0, false, 0, 0,
                                labelStyle, composer, 1573254, 0, 131002);
                        String title = state.title;
                        g3.p0_2 titleStyle = ((e1.s3_2) composer.j(typographyKey)).i;
                        k3.k_2 titleWeight = k3.k_2.q;
                        // Only the title gets a modifier, g0.o1_2.o with 260, and weight k3.k_2.q
                        // against the label's k3.k_2.p.
                        e1.o3_2.b(title, g0.o1_2.o(modifier, 0.0F, 260, 1), textColor, 0L, titleWeight, null, 0L, null, 0L, 2, false, 1, 0, titleStyle, composer,
                                1573296, 24960, 110520);
                        // Closing order matters: this call ends the column and the next one ends
                        // the row, mirroring the two f0 calls.
                        composer.p(true);
                        composer.p(true);
                    } else {
                        composer.W();
                    }
                    return pa.z_2.a;
                }
            // Reached for every caseId except 0; the steps repeat case 0, so a layout change must
            // be made in both branches.
            default:
                {
                    h1.r_2 composer = (h1.r_2) $composer;
                    int changed = (Integer) $changed;
                    if (composer.T(changed & 1, (changed & 3) != 2)) {
                        v1.i_2 verticalAlignment = v1.c_2.v;
                        float spacing = 12;
                        g0.e_2 arrangement = g0.g_2.g(spacing);
                        v1.o_2 modifier = v1.o_2.b;
                        v1.r_2 paddedModifier = g0.b_2.v(modifier, spacing);
                        g0.k1_2 rowPolicy = g0.j1_2.a(arrangement, verticalAlignment, composer, 54);
                        long compositeKey = composer.T;
                        int keyHash = (int) (compositeKey ^ compositeKey >>> 32);
                        h1.m1_2 localMap = composer.l();
                        v1.r_2 rowModifier = v1.a_2.c(composer, paddedModifier);
                        v2.f_2 nodeFactory = v2.g_2.b;
                        composer.f0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.p0();
                        }
                        v2.e_2 policySetter = v2.g_2.f;
                        h1.s_2.B(policySetter, composer, rowPolicy);
                        v2.e_2 localsSetter = v2.g_2.e;
                        h1.s_2.B(localsSetter, composer, localMap);
                        Integer keyHashValue = keyHash;
                        v2.e_2 keySetter = v2.g_2.g;
                        h1.s_2.p(composer, keyHashValue, keySetter);
                        v2.d_2 keyApplier = v2.g_2.h;
                        h1.s_2.x(composer, keyApplier);
                        v2.e_2 modifierSetter = v2.g_2.d;
                        h1.s_2.B(modifierSetter, composer, rowModifier);
                        PlaybackRequest state = this.state;
                        String imageUrl = state.imageUrl;
                        if (imageUrl == null) {
                            // Keys -1596085683 and -1596085682 replace case 0's pair; the empty
                            // group for a null imageUrl and the image group still use distinct
                            // keys.
                            composer.c0(-1596085683);
                            composer.p(false);
                        } else {
                            composer.c0(-1596085682);
                            x6.p_2.a(imageUrl, null, z1.f_2.b(g0.o1_2.e(g0.o1_2.n(modifier, 96), 54), n0.e_2.b(6)), t2.h_2.a, composer,
                                    1572912);
                            composer.p(false);
                        }
                        g0.u_2 columnPolicy = g0.s_2.a(g0.g_2.g(2), v1.c_2.x, composer, 6);
                        long columnKey = composer.T;
                        int columnKeyHash = (int) (columnKey ^ columnKey >>> 32);
                        h1.m1_2 columnLocalMap = composer.l();
                        v1.r_2 columnModifier = v1.a_2.c(composer, modifier);
                        composer.f0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.p0();
                        }
                        h1.s_2.B(policySetter, composer, columnPolicy);
                        h1.s_2.B(localsSetter, composer, columnLocalMap);
                        a0.r_2.r(columnKeyHash, composer, keySetter, composer, keyApplier);
                        h1.s_2.B(modifierSetter, composer, columnModifier);
                        h1.r2 typographyKey = e1.t3_2.a;
                        g3.p0_2 labelStyle = ((e1.s3_2) composer.j(typographyKey)).n;
                        k3.k_2 labelWeight = k3.k_2.p;
                        long textColor = c2.v_2.c;
                        e1.o3_2.b("Next Episode", null, c2.v_2.b(textColor, 0.7F), 0L, labelWeight, null, 0L, null, 0L, 0, false, 0, 0,
                                labelStyle, composer, 1573254, 0, 131002);
                        String title = state.title;
                        g3.p0_2 titleStyle = ((e1.s3_2) composer.j(typographyKey)).i;
                        k3.k_2 titleWeight = k3.k_2.q;
                        e1.o3_2.b(title, g0.o1_2.o(modifier, 0.0F, 260, 1), textColor, 0L, titleWeight, null, 0L, null, 0L, 2, false, 1, 0, titleStyle, composer,
                                1573296, 24960, 110520);
                        // As in case 0, the first p(true) closes the nested column and the second
                        // closes the row.
                        composer.p(true);
                        composer.p(true);
                    } else {
                        composer.W();
                    }
                    return pa.z_2.a;
                }
        }
    }
}
