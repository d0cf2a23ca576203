/*
 * Resume state for LiveFeedRepository.fetchEndpoint. invokeSuspend saves the incoming value, sets
 * the sign bit of resumeLabel and calls fetchEndpoint with two nulls and this object.
 */
package app.core;

import io.ktor.client.statement.HttpResponse;

public final class ResumeP1F extends wa.c_2 {
    /**
     * This class never assigns key, response or title; only source is fixed, by the constructor.
     */
    public String key;
    public HttpResponse response;
    public Object result;
    public final LiveFeedRepository source;
    public int resumeLabel;
    public String title;

    public ResumeP1F(LiveFeedRepository feed, wa.c_2 completion) {
        super(completion);
        source = feed;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resumeLabel |= Integer.MIN_VALUE;
        return source.fetchEndpoint(null, null, this);
    }
}
