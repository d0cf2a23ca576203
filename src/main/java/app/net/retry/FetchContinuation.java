/*
 * Keeps a fetch's request, response, resume result and label between suspensions; invokeSuspend
 * stores the result, sets the label's sign bit and calls g_2.H again with this object.
 */
package app.net.retry;

import b9.g_2;
import tc.f_2;
import ua.d_2;

public final class FetchContinuation extends wa.c_2 {
    public g7.r_2 request;
    public f_2 response;
    public Object result;
    public int label;

    public FetchContinuation(d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the continuation as being resumed.
        this.label |= Integer.MIN_VALUE;
        return g_2.H(null, this);
    }
}
