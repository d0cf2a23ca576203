/*
 * Deferred action with two modes set by the constructor. Mode 0 builds a FavoriteItem for a movie
 * and toggles it in LibraryStore. Mode 1 creates a libVLC Media for a URL with caching and
 * user-agent options, hands it to the MediaPlayer, drops the local media reference and starts
 * playback.
 */
package app.ui2;

import android.net.Uri;

import app.core.LibraryStore;
import app.core.MovieDetails;
import app.lazylist.LazyListScopeExt;

import com.priletia.app.data.FavoriteItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

public final class FavoriteOrPlayAction implements Function0 {
    public final int mode;

    /**
     * Movie id in mode 0, network caching value in mode 1.
     */
    public final int number;

    public final Object receiver;

    /**
     * Extension text in mode 0, media URL in mode 1.
     */
    public final String text;

    public final Object subject;

    public FavoriteOrPlayAction(LibraryStore libraryStore, int movieId, String ext, MovieDetails movieDetails) {
        this.mode = 0;
        this.receiver = libraryStore;
        this.number = movieId;
        this.text = ext;
        this.subject = movieDetails;
    }

    public FavoriteOrPlayAction(LibVLC libVLC, String url, MediaPlayer mediaPlayer, int cacheMs) {
        this.mode = 1;
        this.receiver = libVLC;
        this.text = url;
        this.subject = mediaPlayer;
        this.number = cacheMs;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                LibraryStore store = (LibraryStore) this.receiver;
                MovieDetails movie = (MovieDetails) this.subject;
                int id = this.number;
                String poster = movie.poster;
                // With id 42 and text "mp4", the route is "movie/42?ext=mp4". The poster falls
                // back to posterFallback only when poster is null, and the timestamp is taken at
                // click time.
                store.toggleFavorite(new FavoriteItem(LazyListScopeExt.concat(id, "movie:"), "movie/" + id + "?ext=" + this.text, movie.name, poster == null ? movie.posterFallback : poster, System.currentTimeMillis()));
                return Unit.INSTANCE;
            }
            default: {
                Media media = new Media((LibVLC) this.receiver, Uri.parse(this.text));
                // Hardware decoding is enabled without being forced.
                media.setHWDecoderEnabled(true, false);
                // The stored number becomes the caching option; for example, 1500 gives
                // ":network-caching=1500".
                media.addOption(":network-caching=" + this.number);
                media.addOption(":http-user-agent=MediaApp/1.0");
                ((MediaPlayer) this.subject).setMedia(media);
                // Released only after setMedia, so the player has already been given the media;
                // this drops only this method's own reference.
                media.release();
                ((MediaPlayer) this.subject).play();
                return Unit.INSTANCE;
            }
        }
    }
}
