/*
 * Renders the card at one index of a content row: kind 0 reads items[idx] as a VodStream, and any
 * other kind reads it as a SeriesItem. From the item it builds a selection key, a favorite flag
 * and a highlight modifier. It reuses or rebuilds click and focus lambdas through c.Q and c.m0,
 * then passes everything to SettingComposables.SettingItem.
 */
package app.ui.home2

import androidx.compose.ui.Modifier
import app.ui.SettingComposables
import app.ui.StateHolder
import com.priletia.app.data.SeriesItem
import com.priletia.app.data.VodStream
import com.priletia.app.data.XtreamCategory

/**
 * Item content of a content row.
 *   kind=0 → card for a VodStream
 *   kind=1 → card for a SeriesItem
 * The selected card gets the focus modifier; click and focus callbacks are remembered.
 */
class ContentItemRow(
    val items: List<Any?>,
    val category: XtreamCategory,
    val selectedKey: String?,
    val modifier: a2.z_2,
    val onSelect: (Any?) -> Any?,
    val cardState: StateHolder,
    val favorites: h1.q2_2<*>,
    val playAction: h1.x0_2<Any?>,
    val infoAction: h1.x0_2<Any?>,
    val kind: Int,
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(
        scope: Any?,
        pageIndex: Any?,
        composer: Any?,
        changed: Any?,
    ): Any? {
        val idx = (pageIndex as Number).toInt()
        val c = composer as h1.r_2
        val mask = (changed as Number).toInt()
        when (kind) {
            0 -> {
                var m1 = mask
                // When mask has no bit of 6 set, m1 gains 4 or 2 from c.f(scope); the next line
                // does the same for idx with 0x30, 32 and 16.
                if ((mask and 6) == 0) m1 = m1 or if (c.f(scope)) 4 else 2
                if ((mask and 0x30) == 0) m1 = m1 or if (c.d(idx)) 32 else 16
                // 0x93 is 147 and 146 is 0x92, so the test fails only when bits 2, 16 and 128 are
                // set and bit 1 is clear. With mask 0 and both checks false, m1 is 18, and 18 and
                // 147 is 18, so the test passes. When c.T returns false, c.W() runs instead of the
                // card.
                if (c.T(m1 and 1, (m1 and 0x93) != 146)) {
                    val item = items[idx] as VodStream
                    c.c0(-531615987)
                    // For categoryId "5" and streamId 42 the key is "movie|5|42"; it is matched
                    // against selectedKey and captured by the click lambda.
                    val cmd = "movie|" + category.categoryId + "|" + item.streamId
                    // Favorites use a different prefix from the key: a movie counts as a favorite
                    // when favorites.value, which must be a Set, holds "vod:" plus its streamId.
                    val isFavorite = (favorites.value as Set<*>).contains("vod:" + item.streamId)
                    // Only the card whose key equals selectedKey gets modifier through a2.d_2.k;
                    // every other card gets the plain Modifier.
                    val cardModifier = if (selectedKey == cmd) a2.d_2.k(Modifier, modifier) else Modifier
                    val clickChanged = c.f(cmd) or c.f(onSelect) or c.h(item)
                    var onClick = c.Q()
                    val empty = h1.m.a
                    // The lambda from c.Q() is replaced, and the new one is handed to c.m0, when
                    // c.f or c.h reports true for cmd, onSelect or item, or when c.Q() returned
                    // h1.m.a.
                    if (clickChanged || onClick === empty) {
                        onClick = VodStreamSelectLambda(cmd, onSelect, item, 2)
                        c.m0(onClick)
                    }
                    val focusChanged = c.h(item) or c.f(category) or c.f(cardState)
                    var onFocus = c.Q()
                    if (focusChanged || onFocus === empty) {
                        // The last argument 0 picks the VodStream case; the series branch passes
                        // 1.
                        onFocus = VodSelectStateLambda(item, category, cardState, playAction, infoAction, 0)
                        c.m0(onFocus)
                    }
                    SettingComposables.SettingItem(
                        item.streamIcon,
                        item.name,
                        onClick as () -> Unit,
                        cardModifier,
                        0.0f,
                        false,
                        onFocus as () -> Unit,
                        isFavorite,
                        item.ratingText,
                        false,
                        c,
                        0,
                        560,
                    )
                    c.p(false)
                } else c.W()
            }
            else -> {
                var m1 = mask
                if ((mask and 6) == 0) m1 = m1 or if (c.f(scope)) 4 else 2
                if ((mask and 0x30) == 0) m1 = m1 or if (c.d(idx)) 32 else 16
                if (c.T(m1 and 1, (m1 and 0x93) != 146)) {
                    val item = items[idx] as SeriesItem
                    c.c0(-612003416)
                    // Same steps as the movie branch, keyed by seriesId, for example "series|5|7";
                    // favorites are looked up as "series:" plus seriesId.
                    val cmd = "series|" + category.categoryId + "|" + item.seriesId
                    val isFavorite = (favorites.value as Set<*>).contains("series:" + item.seriesId)
                    val cardModifier = if (selectedKey == cmd) a2.d_2.k(Modifier, modifier) else Modifier
                    val clickChanged = c.f(cmd) or c.f(onSelect) or c.h(item)
                    var onClick = c.Q()
                    val empty = h1.m.a
                    if (clickChanged || onClick === empty) {
                        onClick = SeriesItemSelectLambda(cmd, onSelect, item, 2)
                        c.m0(onClick)
                    }
                    val focusChanged = c.h(item) or c.f(category) or c.f(cardState)
                    var onFocus = c.Q()
                    if (focusChanged || onFocus === empty) {
                        onFocus = VodSelectStateLambda(item, category, cardState, playAction, infoAction, 1)
                        c.m0(onFocus)
                    }
                    SettingComposables.SettingItem(
                        item.cover,
                        item.name,
                        onClick as () -> Unit,
                        cardModifier,
                        0.0f,
                        false,
                        onFocus as () -> Unit,
                        isFavorite,
                        item.ratingText,
                        false,
                        c,
                        0,
                        560,
                    )
                    c.p(false)
                } else c.W()
            }
        }
        return Unit
    }
}
