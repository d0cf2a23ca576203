/*
 * Draws one card, choosing by variant between a pin-server row and a sports event card, both built
 * from the same fields. The server row lays out an icon tinted by connected, a weighted column
 * with the name and a three-way status line, and a trailing indicator chosen by expanded and
 * connected. The event card is a box holding an optional thumbnail followed by a padded column.
 * That column holds a header row, then either two score lines or a title, then a footer row of
 * date and venue with an optional badge. Both variants gate on the int flag in obj2 through
 * composer.T and fall back to composer.W. Every composer.f0 is matched by a composer.p(true), and
 * every composer.c0 by a composer.p(false).
 */
package app.ui;

import app.core.SportsEvent;
import app.theme.AppColors;
import app.ui.home2.HomeContent;
import app.work.ViewHelpers;
import com.priletia.app.data.PinServer;

public final class ServerCardContent implements gb.e_2 {

    /** 0 = pin server row (item is a PinServer), 1 = event card (item is a SportsEvent). */
    public final int variant;
    /**
     * Holds a PinServer when variant is 0 and a SportsEvent otherwise. invoke casts without
     * checking, so the constructor used fixes the type.
     */
    public final Object item;
    /**
     * In the server row this drives the icon tint, name weight, status text and trailing icon. In
     * the event card it makes the header show the league instead of a round label.
     */
    public final boolean connected;
    /**
     * Picks the trailing e1.u2_2.a indicator in the server row, and is forwarded to matchStatus
     * and formatDayLabel in the event card.
     */
    public final boolean expanded;
    /**
     * Selects the middle status text in the server row, and shows the On your TV badge in the
     * event card.
     */
    public final boolean hasSavedSignIn;

    // Pin server row.
    public ServerCardContent(boolean connected, boolean expanded, PinServer server, boolean hasSavedSignIn) {
        // Fixed at 0, so invoke casts item to PinServer.
        this.variant = 0;
        this.connected = connected;
        this.expanded = expanded;
        this.item = server;
        this.hasSavedSignIn = hasSavedSignIn;
    }

    // Event card.
    public ServerCardContent(SportsEvent item, boolean connected, boolean expanded, boolean hasSavedSignIn) {
        // Fixed at 1; invoke sends every non-zero variant to the event-card branch.
        this.variant = 1;
        this.item = item;
        this.connected = connected;
        this.expanded = expanded;
        this.hasSavedSignIn = hasSavedSignIn;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        pa.z_2 unit = pa.z_2.a;
        switch (variant) {
            case 0:
                PinServer server = (PinServer) this.item;
                h1.r_2 composer = (h1.r_2) obj;
                // composer.T gets flags & 1 and whether the low two bits differ from 2. With flags
                // 2 the second argument is false; if T returns false, the row is skipped through
                // composer.W.
                if (composer.T(((Integer) obj2).intValue() & 1, (((Integer) obj2).intValue() & 3) != 2)) {
                    v1.i_2 alignment = v1.c_2.v;
                    v1.r_2 padding = g0.b_2.w(v1.o_2.b, 14, 12);
                    g0.k1_2 rowPolicy = g0.j1_2.a(g0.g_2.a, alignment, composer, 48);
                    // Folds the 64-bit composer.T field into an int by xoring its halves. For
                    // 0xFFFFFFFF00000000 this gives 0xFFFFFFFF ^ 0, which is -1.
                    int roundFactor = (int) (composer.T ^ (composer.T >>> 32));
                    h1.m1_2 localMap = composer.l();
                    v1.r_2 rowModifier = v1.a_2.c(composer, padding);
                    v2.h_2.l.getClass();
                    v2.f_2 nodeFactory = v2.g_2.b;
                    // Opens the outer row, which the last composer.p(true) of this branch closes;
                    // the weighted column below is nested inside it.
                    composer.f0();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.p0();
                    }
                    h1.s_2.B(v2.g_2.f, composer, rowPolicy);
                    h1.s_2.B(v2.g_2.e, composer, localMap);
                    h1.s_2.p(composer, Integer.valueOf(roundFactor), v2.g_2.g);
                    h1.s_2.x(composer, v2.g_2.h);
                    h1.s_2.B(v2.g_2.d, composer, rowModifier);
                    i2.f_2 icon = vc.b_2.t();
                    boolean isConnected = this.connected;
                    long iconTint;
                    // Each branch is bracketed by c0 and p(false). The connected branch closes
                    // before taking AppColors.accent, while the other reads e1.f0_2.a through
                    // composer.j inside its group.
                    if (isConnected) {
                        composer.c0(876129217);
                        composer.p(false);
                        iconTint = AppColors.accent;
                    } else {
                        composer.c0(876130567);
                        iconTint = ((e1.e0_2) composer.j(e1.f0_2.a)).s;
                        composer.p(false);
                    }
                    // The icon is sized by g0.o1_2.k with 20 and drawn with no content
                    // description. A 12-wide g0.o1_2.n gap follows it.
                    e1.v0_2.b(icon, null, g0.o1_2.k(v1.o_2.b, 20), iconTint, composer, 432, 0);
                    g0.b_2.g(composer, g0.o1_2.n(v1.o_2.b, 12));
                    // The guard compares the constant 1.0f with zero, which always holds, so
                    // h0.a_2.a is not reached and the weight stays 1.0f.
                    if (!(1.0f > 0.0d)) {
                        h0.a_2.a("invalid weight; must be greater than zero");
                    }
                    // g0.x0_2(1.0f, true) becomes the column's modifier through v1.a_2.c.
                    g0.x0_2 weight = new g0.x0_2(1.0f, true);
                    g0.u_2 columnPolicy = g0.s_2.a(g0.g_2.c, v1.c_2.x, composer, 0);
                    int roundFactor2 = (int) (composer.T ^ (composer.T >>> 32));
                    h1.m1_2 localMap2 = composer.l();
                    v1.r_2 columnModifier = v1.a_2.c(composer, weight);
                    composer.f0();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.p0();
                    }
                    h1.s_2.B(v2.g_2.f, composer, columnPolicy);
                    h1.s_2.B(v2.g_2.e, composer, localMap2);
                    // applyTwoStates receives the folded int with the same v2.g_2.g and v2.g_2.h
                    // keys that the outer row hands to h1.s_2.p and h1.s_2.x.
                    ViewHelpers.applyTwoStates(roundFactor2, composer, v2.g_2.g, composer, v2.g_2.h);
                    h1.s_2.B(v2.g_2.d, composer, columnModifier);
                    String name = server.getName();
                    h1.r2 typography = e1.t3_2.a;
                    g3.p0_2 nameStyle = ((e1.s3_2) composer.j(typography)).j;
                    // Connected servers use k3.k_2.q for the name; all others use k3.k_2.o.
                    k3.k_2 nameWeight = isConnected ? k3.k_2.q : k3.k_2.o;
                    e1.o3_2.b(name, null, c2.v_2.c, 0L, nameWeight, null, 0L, null, 0L, 0, false, 0, 0, nameStyle, composer, 384, 0, 131002);
                    boolean savedSignIn = this.hasSavedSignIn;
                    // connected takes precedence over a saved sign-in. connected=true gives
                    // Connected whatever hasSavedSignIn is; connected=false with
                    // hasSavedSignIn=true gives the saved text; both false give the first-time
                    // text.
                    String status = isConnected ? "Connected" : savedSignIn ? "Saved sign-in — connects instantly" : "Needs sign-in the first time";
                    g3.p0_2 statusStyle = ((e1.s3_2) composer.j(typography)).o;
                    long statusColor = AppColors.success;
                    // The colour follows the same order. Connected keeps AppColors.success; a
                    // saved sign-in alone passes success and 0.8f through c2.v_2.b; otherwise the
                    // s field of e1.f0_2.a is used, which is also the icon tint of a disconnected
                    // row.
                    if (isConnected) {
                        composer.c0(845042829);
                        composer.p(false);
                    } else if (savedSignIn) {
                        composer.c0(845045011);
                        composer.p(false);
                        statusColor = c2.v_2.b(statusColor, 0.8f);
                    } else {
                        composer.c0(845047473);
                        statusColor = ((e1.e0_2) composer.j(e1.f0_2.a)).s;
                        composer.p(false);
                    }
                    e1.o3_2.b(status, null, statusColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, statusStyle, composer, 0, 0, 131066);
                    // Closes the weighted column; the spacer and trailing indicator that follow
                    // belong to the outer row.
                    composer.p(true);
                    g0.b_2.g(composer, g0.o1_2.n(v1.o_2.b, 12));
                    // expanded is checked first, so an expanded row shows e1.u2_2.a in
                    // AppColors.accent even when connected. The Connected icon appears only for a
                    // connected row that is not expanded; the last case emits only an empty
                    // c0/p(false) pair.
                    if (this.expanded) {
                        composer.c0(1391421338);
                        e1.u2_2.a(g0.o1_2.k(v1.o_2.b, 20), AppColors.accent, 2, 0L, 0, 0.0f, composer, 438, 56);
                        composer.p(false);
                    } else if (isConnected) {
                        composer.c0(1391651203);
                        e1.v0_2.b(android.support.v4.media.session.a_2.A(), "Connected", g0.o1_2.k(v1.o_2.b, 20), AppColors.success, composer, 3504, 0);
                        composer.p(false);
                    } else {
                        composer.c0(1391888043);
                        composer.p(false);
                    }
                    // Closes the outer row opened at the first composer.f0 of this branch.
                    composer.p(true);
                } else {
                    composer.W();
                }
                return unit;
            default:
                SportsEvent item = (SportsEvent) this.item;
                h1.r_2 composer2 = (h1.r_2) obj;
                if (composer2.T(((Integer) obj2).intValue() & 1, (((Integer) obj2).intValue() & 3) != 2)) {
                    // Outer box; its children are the optional thumbnail and the padded column, in
                    // that order.
                    t2.r0_2 boxPolicy = g0.m.d(v1.c_2.e, false);
                    int roundFactor3 = (int) (composer2.T ^ (composer2.T >>> 32));
                    h1.m1_2 localMap3 = composer2.l();
                    v1.r_2 boxModifier = v1.a_2.c(composer2, v1.o_2.b);
                    v2.h_2.l.getClass();
                    v2.f_2 nodeFactory2 = v2.g_2.b;
                    composer2.f0();
                    if (composer2.S) {
                        composer2.k(nodeFactory2);
                    } else {
                        composer2.p0();
                    }
                    h1.s_2.B(v2.g_2.f, composer2, boxPolicy);
                    h1.s_2.B(v2.g_2.e, composer2, localMap3);
                    h1.s_2.p(composer2, Integer.valueOf(roundFactor3), v2.g_2.g);
                    h1.s_2.x(composer2, v2.g_2.h);
                    h1.s_2.B(v2.g_2.d, composer2, boxModifier);
                    // hasTeams is read here for the thumbnail test, and item.hasTeams() is called
                    // again below to choose between score lines and the title.
                    boolean hasTeams = item.hasTeams();
                    String round = item.round;
                    String league = item.league;
                    String thumb = item.thumb;
                    // The thumbnail is drawn only when there are no teams, thumb is non-null and
                    // pb.m.s0(thumb) is false. A thumb value t is requested as t + "/medium".
                    if (hasTeams || thumb == null || pb.m.s0(thumb)) {
                        composer2.c0(-1799953322);
                        composer2.p(false);
                    } else {
                        composer2.c0(-1800260315);
                        x6.p_2.a(thumb.concat("/medium"), null, z1.f_2.a(g0.q_2.b.i(), 0.35f), t2.h_2.a, composer2, 1572912);
                        composer2.p(false);
                    }
                    // Column children are spaced by 10, and the column is padded by 14 on the base
                    // modifier.
                    g0.e_2 spacing = g0.g_2.g(10);
                    v1.r_2 contentPadding = g0.b_2.v(v1.o_2.b, 14);
                    g0.u_2 columnPolicy = g0.s_2.a(spacing, v1.c_2.x, composer2, 6);
                    int roundFactor4 = (int) (composer2.T ^ (composer2.T >>> 32));
                    h1.m1_2 localMap4 = composer2.l();
                    v1.r_2 columnModifier = v1.a_2.c(composer2, contentPadding);
                    composer2.f0();
                    if (composer2.S) {
                        composer2.k(nodeFactory2);
                    } else {
                        composer2.p0();
                    }
                    h1.s_2.B(v2.g_2.f, composer2, columnPolicy);
                    h1.s_2.B(v2.g_2.e, composer2, localMap4);
                    ViewHelpers.applyTwoStates(roundFactor4, composer2, v2.g_2.g, composer2, v2.g_2.h);
                    h1.s_2.B(v2.g_2.d, composer2, columnModifier);
                    // This alignment, v1.c_2.v, is shared by the header, footer and badge rows.
                    v1.i_2 alignment = v1.c_2.v;
                    g0.k1_2 headerPolicy = g0.j1_2.a(g0.g_2.a, alignment, composer2, 48);
                    int roundFactor5 = (int) (composer2.T ^ (composer2.T >>> 32));
                    h1.m1_2 localMap5 = composer2.l();
                    v1.r_2 headerModifier = v1.a_2.c(composer2, v1.o_2.b);
                    composer2.f0();
                    if (composer2.S) {
                        composer2.k(nodeFactory2);
                    } else {
                        composer2.p0();
                    }
                    h1.s_2.B(v2.g_2.f, composer2, headerPolicy);
                    h1.s_2.B(v2.g_2.e, composer2, localMap5);
                    ViewHelpers.applyTwoStates(roundFactor5, composer2, v2.g_2.g, composer2, v2.g_2.h);
                    h1.s_2.B(v2.g_2.d, composer2, headerModifier);
                    // connected takes the league, or "" when it is null. Otherwise a round that is
                    // non-null, not matched by pb.m.s0 and not "0" becomes
                    // HomeContent.matchRoundLabel(item); a round "12" takes that path. A round of
                    // "0" or null falls back to the league or "".
                    String label = league;
                    if (this.connected) {
                        if (label == null) {
                            label = "";
                        }
                    } else if (round != null && !pb.m.s0(round) && !round.equals("0")) {
                        label = HomeContent.matchRoundLabel(item);
                    } else if (label == null) {
                        label = "";
                    }
                    h1.r2 typography = e1.t3_2.a;
                    g3.p0_2 labelStyle = ((e1.s3_2) composer2.j(typography)).o;
                    k3.k_2 labelWeight = k3.k_2.p;
                    long labelColor = AppColors.secondary;
                    if (!(1.0f > 0.0d)) {
                        h0.a_2.a("invalid weight; must be greater than zero");
                    }
                    // The ternary would clamp a weight above Float.MAX_VALUE; with 1.0f the weight
                    // passes unchanged, after the same always-true guard used above.
                    e1.o3_2.b(label, new g0.x0_2(1.0f > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0f, true), labelColor, 0L, labelWeight, null, 0L, null, 0L, 2, false, 1, 0, labelStyle, composer2, 1573248, 24960, 110520);
                    boolean isExpanded = this.expanded;
                    // The status follows the weighted label in the same header row and receives
                    // expanded.
                    HomeContent.matchStatus(item, isExpanded, composer2, 0);
                    // Closes the header row; the score lines or title are direct children of the
                    // padded column.
                    composer2.p(true);
                    // Team cards draw two scoreLine rows, home then away. Null team names become
                    // "", but badges and scores are passed as read.
                    if (item.hasTeams()) {
                        composer2.c0(1840968557);
                        String homeTeam = item.homeTeam;
                        if (homeTeam == null) {
                            homeTeam = "";
                        }
                        HomeContent.scoreLine(homeTeam, item.homeBadge, item.homeScore, item, composer2, 0);
                        String awayTeam = item.awayTeam;
                        if (awayTeam == null) {
                            awayTeam = "";
                        }
                        HomeContent.scoreLine(awayTeam, item.awayBadge, item.awayScore, item, composer2, 0);
                        composer2.p(false);
                    } else {
                        composer2.c0(1841210698);
                        // Without teams the title is drawn instead, in k3.k_2.q weight.
                        String title = item.title;
                        g3.p0_2 titleStyle = ((e1.s3_2) composer2.j(typography)).h;
                        k3.k_2 titleWeight = k3.k_2.q;
                        e1.o3_2.b(title, null, c2.v_2.c, 0L, titleWeight, null, 0L, null, 0L, 2, false, 2, 2, titleStyle, composer2, 1573248, 221568, 77754);
                        composer2.p(false);
                    }
                    g0.k1_2 footerPolicy = g0.j1_2.a(g0.g_2.a, alignment, composer2, 48);
                    int roundFactor6 = (int) (composer2.T ^ (composer2.T >>> 32));
                    h1.m1_2 localMap6 = composer2.l();
                    v1.r_2 footerModifier = v1.a_2.c(composer2, v1.o_2.b);
                    composer2.f0();
                    if (composer2.S) {
                        composer2.k(nodeFactory2);
                    } else {
                        composer2.p0();
                    }
                    h1.s_2.B(v2.g_2.f, composer2, footerPolicy);
                    h1.s_2.B(v2.g_2.e, composer2, localMap6);
                    ViewHelpers.applyTwoStates(roundFactor6, composer2, v2.g_2.g, composer2, v2.g_2.h);
                    h1.s_2.B(v2.g_2.d, composer2, footerModifier);
                    // parts[0] holds the day label only when startMs is set, and parts[1] holds
                    // the venue. The array goes through qa.m.n0, and qa.n_2.o0 joins the result
                    // with "  ·  ". formatDayLabel receives isExpanded and false as its flags.
                    String[] parts = new String[2];
                    Number startMs = item.startMs;
                    parts[0] = startMs != null ? HomeContent.formatDayLabel(startMs.longValue(), isExpanded, false) : null;
                    parts[1] = item.venue;
                    String details = qa.n_2.o0(qa.m.n0(parts), "  ·  ", null, null, null, 62);
                    g3.p0_2 detailsStyle = ((e1.s3_2) composer2.j(typography)).o;
                    // The details text passes c2.v_2.c and 0.55f through c2.v_2.b, and uses the
                    // same weight clamp as the header label.
                    long detailsColor = c2.v_2.b(c2.v_2.c, 0.55f);
                    if (!(1.0f > 0.0d)) {
                        h0.a_2.a("invalid weight; must be greater than zero");
                    }
                    e1.o3_2.b(details, new g0.x0_2(1.0f > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0f, true), detailsColor, 0L, null, null, 0L, null, 0L, 2, false, 1, 0, detailsStyle, composer2, 384, 24960, 110584);
                    // The badge row appears only when hasSavedSignIn is true. It holds an icon
                    // described as On your channels and the text On your TV, both in
                    // AppColors.success, spaced by 4 and padded by 8 through g0.b_2.z.
                    if (this.hasSavedSignIn) {
                        composer2.c0(831171247);
                        g0.e_2 badgeSpacing = g0.g_2.g(4);
                        v1.r_2 badgePadding = g0.b_2.z(v1.o_2.b, 8, 0.0f, 0.0f, 0.0f, 14);
                        g0.k1_2 badgePolicy = g0.j1_2.a(badgeSpacing, alignment, composer2, 54);
                        int roundFactor7 = (int) (composer2.T ^ (composer2.T >>> 32));
                        h1.m1_2 localMap7 = composer2.l();
                        v1.r_2 badgeModifier = v1.a_2.c(composer2, badgePadding);
                        composer2.f0();
                        if (composer2.S) {
                            composer2.k(nodeFactory2);
                        } else {
                            composer2.p0();
                        }
                        h1.s_2.B(v2.g_2.f, composer2, badgePolicy);
                        h1.s_2.B(v2.g_2.e, composer2, localMap7);
                        ViewHelpers.applyTwoStates(roundFactor7, composer2, v2.g_2.g, composer2, v2.g_2.h);
                        h1.s_2.B(v2.g_2.d, composer2, badgeModifier);
                        i2.f_2 badgeIcon = a.b_2.z();
                        long badgeColor = AppColors.success;
                        e1.v0_2.b(badgeIcon, "On your channels", g0.o1_2.k(v1.o_2.b, 14), badgeColor, composer2, 3504, 0);
                        g3.p0_2 badgeStyle = ((e1.s3_2) composer2.j(typography)).o;
                        e1.o3_2.b("On your TV", null, badgeColor, 0L, k3.k_2.q, null, 0L, null, 0L, 0, false, 0, 0, badgeStyle, composer2, 1573254, 0, 131002);
                        // Closes the badge row; the p(false) that follows ends the c0 group opened
                        // for this branch.
                        composer2.p(true);
                        composer2.p(false);
                    } else {
                        composer2.c0(832075269);
                        composer2.p(false);
                    }
                    // These three calls close, in order, the footer row, the padded column and the
                    // outer box.
                    composer2.p(true);
                    composer2.p(true);
                    composer2.p(true);
                } else {
                    composer2.W();
                }
                return unit;
        }
    }
}
