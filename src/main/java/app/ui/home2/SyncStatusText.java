/*
 * Produces a status line for a content tab. Variant 0 counts live categories, variant 1 counts
 * distinct movies by stream id across all category lists, and any other value counts distinct
 * series by series id. A positive count gives a message with the formatted count, and zero gives a
 * short up-to-date message.
 */
package app.ui.home2;

import app.viewmodel.MainUiState;

import app.ui.UpdateStatusKt;

import app.work.ViewHelpers;

import com.priletia.app.data.SeriesItem;
import com.priletia.app.data.VodStream;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class SyncStatusText implements gb.a_2 {
    public final int variant;
    public final MainUiState state;

    public SyncStatusText(MainUiState state, int variant) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                int count = state.liveCategories.size();
                // Example: 40 categories give "Up to date · " followed by formatCount(40) and "
                // categories"; no categories give "Channels up to date".
                return count > 0 ? ViewHelpers.concat3("Up to date \u00b7 ", UpdateStatusKt.formatCount(count), " categories") : "Channels up to date";
            case 1:
                // an item may sit in several categories; count it once
                ArrayList allVod = qa.o_2.T((Iterable) state.vodByCategory.values());
                HashSet seen = new HashSet();
                ArrayList unique = new ArrayList();
                Iterator it = allVod.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    if (seen.add(((VodStream) next).getStreamId())) {
                        unique.add(next);
                    }
                }
                int size = unique.size();
                return size > 0 ? ViewHelpers.concat3("Up to date \u00b7 ", UpdateStatusKt.formatCount(size), " movies") : "Movies up to date";
            default:
                // Same de-duplication as the movie branch, keyed on getSeriesId, so a series
                // listed in several categories is counted once.
                ArrayList allSeries = qa.o_2.T((Iterable) state.seriesByCategory.values());
                HashSet seen2 = new HashSet();
                ArrayList unique2 = new ArrayList();
                Iterator it2 = allSeries.iterator();
                while (it2.hasNext()) {
                    Object next = it2.next();
                    if (seen2.add(((SeriesItem) next).getSeriesId())) {
                        unique2.add(next);
                    }
                }
                int size2 = unique2.size();
                return size2 > 0 ? ViewHelpers.concat3("Up to date \u00b7 ", UpdateStatusKt.formatCount(size2), " series") : "Series up to date";
        }
    }
}
