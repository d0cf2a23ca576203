/*
 * Extends y0_2 and overrides d with an empty body, so that hook does nothing here.
 */
package lifecycle;

import androidx.lifecycle.y0_2;

public final class StateHolderViewModel extends y0_2 {
    @Override
    public final void d() {
    }
}
