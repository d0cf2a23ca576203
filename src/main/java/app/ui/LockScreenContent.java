/*
 * Draws one of several small pieces of a lock screen and its dialogs, chosen by id, using the
 * composer passed as invoke's first argument. Id 0 lays out a row with a lock icon, a gap, and a
 * column holding the "Locked" title and a password hint. Ids 1 and 3 draw an icon described as
 * "Hide password" or "Show password". Ids 2 and 4 hand a remembered StateAction and a nested id 1
 * or id 3 instance to e1.p_2.d. The remaining ids each draw one DialogButton, and every branch
 * returns pa.z_2.a.
 */
package app.ui;

import app.actions.StateAction;
import app.theme.ThemeColors;
import app.ui2.ActionCallback;

/**
 * The branch is fixed by id at construction; id 8, and any id outside 0 through 7 (negatives
 * included), takes the default Cancel button branch.
 */
public final class LockScreenContent implements gb.e_2 {
    public final int id;
    /**
     * Shared by every branch: ids 0, 1 and 3 read it as a Boolean, and the others only pass it to
     * StateAction, ActionCallback or a nested LockScreenContent.
     */
    public final h1.x0_2 state;

    /**
     * Arguments come state first, then id, the reverse of the field order.
     */
    public LockScreenContent(h1.x0_2 state, int id) {
        this.id = id;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Read only by id 7, where it becomes the ActionCallback code 2.
        int i = 2;
        // Only the low two bits of changed reach T. T gets bit 0 and a flag that is false only
        // when those bits equal 2: changed 2 gives (0, false), changed 3 gives (1, true), and
        // changed 6 gives (0, false).
        int changed = ((Integer) obj2).intValue();
        switch (this.id) {
            case 0:
                h1.r_2 composer = (h1.r_2) obj;
                if (composer.T(changed & 1, (changed & 3) != 2)) {
                    // Row: lock icon beside the title and hint text
                    v1.i_2 verticalAlignment = v1.c_2.v;
                    v1.o_2 modifier = v1.o_2.b;
                    v1.r_2 rowModifier = g0.b_2.w(modifier, 18, 16);
                    g0.k1_2 rowPolicy = g0.j1_2.a(g0.g_2.a, verticalAlignment, composer, 48);
                    long rowKeyHash = composer.T;
                    // Folds the 64-bit composer.T into an int by XORing its upper and lower
                    // halves; for 0x0000000100000002 this gives 1 ^ 2 = 3. The column repeats the
                    // same fold.
                    int rowKey = (int) (rowKeyHash ^ (rowKeyHash >>> 32));
                    h1.m1_2 rowLocalMap = composer.l();
                    v1.r_2 materializedRow = v1.a_2.c(composer, rowModifier);
                    v2.h_2.l.getClass();
                    v2.f_2 nodeFactory = v2.g_2.b;
                    // f0 runs before the S test. The node factory reaches k only when S is true,
                    // and p0 runs otherwise; the setters below come after either path.
                    composer.f0();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.p0();
                    }
                    v2.e_2 setPolicy = v2.g_2.f;
                    // The setters run in a fixed order: policy, local map, compound key, node,
                    // then modifier. The column reuses these same setter objects.
                    h1.s_2.B(setPolicy, composer, rowPolicy);
                    v2.e_2 setLocalMap = v2.g_2.e;
                    h1.s_2.B(setLocalMap, composer, rowLocalMap);
                    Integer rowKeyValue = Integer.valueOf(rowKey);
                    v2.e_2 setCompoundKey = v2.g_2.g;
                    h1.s_2.p(composer, rowKeyValue, setCompoundKey);
                    v2.d_2 setNode = v2.g_2.h;
                    h1.s_2.x(composer, setNode);
                    v2.e_2 setModifier = v2.g_2.d;
                    h1.s_2.B(setModifier, composer, materializedRow);
                    i2.f_2 lockIcon = android.support.v4.media.session.a_2.D();
                    // A true state picks ThemeColors.accent. A false state picks c2.v_2.c run
                    // through c2.v_2.b with 0.7f, and that same c2.v_2.c is later given to the
                    // title text.
                    long iconColor = ((Boolean) this.state.getValue()).booleanValue() ? ThemeColors.accent : c2.v_2.b(c2.v_2.c, 0.7f);
                    e1.v0_2.b(lockIcon, null, g0.o1_2.k(modifier, 22), iconColor, composer, 432, 0);
                    g0.b_2.g(composer, g0.o1_2.n(modifier, 12));
                    // Column holding the two text lines
                    g0.u_2 columnPolicy = g0.s_2.a(g0.g_2.c, v1.c_2.x, composer, 0);
                    long columnKeyHash = composer.T;
                    int columnKey = (int) (columnKeyHash ^ (columnKeyHash >>> 32));
                    h1.m1_2 columnLocalMap = composer.l();
                    v1.r_2 materializedColumn = v1.a_2.c(composer, modifier);
                    composer.f0();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.p0();
                    }
                    h1.s_2.B(setPolicy, composer, columnPolicy);
                    h1.s_2.B(setLocalMap, composer, columnLocalMap);
                    // One call takes the column key, the compound-key setter and the node setter,
                    // which the row passed to p and x separately.
                    a0.r_2.r(columnKey, composer, setCompoundKey, composer, setNode);
                    h1.s_2.B(setModifier, composer, materializedColumn);
                    h1.r2 typographyKey = e1.t3_2.a;
                    // Both texts take their styles from the same typography key: field i for the
                    // title, field l for the hint.
                    g3.p0_2 titleStyle = ((e1.s3_2) composer.j(typographyKey)).i;
                    k3.k_2 titleWeight = k3.k_2.q;
                    e1.o3_2.b("Locked", null, c2.v_2.c, 0L, titleWeight, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 1573254, 0, 131002);
                    g3.p0_2 hintStyle = ((e1.s3_2) composer.j(typographyKey)).l;
                    // The hint colour comes from field s of the value held under e1.f0_2.a, not
                    // from c2.v_2.c.
                    e1.o3_2.b("Enter password to view this category", null, ((e1.e0_2) composer.j(e1.f0_2.a)).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, hintStyle, composer, 6, 0, 131066);
                    // These two p(true) calls match in number the two f0 calls above, the column's
                    // coming before the row's.
                    composer.p(true);
                    composer.p(true);
                } else {
                    composer.W();
                }
                return pa.z_2.a;
            case 1:
                h1.r_2 composer2 = (h1.r_2) obj;
                if (composer2.T(changed & 1, (changed & 3) != 2)) {
                    h1.q2_2 mutableState = this.state;
                    // The icon and its description follow the same Boolean: true gives oc.d_2.y()
                    // with "Hide password", and false gives nb.b0_2.D() with "Show password".
                    e1.v0_2.b(((Boolean) mutableState.getValue()).booleanValue() ? oc.d_2.y() : nb.b0_2.D(), ((Boolean) mutableState.getValue()).booleanValue() ? "Hide password" : "Show password", null, 0L, composer2, 0, 12);
                } else {
                    composer2.W();
                }
                return pa.z_2.a;
            case 2:
                h1.r_2 composer3 = (h1.r_2) obj;
                if (composer3.T(changed & 1, (changed & 3) != 2)) {
                    // A StateAction with code 15 is built and passed to m0 only when Q returns the
                    // h1.m.a marker; otherwise the object Q returned is used as it is.
                    Object remembered = composer3.Q();
                    h1.f_2 empty = h1.m.a;
                    h1.x0_2 mutableState2 = this.state;
                    if (remembered == empty) {
                        remembered = new StateAction(mutableState2, 15);
                        composer3.m0(remembered);
                    }
                    // The nested id 1 instance shares this state, so its icon follows the same
                    // Boolean that the action receives. The key -1251517926 differs from the one
                    // id 4 uses.
                    e1.p_2.d(1572870, null, null, (gb.a_2) remembered, composer3, p1.j_2.c(-1251517926, new LockScreenContent(mutableState2, 1), composer3), null, false);
                } else {
                    composer3.W();
                }
                return pa.z_2.a;
            case 3:
                h1.r_2 composer4 = (h1.r_2) obj;
                if (composer4.T(changed & 1, (changed & 3) != 2)) {
                    h1.q2_2 mutableState3 = this.state;
                    e1.v0_2.b(((Boolean) mutableState3.getValue()).booleanValue() ? oc.d_2.y() : nb.b0_2.D(), ((Boolean) mutableState3.getValue()).booleanValue() ? "Hide password" : "Show password", null, 0L, composer4, 0, 12);
                } else {
                    composer4.W();
                }
                return pa.z_2.a;
            case 4:
                h1.r_2 composer5 = (h1.r_2) obj;
                if (composer5.T(changed & 1, (changed & 3) != 2)) {
                    Object remembered2 = composer5.Q();
                    h1.f_2 empty2 = h1.m.a;
                    h1.x0_2 mutableState4 = this.state;
                    if (remembered2 == empty2) {
                        // Uses the same remember pattern as id 2, but with code 20, and nests id 3
                        // under key -1392778000.
                        remembered2 = new StateAction(mutableState4, 20);
                        composer5.m0(remembered2);
                    }
                    e1.p_2.d(1572870, null, null, (gb.a_2) remembered2, composer5, p1.j_2.c(-1392778000, new LockScreenContent(mutableState4, 3), composer5), null, false);
                } else {
                    composer5.W();
                }
                return pa.z_2.a;
            case 5:
                h1.r_2 composer6 = (h1.r_2) obj;
                if (composer6.T(changed & 1, (changed & 3) != 2)) {
                    Object remembered3 = composer6.Q();
                    if (remembered3 == h1.m.a) {
                        remembered3 = new StateAction(this.state, 24);
                        composer6.m0(remembered3);
                    }
                    // OK uses StateAction code 24 and Return uses code 23. The fourth DialogButton
                    // argument is true for OK and Keep profile and false for Return and Cancel.
                    TvComponentsKt.DialogButton("OK", (gb.a_2) remembered3, null, true, composer6, 3126, 4);
                } else {
                    composer6.W();
                }
                return pa.z_2.a;
            case 6:
                h1.r_2 composer7 = (h1.r_2) obj;
                if (composer7.T(changed & 1, (changed & 3) != 2)) {
                    Object remembered4 = composer7.Q();
                    if (remembered4 == h1.m.a) {
                        remembered4 = new StateAction(this.state, 23);
                        composer7.m0(remembered4);
                    }
                    TvComponentsKt.DialogButton("Return", (gb.a_2) remembered4, null, false, composer7, 54, 12);
                } else {
                    composer7.W();
                }
                return pa.z_2.a;
            case 7:
                h1.r_2 composer8 = (h1.r_2) obj;
                if (composer8.T(changed & 1, (changed & 3) != 2)) {
                    Object remembered5 = composer8.Q();
                    if (remembered5 == h1.m.a) {
                        // i is 2 here, so this ActionCallback gets code 2; the default branch uses
                        // 9.
                        remembered5 = new ActionCallback(this.state, i);
                        composer8.m0(remembered5);
                    }
                    TvComponentsKt.DialogButton("Keep profile", (gb.a_2) remembered5, null, true, composer8, 3126, 4);
                } else {
                    composer8.W();
                }
                return pa.z_2.a;
            default:
                h1.r_2 composer9 = (h1.r_2) obj;
                if (composer9.T(changed & 1, (changed & 3) != 2)) {
                    Object remembered6 = composer9.Q();
                    if (remembered6 == h1.m.a) {
                        remembered6 = new ActionCallback(this.state, 9);
                        composer9.m0(remembered6);
                    }
                    TvComponentsKt.DialogButton("Cancel", (gb.a_2) remembered6, null, false, composer9, 54, 12);
                } else {
                    composer9.W();
                }
                return pa.z_2.a;
        }
    }
}
