package app.binder;

import android.os.Binder;
import android.os.IInterface;

/** Server-side stub base for an AIDL-style interface. */
public abstract class BinderStub extends Binder
	implements BinderInterface, IInterface {

	/**
	 * A zero transact flag requests a blocking call that waits for the reply.
	 */
	public static final int FLAGS = 0;
}
