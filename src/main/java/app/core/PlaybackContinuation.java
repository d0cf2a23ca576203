/*
 * Holds the suspended state of ContentRepository.getVodStreamsByCategory, keeping a String across
 * suspensions; on resume it stores the value, sets the label's top bit and calls that method again
 * with itself.
 */
package app.core;

import coroutines.internal.Continuation;

public final class PlaybackContinuation extends Continuation {
    public String L$0;
    public Object result;
    public int label;
    public final ContentRepository this$0;

    public PlaybackContinuation(ContentRepository contentRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = contentRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getVodStreamsByCategory(null, this);
    }
}
