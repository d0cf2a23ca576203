/*
 * A no-argument action that passes the opposite of the captured flag to the callback, so a toggle
 * reports its new value.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NegatedToggleAction implements Function0 {
  public final int caseIndex;
  public final Function1 callback;
  public final boolean flag;

  public NegatedToggleAction(
      Function1 callback,
      boolean flag, int i) {
    this.caseIndex = i;
    this.callback = callback;
    this.flag = flag;
  }

  @Override
  public final Object invoke() {
    // Both branches do the same thing, and flag is fixed at construction, so repeated invokes send
    // the same value.
    switch (caseIndex) {
      case 0:
        Boolean notFlag = !flag;
        callback.invoke(notFlag);
        break;
      default:
        Boolean notFlag1 = !flag;
        callback.invoke(notFlag1);
        break;
    }
    return Unit.INSTANCE;
  }
}
