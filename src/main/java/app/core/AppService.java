package app.core;

import android.content.Context;
import kotlin.jvm.functions.Function1;

public final class AppService extends LockController {

    /**
     * Adds no behaviour; everything comes from LockController with these two arguments.
     */
    public AppService(Context context, Function1<? super String, String> accessibilityEventReceiver) {
        super(context, accessibilityEventReceiver);
    }
}
