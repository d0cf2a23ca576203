/*
 * Action that selects every episode of the series, up to and including the chosen one, that the
 * downloadedState set does not yet hold. It passes each such episode's "ep:"-prefixed key to
 * downloader.setWatched with priority and true. It works in three passes: it flattens all seasons'
 * episodes in list order, keeps those at or before episode, and then drops keys already in the
 * set.
 */
package app.ui2;

import app.core.Episode;
import app.core.LibraryStore;
import app.core.SeasonEpisodes;
import app.core.SeriesDetails;
import java.util.ArrayList;
import java.util.Set;
import lifecycle.AnimationUtil;

public final class EpisodeDownloadAction implements gb.a_2 {
    public final SeriesDetails seasons;
    public final Episode episode;
    public final h1.x0_2 downloadedState;
    public final LibraryStore downloader;
    public final int priority;

    public EpisodeDownloadAction(SeriesDetails showRef, Episode ep, h1.x0_2 downloadedIds, LibraryStore downloader, int i) {
        this.seasons = showRef;
        this.episode = ep;
        this.downloadedState = downloadedIds;
        this.downloader = downloader;
        this.priority = i;
    }

    @Override
    public final Object invoke() {
        Iterable<SeasonEpisodes> iterable = this.seasons.seasons;
        ArrayList arrayList = new ArrayList();
        for (SeasonEpisodes seasonEpisodes : iterable) {
            qa.s_2.W(arrayList, seasonEpisodes.episodes);
        }
        ArrayList arrayList2 = new ArrayList();
        int size = arrayList.size();
        int i = 0;
        int i2 = 0;
        while (i2 < size) {
            Object obj = arrayList.get(i2);
            i2++;
            Episode episode = (Episode) obj;
            Episode episode2 = this.episode;
            int i3 = episode2.seasonNumber;
            int i4 = episode.seasonNumber;
            // Keeps episodes from earlier seasons numbered 1 or more, plus those in the same
            // season at or before the chosen number. For example, a chosen S2E3 keeps S1E9 and
            // S2E3 but drops S2E4, S3E1 and S0E1.
            if ((1 <= i4 && i4 < i3) || (i4 == i3 && episode.episodeNum <= episode2.episodeNum)) {
                arrayList2.add(obj);
            }
        }
        ArrayList arrayList3 = new ArrayList();
        int size2 = arrayList2.size();
        int i5 = 0;
        while (i5 < size2) {
            Object obj2 = arrayList2.get(i5);
            i5++;
            // The set is read again for each episode, and its entries must use the same "ep:" plus
            // id form for the skip to work.
            if (!((Set) this.downloadedState.getValue()).contains("ep:" + ((Episode) obj2).id)) {
                arrayList3.add(obj2);
            }
        }
        int size3 = arrayList3.size();
        while (i < size3) {
            Object obj3 = arrayList3.get(i);
            i++;
            String concat = AnimationUtil.concat("ep:", ((Episode) obj3).id);
            Integer num = this.priority;
            this.downloader.setWatched(concat, num, true);
        }
        return pa.z_2.a;
    }
}
