/*
 * Carries state for SuspendMachine.runPending between suspensions, with fields for a step index,
 * session, request, cursor, pending value and response. When resumed, it stores the incoming
 * value, sets the top bit of resultFlags and calls runPending on the owner with five nulls and
 * this frame.
 */
package app.suspend;

import coroutines.internal.ContinuationImpl;

import request.Request;
import request.RequestContext;

import session.Cursor;
import session.Session;

/** Continuation frame of {@link SuspendMachine#runPending}. */
public final class SuspendFrameE extends ContinuationImpl {

	public int resultFlags;

	public Object result;

	public int stepIndex;

	public Session session;

	public Request request;

	public Cursor cursor;

	public Object pending;

	public RequestContext response;

	public final SuspendMachine owner;

	public SuspendFrameE(final SuspendMachine owner, ContinuationImpl continuation) {

		super(continuation);

		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(final Object input) {

		this.result = input;

		this.resultFlags |= 0x80000000;

		return this.owner.runPending(null, null, null, null, null, this);
	}
}
