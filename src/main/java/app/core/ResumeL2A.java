/*
 * Resume state for the static CatalogCoroutine.updateState. invokeSuspend saves the value, sets
 * the sign bit and passes both the held catalog and itself.
 */
package app.core;

public final class ResumeL2A extends wa.c_2 {
    public Object result;
    public int resumeLabel;
    public final CatalogCoroutine source;

    public ResumeL2A(CatalogCoroutine catalog, wa.c_2 completion) {
        super(completion);
        source = catalog;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resumeLabel |= Integer.MIN_VALUE;
        // The catalog is passed as an explicit first argument because updateState is static.
        return CatalogCoroutine.updateState(source, this);
    }
}
