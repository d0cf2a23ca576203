/*
 * Coroutine body that reports category ids to onSelect: if filterState holds an id, only that id
 * is passed; if it holds null, the id of every entry in categories is passed. create copies the
 * captured callback, list and state into a new instance tied to the given completion. invoke
 * builds that copy and runs its invokeSuspend. Both variant values follow the same path.
 */
package app.ui.home2;

import com.priletia.app.data.XtreamCategory;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

public final class CategoryListCollector extends wa.i_2 implements gb.e_2 {
    /**
     * Only 0 and "anything else" are told apart: create keeps 0 as 0 and maps every other value to
     * 1, and both branches of invokeSuspend do the same work.
     */
    public final int variant;
    public final gb.c_2 onSelect;
    /**
     * Read as XtreamCategory entries only when filterState holds null.
     */
    public final List categories;
    public final h1.x0_2 filterState;

    public CategoryListCollector(gb.c_2 onSelect, List categories, h1.x0_2 filterState, ua.d_2 completion, int variant) {
        super(2, completion);
        this.variant = variant;
        this.onSelect = onSelect;
        this.categories = categories;
        this.filterState = filterState;
    }

    @Override
    public final ua.d_2 create(Object value, ua.d_2 completion) {
        switch (variant) {
            case 0:
                return new CategoryListCollector(onSelect, categories, filterState, completion, 0);
            default:
                return new CategoryListCollector(onSelect, categories, filterState, completion, 1);
        }
    }

    @Override
    public final Object invoke(Object value, Object value1) {
        int variant = this.variant;
        CoroutineScope scope = (CoroutineScope) value;
        ua.d_2 completion = (ua.d_2) value1;
        switch (variant) {
            case 0:
                return ((CategoryListCollector) create(scope, completion)).invokeSuspend(pa.z_2.a);
            default:
                return ((CategoryListCollector) create(scope, completion)).invokeSuspend(pa.z_2.a);
        }
    }

    @Override
    public final Object invokeSuspend(Object output) {
        int variant = this.variant;
        pa.z_2 unit = pa.z_2.a;
        Iterable cats = this.categories;
        h1.q2_2 selectedRef = this.filterState;
        gb.c_2 callback = this.onSelect;
        switch (variant) {
            case 0:
                va.a_2 cs = va.a_2.COROUTINE_SUSPENDED;
                g7.g_2.L(output);
                // with no selected category, every category is handed on
                String selectedId = (String) selectedRef.getValue();
                // A non-null id is passed on as it is, even one that matches no entry in
                // categories, and the list is not read at all.
                if (selectedId != null) {
                    callback.invoke(selectedId);
                } else {
                    // Example: with categories A, B and C and no selection, onSelect runs three
                    // times, once per id, in list order; an empty list gives no calls.
                    for (XtreamCategory cat : (Iterable<XtreamCategory>) cats) {
                        callback.invoke(cat.getCategoryId());
                    }
                }
                return unit;
            default:
                va.a_2 cs2 = va.a_2.COROUTINE_SUSPENDED;
                g7.g_2.L(output);
                String selectedId2 = (String) selectedRef.getValue();
                if (selectedId2 != null) {
                    callback.invoke(selectedId2);
                } else {
                    for (XtreamCategory cat2 : (Iterable<XtreamCategory>) cats) {
                        callback.invoke(cat2.getCategoryId());
                    }
                }
                return unit;
        }
    }
}
