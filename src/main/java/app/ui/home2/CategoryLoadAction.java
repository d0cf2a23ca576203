/*
 * Category action: when clearFirst is set, it writes null to resetState and the category id to
 * valueState; otherwise it passes the id to onLoaded. Both variant values behave the same.
 */
package app.ui.home2;

import com.priletia.app.data.XtreamCategory;

import java.text.SimpleDateFormat;

public final class CategoryLoadAction implements gb.a_2 {
    public final int variant;
    /**
     * When true, the two state writes replace the callback entirely, and onLoaded is not called.
     */
    public final boolean clearFirst;
    public final XtreamCategory category;
    public final gb.c_2 onLoaded;
    public final h1.x0_2 resetState;
    public final h1.x0_2 valueState;

    public CategoryLoadAction(boolean clearFirst, XtreamCategory category, gb.c_2 onLoaded, h1.x0_2 resetState, h1.x0_2 valueState, int variant) {
        this.variant = variant;
        this.clearFirst = clearFirst;
        this.category = category;
        this.onLoaded = onLoaded;
        this.resetState = resetState;
        this.valueState = valueState;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        pa.z_2 unit = pa.z_2.a;
        gb.c_2 callback = this.onLoaded;
        h1.x0_2 focused = this.valueState;
        h1.x0_2 reset = this.resetState;
        boolean shouldClear = this.clearFirst;
        XtreamCategory category = this.category;
        switch (variant) {
            case 0:
                if (shouldClear) {
                    SimpleDateFormat fmt = app.ui.home2.TvGuideKt.timeFormat12h;
                    // Example: category id "12" with clearFirst true leaves resetState holding
                    // null and valueState holding "12", and no callback runs.
                    reset.setValue(null);
                    focused.setValue(category.getCategoryId());
                } else {
                    // With clearFirst false, neither state object is touched; only onLoaded
                    // receives the id.
                    callback.invoke(category.getCategoryId());
                }
                return unit;
            default:
                if (shouldClear) {
                    SimpleDateFormat fmt2 = app.ui.home2.LiveTvComposables.timeFormat12h;
                    reset.setValue(null);
                    focused.setValue(category.getCategoryId());
                } else {
                    callback.invoke(category.getCategoryId());
                }
                return unit;
        }
    }
}
