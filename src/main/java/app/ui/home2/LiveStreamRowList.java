/*
 * Adapter that forwards every stored field, together with its first argument, to
 * LiveTvComposables.liveGuideRow, so each call reuses the same row values.
 */
package app.ui.home2;

import com.priletia.app.data.LiveStream;

import java.util.List;

public final class LiveStreamRowList implements gb.e_2 {
    /**
     * Passed to liveGuideRow as its third argument; unlike in LiveStreamRow, it is not merged into
     * the flags given to h1.s_2.D.
     */
    public final int flags;

    public LiveStreamRowList(LiveStream stream, List items, int flags, boolean isFavorite, gb.a_2 onFavorite, gb.a_2 onPlay, gb.a_2 onInfo, gb.a_2 onLongPress, boolean isSelected, boolean isFocused, gb.a_2 onFocus, gb.a_2 onBack, v1.r_2 modifier, int unused) {
        super();
        this.stream = stream;
        this.items = items;
        this.flags = flags;
        this.isFavorite = isFavorite;
        this.onFavorite = onFavorite;
        this.onPlay = onPlay;
        this.onInfo = onInfo;
        this.onLongPress = onLongPress;
        this.isSelected = isSelected;
        this.isFocused = isFocused;
        this.onFocus = onFocus;
        this.onBack = onBack;
        this.modifier = modifier;
    }

    public final LiveStream stream;
    public final List items;
    public final boolean isFavorite;
    public final gb.a_2 onFavorite;
    public final gb.a_2 onPlay;
    public final gb.a_2 onInfo;
    public final gb.a_2 onLongPress;
    public final boolean isSelected;
    public final boolean isFocused;
    public final gb.a_2 onFocus;
    public final gb.a_2 onBack;
    public final v1.r_2 modifier;

    @Override
    public final Object invoke(Object unused, Object flagSource) {
        h1.r_2 composer = (h1.r_2) unused;
        // getClass throws NullPointerException when the second argument is null, so a null fails
        // before the row is drawn.
        flagSource.getClass();
        // The flags handed on are h1.s_2.D(0x1) on every call, whatever the stored flags hold.
        int newFlags = h1.s_2.D(0x1);
        LiveTvComposables.liveGuideRow(stream, items, flags, isFavorite, onFavorite, onPlay, onInfo, onLongPress, isSelected, isFocused, onFocus, onBack, modifier, composer, newFlags);
        return pa.z_2.a;
    }
}
