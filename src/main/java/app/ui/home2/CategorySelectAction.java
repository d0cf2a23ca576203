/*
 * Action that stores the whole XtreamCategory object, not its id, in selectedState each time it
 * runs. Both variant values do the same, and both return pa.z_2.a.
 */
package app.ui.home2;

import com.priletia.app.data.XtreamCategory;

import java.text.SimpleDateFormat;

public final class CategorySelectAction implements gb.a_2 {
    public final int variant;
    public final XtreamCategory category;
    /**
     * Receives the captured category on every call, so repeated calls write the same object again.
     */
    public final h1.x0_2 selectedState;

    public CategorySelectAction(XtreamCategory category, h1.x0_2 selectedState, int variant) {
        this.variant = variant;
        this.category = category;
        this.selectedState = selectedState;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        pa.z_2 unit = pa.z_2.a;
        XtreamCategory category = this.category;
        h1.x0_2 state = this.selectedState;
        switch (variant) {
            case 0:
                SimpleDateFormat fmt = app.ui.home2.TvGuideKt.timeFormat12h;
                state.setValue(category);
                return unit;
            default:
                SimpleDateFormat fmt2 = app.ui.home2.LiveTvComposables.timeFormat12h;
                state.setValue(category);
                return unit;
        }
    }
}
