/*
 * Renders one item of a list through a four-argument callback chosen by variant: case 0 a season
 * SelectableChip, case 1 a settings section entry, case 2 a CatchupRow, and any other value a
 * ListRow for a live stream. Each case takes the item at the given index from items and folds the
 * caller's change bits into flags. It then either builds the row or calls composer.W(). Each click
 * handler is read with composer.Q() and rebuilt and passed to composer.m0 only when an input check
 * returns true or the slot holds h1.m.a.
 */
package app.ui2;

import app.core.CatchupProgram;
import app.core.SeasonEpisodes;
import app.theme.AppColors;
import app.ui.CallbackAction;
import app.ui.DispatchLambda;
import app.ui.TvComponentsKt;
import app.ui.home2.CatchupKt;
import app.ui.home2.StreamLoadAction;
import app.viewmodel.SeriesDetailUiState;
import app.viewmodel.SeriesDetailViewModel;
import com.priletia.app.data.LiveStream;

import java.util.List;

public final class ListItemContent implements gb.g_2 {
    public final int variant;
    /**
     * Its type depends on variant: a SeriesDetailViewModel (0), the currently selected
     * SettingsSection (1), an onOpen gb.e_2 (2), or the full List of streams (other).
     */
    public final Object first;
    public final List items;
    /**
     * Its type depends on variant: an h1.x0_2 holding SeriesDetailUiState (0), an onSelect gb.c_2
     * (1), the LiveStream whose programmes are listed (2), or an onPlay gb.c_2 (other).
     */
    public final Object second;

    public ListItemContent(List list, Object obj, Object obj2, int variant) {
        this.variant = variant;
        this.items = list;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        switch (this.variant) {
            case 0: {
                i0.b_2 itemScope = (i0.b_2) obj;
                int index = ((Number) obj2).intValue();
                h1.r_2 composer = (h1.r_2) obj3;
                int changed = ((Number) obj4).intValue();
                SeriesDetailViewModel viewModel = (SeriesDetailViewModel) this.first;
                int flags;
                // When neither bit of mask 6 is set, flags becomes changed OR 4 if
                // composer.f(itemScope) is true, else changed OR 2; for example changed=0 with
                // false gives 2.
                if ((changed & 6) == 0) {
                    flags = (composer.f(itemScope) ? 4 : 2) | changed;
                } else {
                    flags = changed;
                }
                // The index is handled the same way under mask 48: 32 if composer.d(index) is
                // true, else 16, so the example becomes 18.
                if ((changed & 48) == 0) {
                    flags |= composer.d(index) ? 32 : 16;
                }
                boolean selected = true;
                // composer.T gets bit 1 of flags and whether flags & 147 differs from 146, which
                // happens unless bits 2, 16 and 128 are set and bit 1 is clear. With flags=18, 18
                // & 147 = 18, so the second argument is true.
                if (composer.T(flags & 1, (flags & 147) != 146)) {
                    SeasonEpisodes seasonEpisodes = (SeasonEpisodes) this.items.get(index);
                    // Each case opens a group with its own key through composer.c0 and closes it
                    // with composer.p(false) after building the row.
                    composer.c0(1479318007);
                    String name = seasonEpisodes.name;
                    // selected starts true and is cleared unless this season's number equals the
                    // state's selectedSeason, so exactly the matching season's chip is marked.
                    if (seasonEpisodes.number != ((SeriesDetailUiState) ((h1.x0_2) this.second).getValue()).selectedSeason) {
                        selected = false;
                    }
                    // The non-short-circuit | runs both composer.h checks every time.
                    // DispatchLambda(2, viewModel, seasonEpisodes) is rebuilt if either returns
                    // true.
                    boolean inputsChanged = composer.h(viewModel) | composer.h(seasonEpisodes);
                    Object cached = composer.Q();
                    if (inputsChanged || cached == h1.m.a) {
                        cached = new DispatchLambda(2, viewModel, seasonEpisodes);
                        composer.m0(cached);
                    }
                    TvComponentsKt.SelectableChip(name, selected, (gb.a_2) cached, null, null, composer, 0, 24);
                    composer.p(false);
                } else {
                    composer.W();
                }
                return pa.z_2.a;
            }
            case 1: {
                i0.b_2 itemScope = (i0.b_2) obj;
                int index = ((Number) obj2).intValue();
                h1.r_2 composer = (h1.r_2) obj3;
                int changed = ((Number) obj4).intValue();
                gb.c_2 onSelect = (gb.c_2) this.second;
                int flags;
                if ((changed & 6) == 0) {
                    flags = (composer.f(itemScope) ? 4 : 2) | changed;
                } else {
                    flags = changed;
                }
                if ((changed & 48) == 0) {
                    flags |= composer.d(index) ? 32 : 16;
                }
                if (composer.T(flags & 1, (flags & 147) != 146)) {
                    SettingsSection settingsSection = (SettingsSection) this.items.get(index);
                    composer.c0(329478380);
                    // The background is AppColors.accent when this section is the same object as
                    // first, else c2.v_2.c passed through c2.v_2.b with 0.1F. The choice goes
                    // through x.c1.a labelled "chipBg", and field a of the value from getValue()
                    // is used.
                    long background = ((c2.v_2) x.c1.a(settingsSection == (SettingsSection) this.first
                            ? AppColors.accent : c2.v_2.b(c2.v_2.c, 0.1F), null, "chipBg", composer, 384, 10)
                            .getValue()).a;
                    long contentColor = c2.v_2.c;
                    n0.d_2 shape = n0.e_2.a();
                    // The section enters the cache check by its ordinal through composer.d, and
                    // onSelect through composer.f. Either returning true rebuilds
                    // DispatchLambda(5, onSelect, settingsSection).
                    boolean inputsChanged = composer.f(onSelect) | composer.d(settingsSection.ordinal());
                    Object cached = composer.Q();
                    if (inputsChanged || cached == h1.m.a) {
                        cached = new DispatchLambda(5, onSelect, settingsSection);
                        composer.m0(cached);
                    }
                    // The content is e1.i0_2(3, settingsSection) wrapped by p1.j_2.c under key
                    // -1336137609, and contentColor is fixed at c2.v_2.c.
                    e1.e3_2.b((gb.a_2) cached, null, false, shape, background, contentColor, 0.0F, null, null,
                            p1.j_2.c(-1336137609, new e1.i0_2(3, settingsSection), composer), composer, 196608, 966);
                    composer.p(false);
                } else {
                    composer.W();
                }
                return pa.z_2.a;
            }
            case 2: {
                i0.b_2 itemScope = (i0.b_2) obj;
                int index = ((Number) obj2).intValue();
                h1.r_2 composer = (h1.r_2) obj3;
                int changed = ((Number) obj4).intValue();
                LiveStream liveStream = (LiveStream) this.second;
                gb.e_2 onOpen = (gb.e_2) this.first;
                int flags;
                if ((changed & 6) == 0) {
                    flags = (composer.f(itemScope) ? 4 : 2) | changed;
                } else {
                    flags = changed;
                }
                if ((changed & 48) == 0) {
                    flags |= composer.d(index) ? 32 : 16;
                }
                if (composer.T(flags & 1, (flags & 147) != 146)) {
                    CatchupProgram catchupProgram = (CatchupProgram) this.items.get(index);
                    composer.c0(585300286);
                    // All three captured values are checked. CallbackAction(1, onOpen, liveStream,
                    // catchupProgram) pairs the channel from second with this row's programme, so
                    // CatchupRow receives a no-argument handler.
                    boolean inputsChanged = composer.f(onOpen) | composer.h(liveStream) | composer.f(catchupProgram);
                    Object cached = composer.Q();
                    if (inputsChanged || cached == h1.m.a) {
                        cached = new CallbackAction(1, onOpen, liveStream, catchupProgram);
                        composer.m0(cached);
                    }
                    CatchupKt.CatchupRow(catchupProgram, (gb.a_2) cached, composer, 0);
                    composer.p(false);
                } else {
                    composer.W();
                }
                return pa.z_2.a;
            }
            default: {
                // This case casts obj to j0.i_2, unlike the other cases, which cast it to i0.b_2.
                j0.i_2 itemScope = (j0.i_2) obj;
                int index = ((Number) obj2).intValue();
                h1.r_2 composer = (h1.r_2) obj3;
                int changed = ((Number) obj4).intValue();
                gb.c_2 onPlay = (gb.c_2) this.second;
                List streams = (List) this.first;
                int flags;
                if ((changed & 6) == 0) {
                    flags = (composer.f(itemScope) ? 4 : 2) | changed;
                } else {
                    flags = changed;
                }
                if ((changed & 48) == 0) {
                    flags |= composer.d(index) ? 32 : 16;
                }
                if (composer.T(flags & 1, (flags & 147) != 146)) {
                    LiveStream liveStream = (LiveStream) this.items.get(index);
                    composer.c0(891856520);
                    String name = liveStream.getName();
                    String subtitle = liveStream.getSubtitle();
                    // The whole streams list is a cache input, so StreamLoadAction(liveStream,
                    // streams, onPlay, 0) is also rebuilt when the list changes, not only when
                    // this row's stream does.
                    boolean inputsChanged = composer.h(liveStream) | composer.h(streams) | composer.f(onPlay);
                    Object cached = composer.Q();
                    if (inputsChanged || cached == h1.m.a) {
                        cached = new StreamLoadAction(liveStream, streams, onPlay, 0);
                        composer.m0(cached);
                    }
                    TvComponentsKt.ListRow(name, subtitle, (gb.a_2) cached, g0.o1_2.c(v1.o_2.b, 1.0F), null, 0L,
                            composer, 3072, 48);
                    composer.p(false);
                } else {
                    composer.W();
                }
                return pa.z_2.a;
            }
        }
    }
}
