/*
 * On disposal, saves how far an item was watched through the store's updateProgress and then calls
 * refresh on the profiles. Nothing happens at all if finished is true or the content id is null.
 * The duration comes from timestamps[1] when it is positive, otherwise from the time source's g().
 * A progress record is written only when that duration is positive, while the refresh runs
 * whenever the two early exits are passed.
 */
package app.ui2;

import app.core.AppServices;
import app.core.LibraryStore;
import com.priletia.app.data.WatchProgress;

import java.util.Set;

public final class ProgressSaveEffect implements h1.g0_2 {
    public final boolean finished;
    public final String contentId;
    /**
     * Index 0 holds the position and index 1 the duration. The array is read only at dispose time,
     * so whatever was written into it by then is what gets saved.
     */
    public final long[] timestamps;
    public final Set<String> seriesIds;
    public final String itemKey;
    public final LibraryStore repository;
    public final String title;
    public final String imageUrl;
    public final Integer episodeNumber;
    public final h1.e1_2 timeSource;

    public ProgressSaveEffect(LibraryStore libraryStore, h1.e1_2 durationState, Integer num, String str, String str2, String str3, String str4, Set<String> set, boolean z, long[] durationHolder) {
        this.repository = libraryStore;
        this.timeSource = durationState;
        this.episodeNumber = num;
        this.contentId = str;
        this.itemKey = str2;
        this.title = str3;
        this.imageUrl = str4;
        this.seriesIds = set;
        this.finished = z;
        this.timestamps = durationHolder;
    }

    @Override
    public final void dispose() {
        long positionMs;
        if (this.finished) {
            return;
        }
        String str = this.contentId;
        if (str == null) {
            return;
        }
        Long valueOf = Long.valueOf(this.timestamps[1]);
        Long l = valueOf;
        valueOf = l.longValue() > 0 ? l : null;
        // For example, timestamps[1] = 0 falls back to g(), and timestamps[1] = 90000 uses 90000.
        long durationMs = valueOf != null ? valueOf.longValue() : this.timeSource.g();
        if (durationMs > 0) {
            // Items in the set are stored as watched to the end.
            if (this.seriesIds.contains(this.itemKey)) {
                positionMs = durationMs;
            } else {
                long currentPositionMs = this.timestamps[0];
                // A negative position such as -1 is saved as 0.
                positionMs = currentPositionMs >= 0 ? currentPositionMs : 0L;
            }
            this.repository.updateProgress(new WatchProgress(str, this.itemKey, this.title, this.imageUrl, positionMs, durationMs, System.currentTimeMillis(), this.episodeNumber, null, null, 768, null));
        }
        AppServices.getProfiles().refresh();
    }
}
