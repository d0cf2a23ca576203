/*
 * Renders a category picker as the body of an animated-visibility block. Each composition turns
 * the three effect lambdas into remembered callback objects that share animationState. Those
 * callbacks and the display settings go to CategoryPicker, whose height comes from the compact
 * flag.
 */
package app.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.screen.ActionLambda2

internal class AnimatedVisibilityContent(
    private val items: List<Any?>,
    private val title: String,
    private val limit: Int?,
    private val leading: (Any?) -> Any?,
    private val contentDescription: String,
    private val trailing: (Any?) -> Any?,
    private val compact: Boolean,
    private val mainEffect: (Any?) -> Any?,
    private val secondaryEffect: (Any?) -> Any?,
    private val tertiaryEffect: (Any?) -> Any?,
    private val animationState: MutableState<Any?>,
    private val onFinished: a2.CategorySink,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // The remember keys decide when a callback is rebuilt: only when one of these lambdas
        // changes identity, so recompositions with the same lambdas reuse the same object.
        val mainCallback =
            remember(mainEffect, trailing, secondaryEffect) {
                ActionLambda2(mainEffect, trailing, secondaryEffect, animationState, 3)
            }
        val selectionCallback =
            remember(tertiaryEffect) { SelectionCallback(tertiaryEffect, animationState, 0) }
        // This is keyed on the scope, so a new animated-visibility scope gets a fresh release
        // action that still reports to onFinished.
        val releaseCallback =
            remember(scope) { PlayerReleaseAction(scope, animationState, onFinished) }
        CategoryPicker(
            items = items,
            title = title,
            limit = limit,
            leading = leading,
            contentDescription = contentDescription,
            trailing = trailing,
            height = if (compact) 260f else 340f,
            mainEffect = mainCallback,
            secondaryEffect = selectionCallback,
            tertiaryEffect = releaseCallback,
        )
    }
}
