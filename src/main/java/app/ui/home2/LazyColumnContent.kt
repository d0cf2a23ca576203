/*
 * Registers one LazyColumn row per live stream when invoked with a LazyListScope. The key and
 * content-type getters are built from the stream list. The row content is a StreamListItemContent
 * that receives every constructor value unchanged: focus requesters, actions, coroutine scope,
 * pager, selected id, theme and states. The class adds nothing beyond this wiring. Row behaviour
 * lives in that content object, so a new per-row dependency needs a field here and an extra
 * argument below. p1 must be a LazyListScope, or the cast throws.
 */
package app.ui.home2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusRequester
import app.core.ContentRepository
import app.ui.ItemKeyLambda
import app.ui.ListItemGetter
import app.ui.lambdas.StreamItemKey
import com.priletia.app.data.LiveStream
import kotlinx.coroutines.CoroutineScope

internal class LazyColumnContent(
    private val items: List<LiveStream>,
    private val listConfig: ContentRepository,
    private val navigator: t1.r_2,
    private val firstFocusRequester: FocusRequester,
    private val firstAction: (Any?) -> Any?,
    private val secondAction: (Any?) -> Any?,
    private val scope: CoroutineScope,
    private val pager: i0.t_2,
    private val secondFocusRequester: FocusRequester,
    private val thirdFocusRequester: FocusRequester,
    private val selectedId: Int?,
    private val fourthFocusRequester: FocusRequester,
    private val firstState: MutableState<Any?>,
    private val theme: h1.d1_2,
    private val secondState: MutableState<Any?>,
    private val playingStreamState: MutableState<Any?>
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val listScope = p1 as LazyListScope
        val key = StreamItemKey(26)
        // The row count follows items.size, so an empty list registers no rows.
        val size = items.size
        val keyGetter = ItemKeyLambda(28, key, items)
        val contentTypeGetter = ListItemGetter(26, items)
        // items is passed twice, as the first and the fifth argument.
        val content = StreamListItemContent(
            items, listConfig, navigator,
            firstFocusRequester, items, firstAction, secondAction, scope,
            pager, secondFocusRequester, thirdFocusRequester, selectedId,
            fourthFocusRequester, firstState, theme, secondState, playingStreamState
        )
        @Suppress("UNCHECKED_CAST")
        listScope.items(
            size,
            keyGetter,
            contentTypeGetter,
            composableLambdaInstance(2039820996, true, content)
                as @Composable LazyItemScope.(Int) -> Unit
        )
        // The return value is Unit because the real work happens inside the scope.
        return Unit
    }
}
