/*
 * An immutable pair of wall-clock millisecond times with value equality. The constructor does not
 * check that oldestWallMs is no later than liveWallMs.
 */
package app.core;

public final class TimeWindow {

    /** Oldest wall-clock time of the window (ms). */
    public final long oldestWallMs;

    /** Live-edge wall-clock time of the window (ms). */
    public final long liveWallMs;

    public TimeWindow(long oldestWallMs, long liveWallMs) {
        this.oldestWallMs = oldestWallMs;
        this.liveWallMs = liveWallMs;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TimeWindow)) return false;
        TimeWindow t = (TimeWindow) o;
        // Equality compares both times exactly, and hashCode uses the same two fields, so equal
        // windows always hash alike.
        return oldestWallMs == t.oldestWallMs && liveWallMs == t.liveWallMs;
    }

    @Override
    public int hashCode() {
        // For small non-negative values, Long.hashCode returns the value itself; for example, (1,
        // 2) hashes to 31*1+2 = 33.
        return 31 * Long.hashCode(oldestWallMs) + Long.hashCode(liveWallMs);
    }

    @Override
    public String toString() {
        return "Window(oldestWallMs=" + oldestWallMs + ", liveWallMs=" + liveWallMs + ")";
    }
}
