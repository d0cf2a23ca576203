/*
 * Carries a collector, request, cursor, response and a list with an index and count between
 * suspensions. When resumed, it stores the incoming value, sets the top bit of resultFlags and
 * calls a_2.M with four nulls and this frame.
 */
package app.suspend;

import java.util.List;

import coroutines.Continuation;
import coroutines.internal.ContinuationImpl;

import request.Request;
import request.RequestContext;

import session.Cursor;

/** Continuation frame; resuming re-enters the suspending function with this frame. */
public final class SuspendFrameH extends ContinuationImpl {

	public int resultFlags;

	public Object result;

	public SourceCollector source;

	public Request request;

	public Cursor cursor;

	public RequestContext response;

	public List items;

	public int index;

	public int count;

	public SuspendFrameH(Continuation continuation) {

		super(continuation);
	}

	@Override
	public final Object invokeSuspend(final Object input) {

		this.result = input;

		this.resultFlags |= 0x80000000;

		return android.support.v4.media.session.a_2.M(null, null, null, null, this);
	}
}
