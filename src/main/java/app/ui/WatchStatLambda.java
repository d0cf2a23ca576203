/*
 * Replays one of three calls, and the meaning of its fields depends on kind. Kind 0 forwards a
 * WatchStat with its click callback and modifier to ProfileScreens.WatchStatItem. Kind 1 forwards
 * a ContentEntry with two strings to DetailWidgets.EntryRow. Kind 2 passes w2.j1_2.s.a(provided)
 * to h1.s_2.a along with a ProvidedContentLambda. subject, extra and detail are typed Object so
 * each constructor can store its own arguments there, and invoke casts them back for its kind.
 */
package app.ui;

import app.detail.DetailWidgets;
import app.model.ContentEntry;
import com.priletia.app.data.WatchStat;

// Composable bodies around watch statistics and entries; kind selects the body.
public final class WatchStatLambda implements gb.e_2 {
    public final int kind;
    public final Object subject;
    public final boolean enabled;
    public final long value;
    /**
     * extra holds onClick for kind 0, the first string for kind 1 and the z0.k_2 state for kind 2.
     * detail holds the modifier for kinds 0 and 2 and the second string for kind 1.
     */
    public final Object extra;
    public final Object detail;

    public WatchStatLambda(WatchStat stat, boolean enabled, long value, gb.a_2 onClick, v1.r_2 modifier, int changed) {
        kind = 0;
        this.subject = stat;
        this.enabled = enabled;
        this.value = value;
        this.extra = onClick;
        this.detail = modifier;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0: {
                WatchStat stat = (WatchStat) this.subject;
                gb.a_2 onClick = (gb.a_2) this.extra;
                v1.r_2 modifier = (v1.r_2) this.detail;
                h1.r_2 composer = (h1.r_2) composerArg;
                // Kinds 0 and 1 build flags from h1.s_2.D(1) and do not read changedArg.
                int flags = h1.s_2.D(1);
                ProfileScreens.WatchStatItem(stat, enabled, value, onClick, modifier, composer, flags);
                break;
            }
            case 1: {
                ContentEntry entry = (ContentEntry) this.subject;
                String first = (String) this.extra;
                String second = (String) this.detail;
                h1.r_2 composer = (h1.r_2) composerArg;
                int flags = h1.s_2.D(1);
                DetailWidgets.EntryRow(entry, first, second, value, enabled, composer, flags);
                break;
            }
            default: {
                w2.m2_2 provided = (w2.m2_2) this.subject;
                v1.r_2 modifier = (v1.r_2) this.detail;
                z0.k_2 state = (z0.k_2) this.extra;
                h1.r_2 composer = (h1.r_2) composerArg;
                int changed = (Integer) changedArg;
                // Kind 2 checks the changed flags first and calls only W() when T returns false.
                if (composer.T(changed & 1, (changed & 3) != 2)) {
                    // h1.s_2.a receives w2.j1_2.s.a(provided) and a ProvidedContentLambda that
                    // carries value, enabled, modifier and state, registered through p1.j_2.c
                    // under key 1260045569.
                    h1.s_2.a(w2.j1_2.s.a(provided),
                            p1.j_2.c(1260045569, new ProvidedContentLambda(value, enabled, modifier, state), composer),
                            composer, 56);
                } else {
                    composer.W();
                }
                return pa.z_2.a;
            }
        }
        return pa.z_2.a;
    }

    /**
     * The changed argument is not stored; first goes to extra and second goes to detail, where
     * case 1 reads them back.
     */
    public WatchStatLambda(ContentEntry entry, String first, String second, long value, boolean enabled, int changed) {
        kind = 1;
        this.subject = entry;
        this.extra = first;
        this.detail = second;
        this.value = value;
        this.enabled = enabled;
    }

    public WatchStatLambda(w2.m2_2 provided, long value, boolean enabled, v1.r_2 modifier, z0.k_2 state) {
        kind = 2;
        this.subject = provided;
        this.value = value;
        this.enabled = enabled;
        this.detail = modifier;
        this.extra = state;
    }
}
