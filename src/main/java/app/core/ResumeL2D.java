/*
 * Resume state for CatalogCoroutine.fetchAds; invokeSuspend stores the incoming value, sets the
 * sign bit of resumeLabel and calls fetchAds on the held catalog with itself.
 */
package app.core;

public final class ResumeL2D extends wa.c_2 {
    public Object result;
    public int resumeLabel;
    public final CatalogCoroutine source;

    public ResumeL2D(CatalogCoroutine catalog, wa.c_2 completion) {
        super(completion);
        source = catalog;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resumeLabel |= Integer.MIN_VALUE;
        return source.fetchAds(this);
    }
}
