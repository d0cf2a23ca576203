/*
 * Holds the suspended state of LiveFeedRepository.fetchTable, keeping a String and an HttpResponse
 * across suspensions; on resume it stores the value, sets the label's top bit and calls fetchTable
 * again with itself.
 */
package app.core;

import coroutines.internal.Continuation;
import io.ktor.client.statement.HttpResponse;

public final class HttpRequestContinuation extends Continuation {
    public String L$0;
    public HttpResponse L$1;
    public Object result;
    public int label;
    public final LiveFeedRepository this$0;

    public HttpRequestContinuation(LiveFeedRepository liveFeedRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = liveFeedRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchTable(null, this);
    }
}
