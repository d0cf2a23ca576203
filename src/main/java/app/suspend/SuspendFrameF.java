/*
 * Carries a SourceFlow for SuspendMachine.runFlow between suspensions. When resumed, it stores the
 * incoming value, sets the top bit of resultFlags and calls runFlow on the owner with null and
 * this frame.
 */
package app.suspend;

import coroutines.internal.ContinuationImpl;

/** Continuation frame of {@link SuspendMachine#runFlow}. */
public final class SuspendFrameF extends ContinuationImpl {

	public int resultFlags;

	public Object result;

	public SourceFlow source;

	public final SuspendMachine owner;

	public SuspendFrameF(final SuspendMachine owner, ContinuationImpl continuation) {

		super(continuation);

		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(final Object input) {

		this.result = input;

		this.resultFlags |= 0x80000000;

		return this.owner.runFlow(null, this);
	}
}
