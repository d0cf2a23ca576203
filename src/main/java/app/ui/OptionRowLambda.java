/*
 * Draws one of four option-row bodies, chosen by kind. Kinds 0 and 1 come from the constructor
 * that takes kind as an argument and keep a state holder in extra. Kind 2 stores a value, a label
 * and a select callback and forwards them to ListWidgets.ChoiceItem. Kind 3, reached through the
 * switch's default branch, forwards a group with change and dismiss callbacks to
 * DetailWidgets.OptionSection. Kinds 0 and 1 check the changed flags and lay out their content
 * inline, while kinds 2 and 3 only build flags and delegate.
 */
package app.ui;

import app.detail.DetailWidgets;
import app.options.OptionGroup;
import app.theme.ColorPalette;
import app.widgets.ListEntry;
import app.widgets.ListWidgets;
import java.util.ArrayList;

// Composable bodies of option rows; kind selects the body.
public final class OptionRowLambda implements gb.e_2 {
    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final boolean selected;
    public final Object extra;

    /**
     * Callers pass 0 or 1 here. For 0, invoke casts primary to OptionItem and reads state as the
     * subtitle-color flag; for 1, it casts primary to ListEntry and reads state as the message
     * text.
     */
    public OptionRowLambda(Object primary, String label, boolean selected, h1.q2_2 state, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = label;
        this.selected = selected;
        this.extra = state;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int currentKind = kind;
        boolean selected = this.selected;
        pa.z_2 unit = pa.z_2.a;
        Object extra = this.extra;
        Object secondary = this.secondary;
        Object primary = this.primary;
        switch (currentKind) {
            case 0: {
                OptionItem option = (OptionItem) primary;
                String label = (String) secondary;
                h1.q2_2 focusedState = (h1.x0_2) extra;
                h1.r_2 composer = (h1.r_2) composerArg;
                int changed = (Integer) changedArg;
                // Kind 0 draws only when T returns true. Its second argument is false exactly when
                // changed & 3 equals 2, and in the other case W() is the only call.
                if (composer.T(changed & 1, (changed & 3) != 2)) {
                    v1.i_2 centerVertically = v1.c_2.v;
                    float spacing = 12;
                    v1.o_2 base = v1.o_2.b;
                    // The row modifier is padded through g0.b_2.w on base with spacing 12, and the
                    // row policy comes from g0.j1_2.a over g0.g_2.a and centerVertically.
                    v1.r_2 padded = g0.b_2.w(base, spacing, 9);
                    g0.k1_2 rowPolicy = g0.j1_2.a(g0.g_2.a, centerVertically, composer, 48);
                    long keyHash = composer.T;
                    // Folds the 64-bit composer.T into an int by XOR of its upper and lower 32
                    // bits; 0x0000000100000002 gives 3.
                    int compositeHash = (int) (keyHash ^ keyHash >>> 32);
                    h1.m1_2 locals = composer.l();
                    v1.r_2 rowModifier = v1.a_2.c(composer, padded);
                    v2.f_2 nodeFactory = v2.g_2.b;
                    composer.f0();
                    // The branch on composer.S chooses between giving nodeFactory to k and calling
                    // p0. The setters after it run on both paths, in the order policy, locals,
                    // hash, reset and modifier.
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.p0();
                    }
                    v2.e_2 setPolicy = v2.g_2.f;
                    h1.s_2.B(setPolicy, composer, rowPolicy);
                    v2.e_2 setLocals = v2.g_2.e;
                    h1.s_2.B(setLocals, composer, locals);
                    Integer hashValue = compositeHash;
                    v2.e_2 setHash = v2.g_2.g;
                    h1.s_2.p(composer, hashValue, setHash);
                    v2.d_2 resetHash = v2.g_2.h;
                    h1.s_2.x(composer, resetHash);
                    v2.e_2 setModifier = v2.g_2.d;
                    h1.s_2.B(setModifier, composer, rowModifier);
                    // The option icon is drawn 20 units square. A spacer built from the same
                    // spacing value of 12 then follows it.
                    e1.v0_2.b(option.icon, null, g0.o1_2.k(base, 20), 0L, composer, 432, 8);
                    g0.b_2.g(composer, g0.o1_2.n(base, spacing));
                    if (!(1.0F > 0.0)) {
                        h0.a_2.a("invalid weight; must be greater than zero");
                    }
                    // The column's modifier is built from a weight of 1 with true, instead of from
                    // the padded modifier used for the row.
                    g0.x0_2 weight = new g0.x0_2(1.0F, true);
                    g0.u_2 columnPolicy = g0.s_2.a(g0.g_2.c, v1.c_2.x, composer, 0);
                    long columnKeyHash = composer.T;
                    int columnHash = (int) (columnKeyHash ^ columnKeyHash >>> 32);
                    h1.m1_2 columnLocals = composer.l();
                    v1.r_2 columnModifier = v1.a_2.c(composer, weight);
                    composer.f0();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.p0();
                    }
                    h1.s_2.B(setPolicy, composer, columnPolicy);
                    h1.s_2.B(setLocals, composer, columnLocals);
                    // a0.r_2.r receives the column hash together with setHash and resetHash, the
                    // values the row passed through separate h1.s_2.p and h1.s_2.x calls.
                    a0.r_2.r(columnHash, composer, setHash, composer, resetHash);
                    h1.s_2.B(setModifier, composer, columnModifier);
                    String title = option.title;
                    h1.r2 typography = e1.t3_2.a;
                    g3.p0_2 titleStyle = ((e1.s3_2) composer.j(typography)).k;
                    // The title uses weight q when the row is selected and n otherwise, with style
                    // field k.
                    e1.o3_2.b(title, null, 0L, 0L, selected ? k3.k_2.q : k3.k_2.n, null, 0L, null, 0L, 2, false, 1, 0,
                            titleStyle, composer, 0, 24960, 110526);
                    String subtitle = option.subtitle;
                    g3.p0_2 subtitleStyle = ((e1.s3_2) composer.j(typography)).o;
                    long subtitleColor;
                    // When focusedState holds true, the subtitle color is c2.v_2.c with 0.85
                    // passed to c2.v_2.b; otherwise it is field s of the value read through
                    // composer.j(e1.f0_2.a). The two branches call c0 with different keys. In the
                    // first branch p(false) comes before the color; in the second it comes after
                    // the read.
                    if ((Boolean) focusedState.getValue()) {
                        composer.c0(-2117110842);
                        composer.p(false);
                        subtitleColor = c2.v_2.b(c2.v_2.c, 0.85F);
                    } else {
                        composer.c0(-2117109213);
                        subtitleColor = ((e1.e0_2) composer.j(e1.f0_2.a)).s;
                        composer.p(false);
                    }
                    e1.o3_2.b(subtitle, null, subtitleColor, 0L, null, null, 0L, null, 0L, 2, false, 1, 0, subtitleStyle,
                            composer, 0, 24960, 110586);
                    composer.p(true);
                    // A 10-unit spacer precedes the label, which is drawn with weight p and style
                    // field k.
                    g0.b_2.g(composer, g0.o1_2.n(base, 10));
                    g3.p0_2 labelStyle = ((e1.s3_2) composer.j(typography)).k;
                    e1.o3_2.b(label, null, 0L, 0L, k3.k_2.p, null, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer,
                            1572864, 0, 131006);
                    // Only a selected row adds an 8-unit spacer and an 18-unit icon described as
                    // "Selected". An unselected row calls c0 with its own key and p(false) and
                    // draws nothing more.
                    if (selected) {
                        composer.c0(1903960402);
                        g0.b_2.g(composer, g0.o1_2.n(base, 8));
                        i2.f_2 checkIcon = m9.x_2.b;
                        if (checkIcon == null) {
                            // Builds the check mark vector once and caches it.
                            i2.e_2 builder = new i2.e_2("Filled.Check", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                            int defaultFillType = i2.h0_2.a;
                            c2.u0_2 fill = new c2.u0_2(c2.v_2.b);
                            ArrayList path = new ArrayList<>(32);
                            path.add(new i2.n_2(9.0F, 16.17F));
                            path.add(new i2.m(4.83F, 12.0F));
                            path.add(new i2.u_2(-1.42F, 1.41F));
                            path.add(new i2.m(9.0F, 19.0F));
                            path.add(new i2.m(21.0F, 7.0F));
                            path.add(new i2.u_2(-1.41F, -1.41F));
                            path.add(i2.j_2.c);
                            // i2.e_2.a adds the path with the fill to builder before b() produces
                            // the icon that is stored in m9.x_2.b for later calls.
                            i2.e_2.a(builder, path, fill);
                            checkIcon = builder.b();
                            m9.x_2.b = checkIcon;
                        }
                        e1.v0_2.b(checkIcon, "Selected", g0.o1_2.k(base, 18), 0L, composer, 432, 8);
                        composer.p(false);
                    } else {
                        composer.c0(1904120889);
                        composer.p(false);
                    }
                    composer.p(true);
                } else {
                    composer.W();
                }
                return unit;
            }
            case 1: {
                ListEntry entry = (ListEntry) primary;
                String label = (String) secondary;
                h1.q2_2 messageState = (h1.q2_2) extra;
                h1.r_2 composer = (h1.r_2) composerArg;
                int changed = (Integer) changedArg;
                // Kind 1 uses the same T check. The header receives !selected, so a selected entry
                // passes false.
                if (composer.T(1 & changed, (changed & 3) != 2)) {
                    ListWidgets.EntryHeader(entry, label, !selected, composer, 48);
                    String value = (String) messageState.getValue();
                    // A null message adds no text and only makes a c0 call and p(false). A
                    // non-null message is drawn with 10 units of top padding in
                    // ColorPalette.muted.
                    if (value == null) {
                        composer.c0(1162426021);
                        composer.p(false);
                    } else {
                        composer.c0(1162426022);
                        g3.p0_2 style = ((e1.s3_2) composer.j(e1.t3_2.a)).k;
                        k3.k_2 weight = k3.k_2.p;
                        long color = ColorPalette.muted;
                        // The alignment is r3.k_2(5) for a selected entry and r3.k_2(3) for an
                        // unselected one.
                        int align = selected ? 5 : 3;
                        float topPadding = 10;
                        e1.o3_2.b(value, g0.b_2.z(v1.o_2.b, 0.0F, topPadding, 0.0F, 0.0F, 13), color, 0L, weight, null, 0L,
                                new r3.k_2(align), 0L, 0, false, 0, 0, style, composer, 1573296, 0, 129976);
                        composer.p(false);
                    }
                } else {
                    composer.W();
                }
                return unit;
            }
            case 2: {
                String value = (String) secondary;
                String label = (String) primary;
                gb.c_2 onSelect = (gb.c_2) extra;
                h1.r_2 composer = (h1.r_2) composerArg;
                // Kind 2 skips the T check and passes fixed flags from h1.s_2.D(391) without
                // reading changedArg.
                int flags = h1.s_2.D(391);
                ListWidgets.ChoiceItem(value, label, this.selected, onSelect, composer, flags);
                return unit;
            }
            default: {
                OptionGroup group = (OptionGroup) primary;
                gb.c_2 onChange = (gb.c_2) secondary;
                gb.a_2 onDismiss = (gb.a_2) extra;
                h1.r_2 composer = (h1.r_2) composerArg;
                // This branch also runs for any kind other than 0, 1 or 2, and it uses flags from
                // h1.s_2.D(1).
                int flags = h1.s_2.D(1);
                DetailWidgets.OptionSection(group, this.selected, onChange, onDismiss, composer, flags);
                return unit;
            }
        }
    }

    /**
     * value is stored in secondary and label in primary, the reverse of the argument order; case 2
     * casts them back and passes value first to ChoiceItem. The changed argument is not stored.
     */
    public OptionRowLambda(String value, String label, boolean selected, gb.c_2 onSelect, int changed) {
        kind = 2;
        secondary = value;
        primary = label;
        this.selected = selected;
        this.extra = onSelect;
    }

    /**
     * group goes to primary, onChange to secondary and onDismiss to extra, which are the slots the
     * default branch reads them from.
     */
    public OptionRowLambda(OptionGroup group, boolean selected, gb.c_2 onChange, gb.a_2 onDismiss, int changed) {
        kind = 3;
        primary = group;
        this.selected = selected;
        secondary = onChange;
        this.extra = onDismiss;
    }
}
