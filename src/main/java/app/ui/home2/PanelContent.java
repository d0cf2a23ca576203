/*
 * Composable lambda that holds the arguments for GuideScreen.homeScreen and replays them with the
 * current composer when invoked.
 */
package app.ui.home2;

public final class PanelContent implements gb.e_2 {
    public final boolean enabled;
    public final gb.a_2 onFirst;
    public final gb.a_2 onSecond;
    public final gb.a_2 onThird;
    public final v1.r_2 modifier;
    public final gb.a_2 onFourth;
    public final gb.a_2 onFifth;
    public final p1.e_2 slot;
    public final int startIndex;
    public final int count;

    /**
     * Both trailing ints are stored. n becomes startIndex, which feeds the flag word, and n2
     * becomes count, which is passed through as the last argument.
     */
    public PanelContent(boolean bl, gb.a_2 function0, gb.a_2 function02, gb.a_2 function03, v1.r_2 modifier, gb.a_2 function04, gb.a_2 function05, p1.e_2 slot, int n, int n2) {
        this.enabled = bl;
        this.onFirst = function0;
        this.onSecond = function02;
        this.onThird = function03;
        this.modifier = modifier;
        this.onFourth = function04;
        this.onFifth = function05;
        this.slot = slot;
        this.startIndex = n;
        this.count = n2;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        h1.r_2 composer = (h1.r_2) p0;
        ((Integer) p1).getClass();
        boolean enabled2 = this.enabled;
        gb.a_2 function0 = this.onFirst;
        gb.a_2 function02 = this.onSecond;
        gb.a_2 function03 = this.onThird;
        v1.r_2 modifier2 = this.modifier;
        gb.a_2 function04 = this.onFourth;
        gb.a_2 function05 = this.onFifth;
        p1.e_2 slot2 = this.slot;
        // Setting the low bit before h1.s_2.D turns a startIndex of 6 into 7, while 7 stays 7. The
        // Integer argument from the caller is ignored.
        int i = h1.s_2.D(this.startIndex | 1);
        GuideScreen.homeScreen(enabled2, function0, function02, function03, modifier2, function04, function05, slot2, composer, i, this.count);
        return pa.z_2.a;
    }
}
