/*
 * Fills one labelled home-screen section chosen by kind: 0 is Recently Added Movies, 1 is Recently
 * Added Series, 2 is Featured Movies and any other value is Featured Series. Each branch builds a
 * SoundCloudIcon row lambda from the shared states and callback, caches it in the composer and
 * hands it to LabelledSection under its heading. The branches differ only in the heading and in
 * the variant passed to SoundCloudIcon. That variant is not the same as kind: 0 maps to 2, 1 to 1,
 * 2 to 0 and the rest to 3.
 */
package app.ui.home2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.ui.LabelledSection
import app.ui.StateHolder

/**
 * kind is fixed per instance, so one instance always renders the same section. stateExtra,
 * scopeSource and title are captured into the row lambda but are never checked for changes.
 */
class CategoryRowItems(
    private val kind: Int,
    private val scopeSource: a2.z_2,
    private val navigation: StateHolder,
    private val onClick: (Any?) -> Unit,
    private val stateSource: MutableState<Any?>,
    private val stateExtra: MutableState<Any?>,
    private val stateFlag: State<Any?>,
    private val title: String,
) : (LazyItemScope, Composer, Int) -> Unit {

    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // When shouldExecute reports nothing relevant changed, the branch falls through to
                // skipToGroupEnd and the previous section stays as it was.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val source = stateSource
                    // The chained checks cover only stateSource, stateFlag, onClick and
                    // navigation. If none of them changed, the lambda stored earlier is reused,
                    // together with the stateExtra, scopeSource and title it captured at that
                    // time.
                    val sourceChanged = composer.changed(source)
                    val flag = stateFlag
                    val flagChanged = sourceChanged or composer.changed(flag)
                    val onClick = onClick
                    val clickChanged = flagChanged or composer.changed(onClick)
                    val navigation = navigation
                    val anyChanged = clickChanged or composer.changed(navigation)
                    var content = composer.rememberedValue()
                    // Composer.Empty marks the first composition, when nothing is cached yet.
                    if (anyChanged || content === Composer.Empty) {
                        // Variant 2 of SoundCloudIcon backs the recently added movies section.
                        val rowContent = SoundCloudIcon(
                            2,
                            scopeSource,
                            navigation,
                            onClick,
                            source,
                            stateExtra,
                            flag,
                            title,
                        )
                        composer.updateRememberedValue(rowContent)
                        content = rowContent
                    }
                    // The cast is needed because rememberedValue returns Any?; in this branch the
                    // slot holds the SoundCloudIcon lambda stored above.
                    LabelledSection(
                        "Recently Added Movies",
                        null,
                        null,
                        content as (LazyListScope) -> Unit,
                        composer,
                        6,
                        6,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            1 -> {
                // Same caching flow as kind 0, differing only in variant 1 and the series heading.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val source = stateSource
                    val sourceChanged = composer.changed(source)
                    val flag = stateFlag
                    val flagChanged = sourceChanged or composer.changed(flag)
                    val onClick = onClick
                    val clickChanged = flagChanged or composer.changed(onClick)
                    val navigation = navigation
                    val anyChanged = clickChanged or composer.changed(navigation)
                    var content = composer.rememberedValue()
                    if (anyChanged || content === Composer.Empty) {
                        val rowContent = SoundCloudIcon(
                            1,
                            scopeSource,
                            navigation,
                            onClick,
                            source,
                            stateExtra,
                            flag,
                            title,
                        )
                        composer.updateRememberedValue(rowContent)
                        content = rowContent
                    }
                    LabelledSection(
                        "Recently Added Series",
                        null,
                        null,
                        content as (LazyListScope) -> Unit,
                        composer,
                        6,
                        6,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            2 -> {
                // Featured movies use variant 0, so kind and variant do not line up here; keep
                // that mapping in mind when adding sections.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val source = stateSource
                    val sourceChanged = composer.changed(source)
                    val flag = stateFlag
                    val flagChanged = sourceChanged or composer.changed(flag)
                    val onClick = onClick
                    val clickChanged = flagChanged or composer.changed(onClick)
                    val navigation = navigation
                    val anyChanged = clickChanged or composer.changed(navigation)
                    var content = composer.rememberedValue()
                    if (anyChanged || content === Composer.Empty) {
                        val rowContent = SoundCloudIcon(
                            0,
                            scopeSource,
                            navigation,
                            onClick,
                            source,
                            stateExtra,
                            flag,
                            title,
                        )
                        composer.updateRememberedValue(rowContent)
                        content = rowContent
                    }
                    LabelledSection(
                        "Featured Movies",
                        null,
                        null,
                        content as (LazyListScope) -> Unit,
                        composer,
                        6,
                        6,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                // Every kind other than 0, 1 and 2, including negative values, ends up here and
                // shows Featured Series with variant 3.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val source = stateSource
                    val sourceChanged = composer.changed(source)
                    val flag = stateFlag
                    val flagChanged = sourceChanged or composer.changed(flag)
                    val onClick = onClick
                    val clickChanged = flagChanged or composer.changed(onClick)
                    val navigation = navigation
                    val anyChanged = clickChanged or composer.changed(navigation)
                    var content = composer.rememberedValue()
                    if (anyChanged || content === Composer.Empty) {
                        val rowContent = SoundCloudIcon(
                            3,
                            scopeSource,
                            navigation,
                            onClick,
                            source,
                            stateExtra,
                            flag,
                            title,
                        )
                        composer.updateRememberedValue(rowContent)
                        content = rowContent
                    }
                    LabelledSection(
                        "Featured Series",
                        null,
                        null,
                        content as (LazyListScope) -> Unit,
                        composer,
                        6,
                        6,
                    )
                } else {
                    // Skips the group, as the other branches do when nothing changed.
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
