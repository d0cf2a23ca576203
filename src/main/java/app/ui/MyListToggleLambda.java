/*
 * Dispatches on kind to one of four composables, reading four Object-typed slots whose types
 * depend on the kind. The ZoneEntry constructor fixes kind 2 and the LibraryStore constructor
 * fixes kind 1. The general constructor takes its kind from the caller and feeds kind 0
 * (AspectRatioOption) or any other value (ControlBar). Kind 1 builds a My List toggle button whose
 * action is rebuilt only when its inputs change; the other kinds pass their values straight on.
 */
package app.ui;

import app.core.LibraryStore;
import app.core.TimeshiftSnapshot;
import com.priletia.app.data.LiveStream;

public final class MyListToggleLambda implements gb.e_2 {
    public final int kind;
    /**
     * Object-typed so that one field serves every kind; each branch casts it, so a value of the
     * wrong type for the kind fails with ClassCastException at invoke.
     */
    public final Object item;
    public final Object name;
    /**
     * In kind 1 it picks the button label; the other kinds pass it through.
     */
    public final boolean selected;
    public final pa.e_2 callback;
    public final Object data;

    public MyListToggleLambda(ZoneEntry item, String name, boolean selected, gb.a_2 callback, v1.r_2 data, int unused) {
        this.kind = 2;
        this.item = item;
        this.name = name;
        this.selected = selected;
        this.callback = callback;
        this.data = data;
    }

    /**
     * Kind 0 needs String name and item and a gb.a_2 callback; any other kind given here needs a
     * TimeshiftSnapshot, a PlayerControlState and a gb.c_2 in those slots. The int named unused is
     * not stored.
     */
    public MyListToggleLambda(Object name, Object item, boolean flag, pa.e_2 onClick, v1.r_2 data, int unused, int kind) {
        this.kind = kind;
        this.name = name;
        this.item = item;
        this.selected = flag;
        this.callback = onClick;
        this.data = data;
    }

    public MyListToggleLambda(boolean selected, LibraryStore item, String name, LiveStream data, gb.a_2 callback) {
        this.kind = 1;
        this.selected = selected;
        this.item = item;
        this.name = name;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.kind) {
            case 0: {
                String n = (String) this.name;
                String p = (String) this.item;
                gb.a_2 onClick = (gb.a_2) this.callback;
                v1.r_2 q = (v1.r_2) this.data;
                h1.r_2 composer = (h1.r_2) composerObject;
                ((Integer) changedObject).getClass();
                // The caller's changed value is only type-checked; the constant 1 passed to D is
                // used instead.
                int i = h1.s_2.D(1);
                AspectRatioPickerKt.AspectRatioOption(n, p, selected, onClick, q, composer, i);
                break;
            }
            case 1: {
                LibraryStore p = (LibraryStore) this.item;
                String n = (String) this.name;
                LiveStream q = (LiveStream) this.data;
                gb.a_2 onClick = (gb.a_2) this.callback;
                h1.r_2 composer = (h1.r_2) composerObject;
                int intValue = (Integer) changedObject;
                if (composer.T(intValue & 1, (intValue & 3) != 2)) {
                    // true gives "Remove from My List" and false gives "Add to My List".
                    String s = selected ? "Remove from My List" : "Add to My List";
                    // p and q are checked through h and n and onClick through f. Any reported
                    // change, or h1.m.a from Q, creates a new ActionThunk with last argument 0 and
                    // passes it to m0.
                    boolean inputsChanged = composer.h(p) | composer.f(n) | composer.h(q) | composer.f(onClick);
                    Object remembered = composer.Q();
                    if (inputsChanged || remembered == h1.m.a) {
                        ActionThunk thunk = new ActionThunk(p, n, q, onClick, 0);
                        composer.m0(thunk);
                        remembered = thunk;
                    }
                    TvComponentsKt.ActionButton(s, (gb.a_2) remembered, null, true, composer, 3072, 4);
                } else {
                    composer.W();
                }
                return pa.z_2.a;
            }
            case 2: {
                ZoneEntry p = (ZoneEntry) this.item;
                String n = (String) this.name;
                gb.a_2 onClick = (gb.a_2) this.callback;
                v1.r_2 q = (v1.r_2) this.data;
                h1.r_2 composer = (h1.r_2) composerObject;
                ((Integer) changedObject).getClass();
                int i = h1.s_2.D(1);
                ZoneOptionKt.ZoneOption(p, n, selected, onClick, q, composer, i);
                break;
            }
            default: {
                TimeshiftSnapshot n = (TimeshiftSnapshot) this.name;
                PlayerControlState p = (PlayerControlState) this.item;
                gb.c_2 onChange = (gb.c_2) this.callback;
                v1.r_2 q = (v1.r_2) this.data;
                h1.r_2 composer = (h1.r_2) composerObject;
                ((Integer) changedObject).getClass();
                // 24577 is passed to D here, unlike the 1 used by kinds 0 and 2.
                int i = h1.s_2.D(24577);
                PlayerControlsKt.ControlBar(n, p, selected, onChange, q, composer, i);
                break;
            }
        }
        // Kinds 0 and 2 and the default break out of the switch to return here; kind 1 returns
        // inside its own case.
        return pa.z_2.a;
    }
}
