/*
 * Holds up to two captured objects and a boolean, and on invoke either draws one of several small
 * UI pieces chosen by variant or, in the default branch, runs a ktor StringValues step. Variants
 * 0, 3 and 4 test p2 with composer.T before drawing. Variants 1, 2, 5 and 6 forward to another
 * composable with a fixed value from h1.s_2.D. The default branch takes a String name and a List
 * of values as p1 and p2, and returns the result of StringValuesKt.a rather than Unit.
 */
package app.ui;

import app.core.ChannelMatch;
import app.theme.AppColorScheme;
import app.ui.home2.ChannelItemKt;
import app.ui.home2.HomeContent;
import app.ui2.PayPalManager;
import app.ui2.ProfileSettingsKt;
import app.ui2.SettingsSection;
import app.ui2.UnlockPlan;

import com.priletia.app.data.LiveStream;

import io.ktor.util.StringValuesBuilder;
import io.ktor.util.StringValuesKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class InstallPermissionContent implements Function2 {
    /**
     * Chooses the branch; values 0 to 6 are matched explicitly, and every other value takes the
     * StringValues branch.
     */
    public final int variant;
    /**
     * The contents of first and second depend on variant: two button callbacks for 0, plan and
     * text for 1, text and a change callback for 2, title and subtitle for 3, a SettingsSection
     * and a focus state for 4, a click callback plus a LiveStream or ChannelMatch for 5 and 6, and
     * a StringValuesBuilder and predicate otherwise.
     */
    public final Object first;
    public final Object second;
    /**
     * The role of flag also varies: it picks the button in 0, is forwarded as is in 1, 2, 5, 6 and
     * the default, is the first argument of e1.h3_2.a in 3, and switches the colors in 4.
     */
    public final boolean flag;

    public InstallPermissionContent(int flags, int variant, Object first, Object second, boolean flag) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (variant) {
            case 0:
                {
                    gb.a_2 onInstall = (gb.a_2) this.first;
                    gb.a_2 onGrant = (gb.a_2) second;
                    h1.r_2 composer = (h1.r_2) p1;
                    int changed = (Integer) p2;
                    // The second argument is false only when the low two bits of changed equal 2.
                    // For example, changed = 2 or 6 gives false, while 0, 1 or 3 give true; on
                    // false only composer.W runs.
                    if (composer.T(changed & 1, (changed & 3) != 2)) {
                        // flag = true shows only the Install button wired to first, and false
                        // shows only Grant Permission wired to second. Each label has its own
                        // composer.c0 key, closed by composer.p(false).
                        if (this.flag) {
                            composer.c0(-1426019598);
                            TvComponentsKt.ActionButton("Install", onInstall, null, true, composer, 3078, 4);
                            composer.p(false);
                        } else {
                            composer.c0(-1425777023);
                            TvComponentsKt.ActionButton("Grant Permission", onGrant, null, true, composer, 3078, 4);
                            composer.p(false);
                        }
                    } else {
                        composer.W();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    UnlockPlan plan = (UnlockPlan) this.first;
                    String text = (String) second;
                    h1.r_2 composer = (h1.r_2) p1;
                    ((Integer) p2).getClass();
                    // The Integer cast of p2 just before this line throws ClassCastException or
                    // NullPointerException unless p2 is a non-null Integer; its value is then
                    // discarded, and the fixed h1.s_2.D(49) result is passed instead.
                    int changed = h1.s_2.D(49);
                    PayPalManager.createSubscription(plan, text, this.flag, composer, changed);
                    // break falls through to the shared return at the end of invoke, which also
                    // yields Unit.INSTANCE.
                    break;
                }
            case 2:
                {
                    String text = (String) this.first;
                    gb.c_2 onChange = (gb.c_2) second;
                    h1.r_2 composer = (h1.r_2) p1;
                    ((Integer) p2).getClass();
                    int changed = h1.s_2.D(49);
                    ProfileSettingsKt.LoginBanner(text, onChange, this.flag, composer, changed);
                    break;
                }
            case 3:
                {
                    String title = (String) this.first;
                    String subtitle = (String) second;
                    h1.r_2 composer = (h1.r_2) p1;
                    int changed = (Integer) p2;
                    // Same mask test as variant 0: changed = 2 makes the second argument false,
                    // and only composer.W runs.
                    if (composer.T(changed & 1, (changed & 3) != 2)) {
                        v1.i_2 alignment = v1.c_2.v;
                        // The row modifier is built from v1.o_2.b through g0.b_2.w with 10 and 8,
                        // and its children use the v1.c_2.v alignment passed to g0.j1_2.a.
                        v1.r_2 rowModifier = g0.b_2.w(v1.o_2.b, 10, 8);
                        g0.k1_2 rowPolicy = g0.j1_2.a(g0.g_2.a, alignment, composer, 48);
                        long rowKey = composer.T;
                        // Folds the 64-bit composer.T key into an int the way Long.hashCode does;
                        // for example, 0x0000000100000002 becomes 2 ^ 1 = 3.
                        int rowHash = (int) (rowKey ^ rowKey >>> 32);
                        h1.m1_2 rowLocals = composer.l();
                        v1.r_2 rowMaterialized = v1.a_2.c(composer, rowModifier);
                        v2.h_2.l.getClass();
                        v2.f_2 factory = v2.g_2.b;
                        composer.f0();
                        // composer.S decides between composer.k(factory) and composer.p0, and the
                        // column below repeats the same step after its own composer.f0.
                        if (composer.S) {
                            composer.k(factory);
                        } else {
                            composer.p0();
                        }
                        v2.e_2 setPolicy = v2.g_2.f;
                        // Policy, locals, hash, key and materialized modifier are applied in this
                        // order for the row, and the column below repeats the order, with a0.r_2.r
                        // covering hash and key; keep both sequences aligned when editing either
                        // one.
                        h1.s_2.B(setPolicy, composer, rowPolicy);
                        v2.e_2 setLocals = v2.g_2.e;
                        h1.s_2.B(setLocals, composer, rowLocals);
                        Integer hashValue = rowHash;
                        v2.e_2 setHash = v2.g_2.g;
                        h1.s_2.p(composer, hashValue, setHash);
                        v2.d_2 setKey = v2.g_2.h;
                        h1.s_2.x(composer, setKey);
                        v2.e_2 setModifier = v2.g_2.d;
                        h1.s_2.B(setModifier, composer, rowMaterialized);
                        if (!(1.0F > 0.0)) {
                            h0.a_2.a("invalid weight; must be greater than zero");
                        }
                        // The column is materialized from this 1.0F weight rather than from a
                        // plain modifier, unlike the column in variant 4.
                        g0.x0_2 weight = new g0.x0_2(1.0F, true);
                        g0.u_2 columnPolicy = g0.s_2.a(g0.g_2.c, v1.c_2.x, composer, 0);
                        long columnKey = composer.T;
                        int columnHash = (int) (columnKey ^ columnKey >>> 32);
                        h1.m1_2 columnLocals = composer.l();
                        v1.r_2 columnMaterialized = v1.a_2.c(composer, weight);
                        composer.f0();
                        if (composer.S) {
                            composer.k(factory);
                        } else {
                            composer.p0();
                        }
                        h1.s_2.B(setPolicy, composer, columnPolicy);
                        h1.s_2.B(setLocals, composer, columnLocals);
                        a0.r_2.r(columnHash, composer, setHash, composer, setKey);
                        h1.s_2.B(setModifier, composer, columnMaterialized);
                        h1.r2 typography = e1.t3_2.a;
                        g3.p0_2 titleStyle = ((e1.s3_2) composer.j(typography)).k;
                        // The title uses the k style with c2.v_2.c; the subtitle below uses the l
                        // style with the s color of the e1.f0_2.a scheme, both read through
                        // composer.j.
                        e1.o3_2.b(title, null, c2.v_2.c, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer,
                                384, 0, 131066);
                        g3.p0_2 subtitleStyle = ((e1.s3_2) composer.j(typography)).l;
                        e1.o3_2.b(subtitle, null, ((e1.e0_2) composer.j(e1.f0_2.a)).s, 0L, null, null, 0L, null, 0L, 0,
                                false, 0, 0, subtitleStyle, composer, 0, 0, 131066);
                        // Closes the column; the composer.p(true) after the control closes the
                        // row, giving one close per composer.f0 call in this branch.
                        composer.p(true);
                        e1.f3_2 switchColors = e1.p_2.h(AppColorScheme.accent, composer);
                        // flag is the first argument to e1.h3_2.a, styled with switchColors
                        // derived from AppColorScheme.accent, with 48 as the fixed mask.
                        e1.h3_2.a(this.flag, null, false, switchColors, composer, 48);
                        composer.p(true);
                    } else {
                        composer.W();
                    }
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    SettingsSection section = (SettingsSection) this.first;
                    // Only getValue is used; the Boolean it returns is combined with flag to
                    // choose the colors below.
                    h1.q2_2 focusedState = (h1.x0_2) second;
                    h1.r_2 composer = (h1.r_2) p1;
                    int changed = (Integer) p2;
                    if (composer.T(changed & 1, (changed & 3) != 2)) {
                        v1.i_2 alignment = v1.c_2.v;
                        float horizontalPadding = 12;
                        float verticalPadding = 10;
                        v1.o_2 modifier = v1.o_2.b;
                        v1.r_2 rowModifier = g0.b_2.w(modifier, horizontalPadding, verticalPadding);
                        g0.k1_2 rowPolicy = g0.j1_2.a(g0.g_2.a, alignment, composer, 48);
                        long rowKey = composer.T;
                        int rowHash = (int) (rowKey ^ rowKey >>> 32);
                        h1.m1_2 rowLocals = composer.l();
                        v1.r_2 rowMaterialized = v1.a_2.c(composer, rowModifier);
                        v2.h_2.l.getClass();
                        v2.f_2 factory = v2.g_2.b;
                        composer.f0();
                        if (composer.S) {
                            composer.k(factory);
                        } else {
                            composer.p0();
                        }
                        v2.e_2 setPolicy = v2.g_2.f;
                        h1.s_2.B(setPolicy, composer, rowPolicy);
                        v2.e_2 setLocals = v2.g_2.e;
                        h1.s_2.B(setLocals, composer, rowLocals);
                        Integer hashValue = rowHash;
                        v2.e_2 setHash = v2.g_2.g;
                        h1.s_2.p(composer, hashValue, setHash);
                        v2.d_2 setKey = v2.g_2.h;
                        h1.s_2.x(composer, setKey);
                        v2.e_2 setModifier = v2.g_2.d;
                        h1.s_2.B(setModifier, composer, rowMaterialized);
                        // The leading mark comes from g0.o1_2.n with 3 and g0.o1_2.e with 28. It
                        // uses the accent only when flag is true and focusedState is false, so
                        // flag = true while focused still gives c2.v_2.f.
                        v1.r_2 indicatorModifier = g0.o1_2.e(g0.o1_2.n(modifier, 3), 28);
                        boolean flag = this.flag;
                        g0.m.a(a0.w_2.f(indicatorModifier,
                                flag && !((Boolean) focusedState.getValue()).booleanValue() ? AppColorScheme.accent : c2.v_2.f,
                                n0.e_2.b(2)), composer, 0);
                        g0.b_2.g(composer, g0.o1_2.n(modifier, verticalPadding));
                        i2.f_2 icon = section.icon;
                        // The icon gets c2.v_2.b at 0.6F only when both flag and focus are false;
                        // if either is true, it uses plain c2.v_2.c.
                        long iconTint = !flag && !((Boolean) focusedState.getValue()).booleanValue()
                                ? c2.v_2.b(c2.v_2.c, 0.6F)
                                : c2.v_2.c;
                        e1.v0_2.b(icon, null, g0.o1_2.k(modifier, 22), iconTint, composer, 432, 0);
                        g0.b_2.g(composer, g0.o1_2.n(modifier, horizontalPadding));
                        g0.u_2 columnPolicy = g0.s_2.a(g0.g_2.c, v1.c_2.x, composer, 0);
                        long columnKey = composer.T;
                        int columnHash = (int) (columnKey ^ columnKey >>> 32);
                        h1.m1_2 columnLocals = composer.l();
                        v1.r_2 columnMaterialized = v1.a_2.c(composer, modifier);
                        composer.f0();
                        if (composer.S) {
                            composer.k(factory);
                        } else {
                            composer.p0();
                        }
                        h1.s_2.B(setPolicy, composer, columnPolicy);
                        h1.s_2.B(setLocals, composer, columnLocals);
                        a0.r_2.r(columnHash, composer, setHash, composer, setKey);
                        h1.s_2.B(setModifier, composer, columnMaterialized);
                        String title = section.title;
                        h1.r2 typography = e1.t3_2.a;
                        g3.p0_2 titleStyle = ((e1.s3_2) composer.j(typography)).i;
                        k3.k_2 titleWeight = k3.k_2.q;
                        // The title follows the same rule with 0.7F. The description depends on
                        // focus alone, 0.85F when focused and 0.5F otherwise, so flag = true while
                        // unfocused gives a full title but a 0.5F description.
                        e1.o3_2.b(title, null,
                                !flag && !((Boolean) focusedState.getValue()).booleanValue() ? c2.v_2.b(c2.v_2.c, 0.7F) : c2.v_2.c,
                                0L, titleWeight, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 1572864, 0, 131002);
                        String description = section.description;
                        g3.p0_2 descriptionStyle = ((e1.s3_2) composer.j(typography)).o;
                        e1.o3_2.b(description, null,
                                c2.v_2.b(c2.v_2.c, ((Boolean) focusedState.getValue()).booleanValue() ? 0.85F : 0.5F),
                                0L, null, null, 0L, null, 0L, 0, false, 1, 0, descriptionStyle, composer, 0, 24576, 114682);
                        // Two closes, first for the column and then for the row, matching the two
                        // composer.f0 calls in this branch.
                        composer.p(true);
                        composer.p(true);
                    } else {
                        composer.W();
                    }
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    LiveStream stream = (LiveStream) second;
                    gb.a_2 onClick = (gb.a_2) this.first;
                    h1.r_2 composer = (h1.r_2) p1;
                    ((Integer) p2).getClass();
                    int changed = h1.s_2.D(1);
                    // Variants 5 and 6 return right after forwarding: second (stream or match),
                    // the callback in first, and flag go to ChannelItem or channelMatchItem with
                    // h1.s_2.D(1).
                    ChannelItemKt.ChannelItem(stream, this.flag, onClick, composer, changed);
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    ChannelMatch match = (ChannelMatch) second;
                    gb.a_2 onClick = (gb.a_2) this.first;
                    h1.r_2 composer = (h1.r_2) p1;
                    ((Integer) p2).getClass();
                    int changed = h1.s_2.D(1);
                    HomeContent.channelMatchItem(match, onClick, this.flag, composer, changed);
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Here p1 and p2 are a String name and a List of values, not a composer and a
                    // mask, and the result of StringValuesKt.a with flag, builder and predicate is
                    // returned unchanged.
                    StringValuesBuilder builder = (StringValuesBuilder) this.first;
                    Function2 predicate = (Function2) second;
                    String name = (String) p1;
                    List values = (List) p2;
                    return StringValuesKt.a(this.flag, builder, predicate, name, values);
                }
        }
        // Reached only from variants 1 and 2, which break out of the switch; every other branch
        // returns directly.
        return Unit.INSTANCE;
    }

    /**
     * Takes variant as given; this constructor and the five-argument one are how every variant
     * other than 5 and 6 is built.
     */
    public InstallPermissionContent(int variant, Object first, Object second, boolean flag) {
        this.variant = variant;
        this.flag = flag;
        this.first = first;
        this.second = second;
    }

    /**
     * Fixes variant 5, storing the stream in second and the click callback in first to match the
     * casts in invoke.
     */
    public InstallPermissionContent(LiveStream stream, boolean flag, gb.a_2 onClick, int flags) {
        variant = 5;
        second = stream;
        this.flag = flag;
        this.first = onClick;
    }

    /**
     * Fixes variant 6, using the same field layout as variant 5 but with a ChannelMatch in second.
     */
    public InstallPermissionContent(ChannelMatch match, gb.a_2 onClick, boolean flag, int flags) {
        variant = 6;
        second = match;
        this.first = onClick;
        this.flag = flag;
    }
}
