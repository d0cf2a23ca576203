/*
 * Holds the resume state of ConnectivityStore.refreshPinStatus. When resumed, it stores the
 * incoming value in result, sets the top bit of resultFlags and calls refreshPinStatus again with
 * itself as the continuation.
 */
package app.connectivity;

import coroutines.Continuation;
import coroutines.internal.ContinuationImpl;

import kotlinx.coroutines.flow.MutableStateFlow;

/** Continuation frame of {@link ConnectivityStore#refreshPinStatus}. */
public final class FlowFrame extends ContinuationImpl {

	public Object result;

	public int resultFlags;

	public FlowFrame(Continuation continuation) {

		super(continuation);
	}

	@Override
	public final Object invokeSuspend(final Object input) {

		this.result = input;

		this.resultFlags |= 0x80000000;

		MutableStateFlow stateFlow =
			ConnectivityStore.stateFlow;
		return ConnectivityStore.refreshPinStatus(this);
	}
}
