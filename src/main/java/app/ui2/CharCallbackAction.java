/*
 * Adapts a one-argument callback to a no-argument action: each invoke boxes the stored char and
 * passes it to the callback.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CharCallbackAction implements Function0 {
  public final Function1 callback;
  public final char character;

  public CharCallbackAction(Function1 function1, char c) {
    this.callback = function1;
    this.character = c;
  }

  @Override
  public final Object invoke() {
    Character c = Character.valueOf(this.character);
    this.callback.invoke(c);
    return Unit.INSTANCE;
  }
}
