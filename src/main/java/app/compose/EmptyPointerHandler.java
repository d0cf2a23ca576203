/*
 * A shared pointer-input handler that returns Unit at once without reading any pointer events.
 */
package app.compose;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import coroutines.Continuation;
import lang.Unit;
import pointer.PointerScope;

public final class EmptyPointerHandler implements PointerInputEventHandler {
    public static final EmptyPointerHandler INSTANCE = new EmptyPointerHandler();

    @Override
    public final Object invoke(PointerScope scope, Continuation continuation) {
        return Unit.INSTANCE;
    }
}
