/*
 * Holds the suspended state of ContentRepository.getVodCategories; on resume it stores the value,
 * sets the label's top bit to mark a resumption and calls getVodCategories again with itself.
 */
package app.core;

import coroutines.internal.Continuation;

public final class ContentLoadContinuation extends Continuation {
    public Object result;
    public int label;
    public final ContentRepository this$0;

    public ContentLoadContinuation(ContentRepository contentRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = contentRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getVodCategories(this);
    }
}
