/*
 * Captures the arguments of one of three composable calls and replays that call when invoked with
 * a Composer and an Integer, so the same screen element can be drawn again with its original
 * inputs. The constructor used fixes caseIndex, and invoke switches on it to call ToggleRow,
 * actionButton or InstructionPanel. argument and callbackAction are typed Object because each case
 * stores a different type there and casts it back before the call.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import text.AnnotatedText;
import ui.Item;

public final class BoundCallAction implements Function2 {
  public final int caseIndex;
  public final int flags;
  public final Object argument;
  public final String label;
  public final Object callbackAction;
  public final boolean enabled;

  /**
   * Selects case 2, the InstructionPanel call; item and annotatedText are stored in argument and
   * callbackAction, and i becomes flags, which that case passes as the panel's first argument.
   */
  public BoundCallAction(int i, Item item, String str,
      AnnotatedText annotatedText,
      boolean z, int i2) {
    this.caseIndex = 2;
    this.flags = i;
    this.argument = item;
    this.label = str;
    this.callbackAction = annotatedText;
    this.enabled = z;
  }

  @Override // kotlin.jvm.functions.Function2
  public final Object invoke(Object obj, Object obj2) {
    int changed;
    switch (caseIndex) {
      case 0:
        String str = (String) argument;
        Function1 function1 = (Function1) callbackAction;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // ORs in the low bit before updateChangedFlags converts the captured flags; for example,
        // flags 6 is passed on as 7.
        changed = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        ActivationScreens.ToggleRow(label, str, enabled, function1, composer, changed);
        break;
      case 1:
        Item item = (Item) argument;
        Function0 function0 = (Function0) callbackAction;
        Composer composer2 = (Composer) obj;
        ((Integer) obj2).getClass();
        changed = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        ActivationScreens.actionButton(label, item, function0, enabled, composer2, changed);
        break;
      default:
        Item item2 = (Item) argument;
        AnnotatedText annotatedText = (AnnotatedText) callbackAction;
        Composer composer3 = (Composer) obj;
        ((Integer) obj2).getClass();
        // In this case flags is passed to the panel as data, so the changed value comes from a
        // fixed constant instead of from flags.
        changed = RecomposeScopeImplKt.updateChangedFlags(391);
        ActivationScreens2.InstructionPanel(flags, item2, label, annotatedText, enabled, composer3, changed);
        break;
    }
    return Unit.INSTANCE;
  }

  /**
   * Selects case 1, the actionButton call, with a Function0 as the callback.
   */
  public BoundCallAction(String str, Item item, Function0 function0, boolean z, int i) {
    this.caseIndex = 1;
    this.label = str;
    this.argument = item;
    this.callbackAction = function0;
    this.enabled = z;
    this.flags = i;
  }

  /**
   * Selects case 0, the ToggleRow call; str2 is its second text argument and function1 is passed
   * on as its callback.
   */
  public BoundCallAction(String str, String str2, boolean z, Function1 function1, int i) {
    this.caseIndex = 0;
    this.label = str;
    this.argument = str2;
    this.enabled = z;
    this.callbackAction = function1;
    this.flags = i;
  }
}
