/*
 * Holds a Context plus an initialization flag and three atomic references for network, battery and
 * session state, each starting at UNKNOWN. The atomic wrappers let any thread read or replace a
 * value without locking.
 */
package app.net.state;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class NetworkStateHolder {
    /**
     * Starts false; because it is an AtomicBoolean, compareAndSet can let exactly one caller move
     * it to true.
     */
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public final AtomicReference networkState = new AtomicReference<>(NetworkState.UNKNOWN);
    public final AtomicReference batteryState = new AtomicReference<>(BatteryState.UNKNOWN);
    public final AtomicReference sessionState = new AtomicReference<>(SessionState.UNKNOWN);
    public final Context context;

    public NetworkStateHolder(Context context) {
        this.context = context;
    }
}
