/*
 * Carries state for SuspendMachine.runStep between suspensions, with fields for a step index,
 * session, request, auth source, cursor, pending value and response. When resumed, it stores the
 * incoming value, sets the top bit of resultFlags and calls runStep with the owner, null for the
 * other six arguments and this frame.
 */
package app.suspend;

import auth.AuthSource;

import coroutines.internal.ContinuationImpl;

import request.Request;
import request.RequestContext;

import session.Cursor;
import session.Session;

/** Continuation frame of {@link SuspendMachine#runStep}. */
public final class SuspendFrameB extends ContinuationImpl {

	public int resultFlags;

	public Object result;

	public int stepIndex;

	public Session session;

	public Request request;

	public AuthSource authSource;

	public Cursor cursor;

	public Object pending;

	public RequestContext response;

	public final SuspendMachine owner;

	public SuspendFrameB(final SuspendMachine owner, ContinuationImpl continuation) {

		super(continuation);

		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(final Object input) {

		this.result = input;

		this.resultFlags |= 0x80000000;

		return SuspendMachine.runStep(this.owner, null, null, null, null, null, null, this);
	}
}
