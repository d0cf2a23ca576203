/*
 * Carries state for PortalHostRepository.resolveActiveHost between suspensions: a context, a
 * mutex, an iterator and two counters. When resumed, it stores the incoming value, sets the top
 * bit of resultFlags and calls resolveActiveHost on its owner with null and this frame.
 */
package app.connectivity;

import android.content.Context;

import java.util.Iterator;

import coroutines.internal.ContinuationImpl;

import kotlinx.coroutines.sync.Mutex;

/** Continuation frame of {@link PortalHostRepository#resolveActiveHost}. */
public final class LockedFrame extends ContinuationImpl {

	public int resultFlags;

	public Object result;

	public int index;

	public int count;

	public Context context;

	public Mutex lock;

	public Iterator iterator;

	public final PortalHostRepository owner;

	public LockedFrame(final PortalHostRepository owner,
					   ContinuationImpl continuation) {

		super(continuation);

		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(final Object input) {

		this.result = input;

		this.resultFlags |= 0x80000000;

		return this.owner.resolveActiveHost(null, this);
	}
}
