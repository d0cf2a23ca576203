/*
 * Builds a zapping channel list from a list of favorites, then opens one favorite with a possibly
 * updated title and poster. invoke() turns each favorite that HomeContent.liveStreamId maps to an
 * id into a LiveZapChannel, taking its name and logo from streamsById and falling back to the
 * favorite's own title and poster. The list is stored in AppServices.pendingToken before
 * onFavoriteClick runs, so the click handler can read it.
 */
package app.ui.home2;

import com.priletia.app.data.FavoriteItem;
import com.priletia.app.data.LiveStream;

import app.core.AppServices;
import app.core.LiveZapChannel;
import app.core.SessionPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FavoritesLoadAction implements gb.a_2 {
    public final List favorites;
    public final gb.c_2 onFavoriteClick;
    public final FavoriteItem favorite;
    public final String updatedTitle;
    public final String updatedPoster;
    public final Map streamsById;

    public FavoritesLoadAction(List favorites, gb.c_2 onFavoriteClick, FavoriteItem favorite, String updatedTitle, String updatedPoster, Map streamsById) {
        this.favorites = favorites;
        this.onFavoriteClick = onFavoriteClick;
        this.favorite = favorite;
        this.updatedTitle = updatedTitle;
        this.updatedPoster = updatedPoster;
        this.streamsById = streamsById;
    }

    @Override
    public final Object invoke() {
        SessionPrefs sessionPrefs = AppServices.sessionPrefs;
        ArrayList channels = new ArrayList<>();
        for (FavoriteItem item : (List<FavoriteItem>) favorites) {
            Number streamId = HomeContent.liveStreamId(item);
            LiveZapChannel channel = null;
            // Favorites for which liveStreamId returns null produce no channel, so the list can be
            // shorter than favorites; an empty favorites list stores an empty list.
            if (streamId != null) {
                int id = streamId.intValue();
                // Keys are boxed Integer ids; a missing entry leaves stream null, and both
                // fallbacks below then apply.
                LiveStream stream = (LiveStream) streamsById.get(Integer.valueOf(id));
                // Prefer the live stream's name unless it is missing or blank.
                String name = stream != null ? stream.getName() : null;
                if (name == null || pb.m.s0(name)) {
                    name = item.getTitle();
                }
                String logo;
                // A missing stream or a null icon falls back to the poster; unlike the name, an
                // empty icon string is kept.
                if (stream == null || (logo = stream.getStreamIcon()) == null) {
                    logo = item.getPoster();
                }
                channel = new LiveZapChannel(id, name, logo);
            }
            if (channel != null) {
                channels.add(channel);
            }
        }
        AppServices.pendingToken = channels;
        String updatedTitle = this.updatedTitle;
        String updatedPoster = this.updatedPoster;
        // The item passed on is what FavoriteItem.copy returns for favorite with updatedTitle and
        // updatedPoster, not the stored favorite itself.
        FavoriteItem item = FavoriteItem.copy(favorite, updatedTitle, updatedPoster);
        onFavoriteClick.invoke(item);
        return pa.z_2.a;
    }
}
