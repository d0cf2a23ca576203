/*
 * Fills a LazyListScope with one item per element of app, handing the same list to the key,
 * content-type and item-content function objects. Every other constructor value is passed
 * unchanged to ChannelTimelineLambda, which draws each item. The class keeps no state of its own
 * and does its work only when the scope invokes it during composition.
 */
package app.ui.home2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.focus.FocusRequester
import common.IdSelector
import app.ui.ItemKeyLambda
import app.ui.ListItemGetter

class LazyColumnContent2(
    private val app: List<Any?>,
    private val command: Function2<*, *, *>,
    private val context: Map<*, *>,
    private val source: Long,
    private val current: Long,
    private val browseProgress: Long,
    private val part: Function2<*, *, *>,
    private val isAuthBusy: Function0<*>,
    private val isAuthOverlay: Function0<*>,
    private val isAuthTimeline: Function1<*, *>,
    private val subtitleTip: Function1<*, *>,
    private val targetId: Int?,
    private val focusRequester: FocusRequester,
) : LazyListScope.() -> Unit {
    override fun invoke(scope: LazyListScope) {
        // count is taken from app.size, so every index that the key, content-type and content
        // lambdas receive falls inside that same list.
        scope.items(
            count = app.size,
            key = ItemKeyLambda(14, IdSelector(24), app),
            contentType = ListItemGetter(14, app),
            itemContent = ChannelTimelineLambda(
                app,
                command,
                context,
                source,
                current,
                browseProgress,
                part,
                isAuthBusy,
                isAuthOverlay,
                isAuthTimeline,
                subtitleTip,
                targetId,
                focusRequester
            )
        )
    }
}
