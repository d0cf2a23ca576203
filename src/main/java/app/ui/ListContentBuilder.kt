/*
 * Adds one list section to the scope through scope.p, sized by items.size, with key and item
 * lookups over items and a ScheduleItemsContent renderer built from the constructor values.
 */
package app.ui

import app.player.ui.UiLambdaSwitch

class ListContentBuilder(
    val items: List<Any?>,
    val timestamp: Long,
    val isEnabled: Boolean,
    val onDismiss: () -> Unit,
    val count: Int,
    val listener: a2.z_2,
    val pendingState: h1.x0_2<Any?>,
) : (i0.g_2) -> Unit {

    override fun invoke(scope: i0.g_2) {
        // A new UiLambdaSwitch is made on every invoke and is passed only to the key lambda.
        val loaded = UiLambdaSwitch(26)
        scope.p(
            items.size,
            ItemKeyLambda(5, loaded, items),
            ListItemGetter(3, items),
            p1.e_2(
                802480018,
                true,
                ScheduleItemsContent(
                    items,
                    timestamp,
                    this.isEnabled,
                    onDismiss,
                    items,
                    count,
                    listener,
                    pendingState,
                ),
            ),
        )
    }
}
