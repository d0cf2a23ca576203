/*
 * Carries state for SourceFlow.collectSource between suspensions; source is fixed at construction,
 * while owner can be set later. When resumed, it stores the incoming value, sets the top bit of
 * resultFlags and calls collectSource with this frame.
 */
package app.suspend;

import coroutines.internal.ContinuationImpl;

/** Continuation frame of {@link SourceFlow#collectSource}. */
public final class SuspendFrameI extends ContinuationImpl {

	public int resultFlags;

	public Object result;

	public SuspendMachine owner;

	public final SourceFlow source;

	public SuspendFrameI(final SourceFlow source, ContinuationImpl continuation) {

		super(continuation);

		this.source = source;
	}

	@Override
	public final Object invokeSuspend(final Object input) {

		this.result = input;

		this.resultFlags |= 0x80000000;

		return this.source.collectSource(this);
	}
}
