/*
 * A stateless pointer input handler, shared through INSTANCE, that passes the pointer scope and an
 * f1.c_2 built from 3 to c0.c3_2.d.
 */
package app.ui;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class TapGestureHandler implements PointerInputEventHandler {
    public static final TapGestureHandler INSTANCE = new TapGestureHandler();

    @Override
    public final Object invoke(p2.z_2 pointerScope, ua.d_2 continuation) {
        Object detectTaps = c0.c3_2.d(pointerScope, new f1.c_2(3), continuation);
        // A suspended result is passed up unchanged; any other result completes with pa.z_2.a.
        return detectTaps == va.a_2.COROUTINE_SUSPENDED ? detectTaps : pa.z_2.a;
    }
}
