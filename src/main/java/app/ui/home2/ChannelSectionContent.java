/*
 * Composable lambda that renders one home-screen channel section by passing its captured UI state
 * and two callbacks to HomeContent; the stored mode picks which HomeContent function receives
 * them.
 */
package app.ui.home2;

import app.viewmodel.MainUiState;

public final class ChannelSectionContent implements gb.e_2 {
    public final int mode;
    public final MainUiState state;
    public final gb.c_2 onSelect;
    public final gb.c_2 onDetail;

    public ChannelSectionContent(MainUiState mainUiState, gb.c_2 c_22, gb.c_2 c_23, int n, int mode) {
        this.mode = mode;
        this.state = mainUiState;
        this.onSelect = c_22;
        this.onDetail = c_23;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        int mode = this.mode;
        h1.r_2 composer = (h1.r_2) p0;
        ((Integer) p1).getClass();
        // Modes 0 and 1 go to letterBadge. Mode 2 and every other value go to liveSection, so an
        // unknown mode still renders the live section.
        switch (mode) {
            default: {
                int n2 = h1.s_2.D(1);
                HomeContent.liveSection(this.state, this.onSelect, this.onDetail, composer, n2);
                break;
            }
            case 2: {
                int n3 = h1.s_2.D(1);
                HomeContent.liveSection(this.state, this.onSelect, this.onDetail, composer, n3);
                break;
            }
            case 0: {
                int n4 = h1.s_2.D(1);
                HomeContent.letterBadge(this.state, this.onSelect, this.onDetail, composer, n4);
                break;
            }
            case 1: {
                int n5 = h1.s_2.D(1);
                HomeContent.letterBadge(this.state, this.onSelect, this.onDetail, composer, n5);
            }
        }
        return pa.z_2.a;
    }
}
