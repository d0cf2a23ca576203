/*
 * Supplies an object on demand: mode 0 creates a CallbackHolder and adds it to the owner's
 * callback registry before returning it, while other modes return a new TabStyle built around the
 * owner.
 */
package app.lifecycle;

import callbacks.CallbackHolder;
import functions.Function0;

public final class ComponentFactory implements Function0 {

    public final TaskQueue owner;
    public final int i;

    public ComponentFactory(TaskQueue fragment, int i) {
        this.i = i;
        this.owner = fragment;
    }

    @Override
    public final Object invoke() {
        switch (i) {
            case 0:
                CallbackHolder result = new CallbackHolder();
                owner.callbackRegistry().add(result);
                return result;
            default:
                return new TabStyle(new androidx.core.app.a_2(10, owner));
        }
    }
}
