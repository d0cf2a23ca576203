package app.core;

import android.content.Context;
import app.work.ReceiverAction;

public final class AppService extends LockController {

    /**
     * Adds no behaviour; everything comes from LockController with these two arguments.
     */
    public AppService(Context context, ReceiverAction accessibilityEventReceiver) {
        super(context, accessibilityEventReceiver);
    }
}
