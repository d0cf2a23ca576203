/*
 * Deferred action that flips an episode's watched flag in LibraryStore. It builds the key from
 * "ep:" and the episode id, and passes the episode number along with the inverted flag.
 */
package app.ui2;

import app.core.Episode;
import app.core.LibraryStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import s5.AnimationUtil;

public final class EpisodeUpdateAction implements Function0 {
    public final LibraryStore store;
    public final int number;
    public final boolean watched;
    public final Episode episode;

    public EpisodeUpdateAction(LibraryStore libraryStore, Episode episode, int number, boolean watched) {
        this.store = libraryStore;
        this.episode = episode;
        this.number = number;
        this.watched = watched;
    }

    @Override
    public final Object invoke() {
        // The key is built at invoke time from the episode's current id.
        String key = AnimationUtil.concat("ep:", this.episode.id);
        Integer value = this.number;
        // The store receives the opposite of the captured flag, so one call records the toggled
        // state.
        this.store.setWatched(key, value, !this.watched);
        return Unit.INSTANCE;
    }
}
