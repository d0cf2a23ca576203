package app.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Client-side proxy for an AIDL-style interface. */
public final class BinderProxy implements BinderInterface, IInterface {

	public final IBinder remote;

	public BinderProxy(final IBinder remote) {
		this.remote = remote;
	}

	@Override
	public final IBinder asBinder() {
		return this.remote;
	}

	/** Performs a transaction; the input parcel is always recycled, the reply only on a failure. */
	public final Parcel transactRaw(final Parcel input,
									final int code) throws RemoteException {

		final Parcel output = Parcel.obtain();

		try {
			this.remote.transact(code, input, output, 0);
			// readException rethrows an exception written by the remote side. When that is a
			// RuntimeException, the reply is recycled first.
			output.readException();
		} catch(RuntimeException | RemoteException exception) {
			output.recycle();
			throw exception;
		} finally {
			input.recycle();
		}

		// On success the caller owns the reply and must recycle it.
		return output;
	}
}
