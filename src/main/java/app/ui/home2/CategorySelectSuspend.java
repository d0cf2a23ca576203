/*
 * Coroutine body that forwards a category name to onSelect unless the name is null or equals the
 * reserved list id. create makes a copy bound to the new completion, and invoke runs that copy's
 * invokeSuspend, so each launch works on a fresh instance. Both variant values take the same path.
 */
package app.ui.home2;

import kotlinx.coroutines.CoroutineScope;

public final class CategorySelectSuspend extends wa.i_2 implements gb.e_2 {
    public final int variant;
    public final gb.c_2 onSelect;
    /**
     * May be null; a null name ends the body without calling onSelect.
     */
    public final String categoryName;

    public CategorySelectSuspend(String categoryName, int variant, gb.c_2 onSelect, ua.d_2 completion) {
        super(2, completion);
        this.variant = variant;
        this.categoryName = categoryName;
        this.onSelect = onSelect;
    }

    @Override
    public final ua.d_2 create(Object value, ua.d_2 completion) {
        switch (variant) {
            case 0:
                return new CategorySelectSuspend(categoryName, 0, onSelect, completion);
            default:
                return new CategorySelectSuspend(categoryName, 1, onSelect, completion);
        }
    }

    @Override
    public final Object invoke(Object value, Object value1) {
        int variant = this.variant;
        CoroutineScope scope = (CoroutineScope) value;
        ua.d_2 completion = (ua.d_2) value1;
        switch (variant) {
            case 0:
                return ((CategorySelectSuspend) create(scope, completion)).invokeSuspend(pa.z_2.a);
            default:
                return ((CategorySelectSuspend) create(scope, completion)).invokeSuspend(pa.z_2.a);
        }
    }

    @Override
    public final Object invokeSuspend(Object output) {
        int variant = this.variant;
        pa.z_2 unit = pa.z_2.a;
        gb.c_2 callback = this.onSelect;
        // target stays null unless the name passes the check below, so it also acts as the flag
        // for whether onSelect runs.
        String target = null;
        String category = this.categoryName;
        switch (variant) {
            case 0:
                va.a_2 cs = va.a_2.COROUTINE_SUSPENDED;
                g7.g_2.L(output);
                // the "my list" pseudo-category is never passed on
                if (category != null) {
                    // Example: "Drama" sets target, and onSelect receives "Drama" once; the
                    // reserved id leaves target null, and no call is made. The comparison is exact
                    // and case-sensitive, as String.equals is.
                    if (!category.equals("__supaflix_my_list__")) {
                        target = category;
                    }
                    if (target != null) {
                        callback.invoke(target);
                    }
                }
                return unit;
            default:
                va.a_2 cs2 = va.a_2.COROUTINE_SUSPENDED;
                g7.g_2.L(output);
                if (category != null) {
                    if (!category.equals("__supaflix_my_list__")) {
                        target = category;
                    }
                    if (target != null) {
                        callback.invoke(target);
                    }
                }
                return unit;
        }
    }
}
