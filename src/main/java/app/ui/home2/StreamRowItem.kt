/*
 * Draws a HeroCarousel as one lazy list item, in one of two modes fixed when the object is
 * constructed. Kind 0 turns up to six featured VOD entries into TmdbItem values and wraps clicks
 * in a SelectionCallback. Kind 1 interleaves up to four movies and four series and passes clicks
 * straight through. Both modes cache a key selector, created once, and a ScopedLaunchAction that
 * is rebuilt when the scope or list state changes. These sit in remembered slots that are read in
 * a fixed order on every run.
 */
package app.ui.home2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.core.TmdbItem
import app.ui.HeroCarousel
import app.ui.SelectionCallback
import app.ui2.SelectorFunctions
import app.viewmodel.TmdbHomeState
import kotlinx.coroutines.CoroutineScope
import kotlin.math.max

/**
 * The private constructor takes kind directly, while the public constructors choose it by
 * parameter order.
 */
class StreamRowItem private constructor(
    private val kind: Int,
    private val onItemClick: (TmdbItem) -> Unit,
    private val scope: CoroutineScope,
    private val navigation: LazyListState,
    private val itemsState: MutableState<TmdbHomeState>,
) : (LazyItemScope, Composer, Int) -> Unit {
    /**
     * Putting the callback first selects kind 1, the mixed movie and series carousel.
     */
    constructor(
        onItemClick: (TmdbItem) -> Unit,
        scope: CoroutineScope,
        navigation: LazyListState,
        itemsState: MutableState<TmdbHomeState>,
    ) : this(1, onItemClick, scope, navigation, itemsState)

    /**
     * Putting the state first selects kind 0, the featured movies carousel.
     */
    constructor(
        itemsState: MutableState<TmdbHomeState>,
        onItemClick: (TmdbItem) -> Unit,
        scope: CoroutineScope,
        navigation: LazyListState,
    ) : this(0, onItemClick, scope, navigation, itemsState)

    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val itemsState = itemsState
                    // This list is rebuilt on every run from the current state. With fewer than
                    // six featured entries all are shown, and an empty list gives an empty
                    // carousel. tmdbId and year stay null, and the stream icon serves as both
                    // backdrop and poster.
                    val list =
                        itemsState.value.featuredMovies.take(6).map { s ->
                            // Convert VOD to TmdbItem for carousel
                            TmdbItem(
                                id = s.streamId,
                                isTv = false,
                                title = s.name,
                                tmdbId = null,
                                backdropPath = s.streamIcon,
                                posterPath = s.streamIcon,
                                voteAverage = s.ratingText,
                                year = null,
                            )
                        }
                    val onItemClick = onItemClick
                    // The click wrapper depends on both the state and the callback, so a change in
                    // either one replaces the cached SelectionCallback.
                    val selectChanged =
                        composer.changed(itemsState) or composer.changed(
                            onItemClick
                        )
                    var onSelect = composer.rememberedValue()
                    if (selectChanged || onSelect === Composer.Empty) {
                        onSelect = SelectionCallback(onItemClick, itemsState, 2)
                        composer.updateRememberedValue(onSelect)
                    }
                    // The key selector has no inputs and is created only on the first composition.
                    // The three rememberedValue reads must stay in this order, because each one
                    // takes the next slot.
                    var keySelector = composer.rememberedValue()
                    if (keySelector === Composer.Empty) {
                        keySelector = SelectorFunctions(17)
                        composer.updateRememberedValue(keySelector)
                    }
                    val scope = scope
                    val navigation = navigation
                    val scopeChanged = composer.changedInstance(scope) or composer.changed(navigation)
                    // changedInstance compares the scope by identity, so a new CoroutineScope
                    // object rebuilds the action even if it behaves the same.
                    var onMore = composer.rememberedValue()
                    if (scopeChanged || onMore === Composer.Empty) {
                        onMore = ScopedLaunchAction(scope, navigation, 0)
                        composer.updateRememberedValue(onMore)
                    }
                    HeroCarousel(
                        list,
                        onSelect as (TmdbItem) -> Unit,
                        null,
                        keySelector as (TmdbItem) -> Any,
                        onMore as () -> Unit,
                        composer,
                        3072,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val itemsState = itemsState
                    val movies = itemsState.value.movies.take(4)
                    val series = itemsState.value.series.take(4)
                    val combined = movies.size + series.size
                    // The capacity is the sum of both lists, which is the most the interleave can
                    // add.
                    val mix = ArrayList<TmdbItem>(combined)
                    val max = max(movies.size, series.size)
                    // Alternate movies and series
                    for (i in 0 until max) {
                        val movie = movies.getOrNull(i)
                        if (movie != null) mix.add(movie)
                        val show = series.getOrNull(i)
                        if (show != null) mix.add(show)
                    }
                    var keySelector = composer.rememberedValue()
                    if (keySelector === Composer.Empty) {
                        keySelector = SelectorFunctions(18)
                        composer.updateRememberedValue(keySelector)
                    }
                    val scope = scope
                    val navigation = navigation
                    val scopeChanged = composer.changedInstance(scope) or composer.changed(navigation)
                    var onMore = composer.rememberedValue()
                    if (scopeChanged || onMore === Composer.Empty) {
                        onMore = ScopedLaunchAction(scope, navigation, 1)
                        composer.updateRememberedValue(onMore)
                    }
                    // onItemClick goes to the carousel unwrapped here, with no cached
                    // SelectionCallback in this mode.
                    HeroCarousel(
                        mix,
                        onItemClick,
                        null,
                        keySelector as (TmdbItem) -> Any,
                        onMore as () -> Unit,
                        composer,
                        3072,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
