/*
 * Deferred action with two modes chosen by the constructor. Mode 0 stores the inverse of checked
 * for a key in LibraryStore through setWatched, with a null middle argument. Mode 1 passes the
 * inverse of checked to a callback and then runs a follow-up action.
 */
package app.ui2;

import app.core.LibraryStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionRunner implements Function0 {
    public final boolean checked;

    /**
     * Holds a LibraryStore in mode 0 and a Function1 in mode 1, so the casts in invoke depend on
     * mode.
     */
    public final Object receiver;

    /**
     * Holds a String key in mode 0 and a Function0 in mode 1.
     */
    public final Object payload;

    public final int mode;

    public ActionRunner(LibraryStore libraryStore, String key, boolean checked) {
        this.mode = 0;
        this.receiver = libraryStore;
        this.payload = key;
        this.checked = checked;
    }

    public ActionRunner(Function1 function1, boolean checked, Function0 function0) {
        this.mode = 1;
        this.receiver = function1;
        this.checked = checked;
        this.payload = function0;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                ((LibraryStore) this.receiver).setWatched((String) this.payload, null, !this.checked);
                return Unit.INSTANCE;
            default:
                ((Function1) this.receiver).invoke(Boolean.valueOf(!this.checked));
                ((Function0) this.payload).invoke();
                return Unit.INSTANCE;
        }
    }
}
