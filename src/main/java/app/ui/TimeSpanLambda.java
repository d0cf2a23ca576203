/*
 * Defers a call to ScreenComponentsKt.ProgressBar with captured start, elapsed and total times in
 * milliseconds and a modifier until the composer invokes it.
 */
package app.ui;

public final class TimeSpanLambda implements gb.Function2 {
    public final long $elapsedMs;
    public final v1.Modifier $modifier;
    public final long $startMs;
    public final long $totalMs;

    public TimeSpanLambda(long startMs, long elapsedMs, long totalMs, v1.Modifier modifier, int changed) {
        this.$startMs = startMs;
        this.$elapsedMs = elapsedMs;
        this.$totalMs = totalMs;
        this.$modifier = modifier;
    }

    @Override // gb.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        h1.r_2 composer = (h1.r_2) composerObj;
        ((Number) changedObj).intValue();
        // The flags come from the constant 1 through D, not from a stored changed value.
        int i = h1.s_2.D(1);
        ScreenComponentsKt.ProgressBar(this.$startMs, this.$elapsedMs, this.$totalMs, this.$modifier, composer, i);
        return pa.Unit.INSTANCE;
    }
}
