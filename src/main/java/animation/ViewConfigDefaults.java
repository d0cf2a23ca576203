/*
 * Reads Android's scroll friction once, when the class is initialised.
 */
package animation;

import android.view.ViewConfiguration;

public abstract class ViewConfigDefaults {
    public static final float scrollFriction = ViewConfiguration.getScrollFriction();
}
