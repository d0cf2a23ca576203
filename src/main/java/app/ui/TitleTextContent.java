/*
 * Composable title content with two layouts chosen by mode. Mode 0 draws bold title text alone,
 * colored by focus and highlight and weighted to fill its parent. Any other mode draws a padded
 * row: a remove icon when highlighted or an 18 spacer otherwise, then a 10 spacer, then the title
 * at medium weight. focusedState is read each time the body runs to pick colors, and the theme
 * colors come from the composer.
 */
package app.ui;

import app.compose.IconComponent;
import app.compose.Locals;
import app.compose.ThemeDefaults;
import app.compose.ThemeValues;

public final class TitleTextContent implements app.functions.Function2 {
    /**
     * 0 selects the bare text layout; any other value selects the row layout.
     */
    public final int mode;
    public final boolean highlighted;
    public final String title;
    public final app.runtime.MutableState focusedState;

    public TitleTextContent(boolean highlighted, String title, app.runtime.MutableState focusedState, int mode) {
        this.mode = mode;
        this.highlighted = highlighted;
        this.title = title;
        this.focusedState = focusedState;
    }

    @Override
    public final Object invoke(Object composerObj, Object flagsObj) {
        switch (this.mode) {
            case 0: {
                app.runtime.Composer composer = (app.runtime.Composer) composerObj;
                int flags = (Integer) flagsObj;
                // The body is skipped when shouldExecute returns false; its second argument is
                // false only when the low two bits of flags are 2.
                if (!composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    composer.skipToGroupEnd();
                } else {
                    app.text.ThemeColors themeColors = ((ThemeValues) composer.consume(Locals.THEME)).textColor;
                    // Focus wins, then highlight, and otherwise primary at 70% alpha. For example,
                    // unfocused and highlighted gives secondary, and unfocused and not highlighted
                    // gives the 0.7 alpha primary.
                    long color = ((Boolean) this.focusedState.getValue()).booleanValue() ? app.graphics.ColorTokens.primary : this.highlighted ? app.graphics.ColorTokens.secondary : app.graphics.ColorTokens.withAlpha(app.graphics.ColorTokens.primary, 0.7F);
                    // Weight 1.0 applied after the padding makes the text take the space left in
                    // its parent row or column.
                    app.modifier.Modifier modifier = app.layout.Sizes.weight(app.layout.LayoutModifiers.paddingRange(app.modifier.BrushDefaults.Companion, 0.0F, 10, 1), 1.0F);
                    ThemeDefaults.text(this.title, modifier, color, 0L, app.font.FontWeights.bold, null, 0L, new app.style.TextAlignment(3), 0L, 0, false, 0, 0, themeColors, composer, 1572912, 0, 129976);
                }
                return app.lang.Unit.INSTANCE;
            }
            default: {
                app.runtime.Composer composer = (app.runtime.Composer) composerObj;
                int flags = (Integer) flagsObj;
                if (!composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    composer.skipToGroupEnd();
                } else {
                    app.modifier.VerticalAlignment center = app.modifier.Alignments.centerVertically;
                    app.modifier.Modifier paddingModifier = app.layout.LayoutModifiers.paddingXY(app.modifier.BrushDefaults.Companion, 12, 12);
                    app.layout.RowMeasurePolicy rowPolicy = app.layout.RowLayouts.rowMeasurePolicy(app.layout.Arrangements.START, center, composer, 48);
                    long compositeKey = composer.compositionKey;
                    // Folds the 64-bit composition key into an int. For example,
                    // 0x0000000100000002 gives 1 ^ 2 = 3.
                    int keyHash = (int) (compositeKey ^ (compositeKey >>> 32));
                    app.runtime.ComposeNodeOwner nodeOwner = composer.currentOwner();
                    app.modifier.Modifier modifier = app.modifier.ModifierMaterializer.materialize(composer, paddingModifier);
                    app.node.NodeLayout.ELEMENT.getClass();
                    app.node.NodeFactory nodeFactory = app.node.NodeFunctions.CREATE_NODE;
                    composer.startNode();
                    // A new node is created only while inserting; on recomposition the current
                    // node is reused before the setters run.
                    if (composer.inserting) composer.createNode(nodeFactory);
                    else composer.useNode();
                    app.runtime.ComposeUpdater.set(app.node.NodeFunctions.SET_MEASURE_POLICY, composer, rowPolicy);
                    app.runtime.ComposeUpdater.set(app.node.NodeFunctions.SET_OWNER, composer, nodeOwner);
                    app.runtime.ComposeUpdater.setInt(composer, keyHash, app.node.NodeFunctions.SET_COMPOSITE_KEY_HASH);
                    app.runtime.ComposeUpdater.init(composer, app.node.NodeFunctions.INIT_BLOCK);
                    app.runtime.ComposeUpdater.set(app.node.NodeFunctions.SET_MODIFIER, composer, modifier);
                    // Each branch opens a group with its own key, so switching highlight swaps
                    // groups cleanly. A Spacer sized with 18 takes the icon's place when not
                    // highlighted.
                    if (this.highlighted) {
                        composer.startReplaceableGroup(-490574483);
                        app.vector.Item removeIcon = app.glyphs.LazyUtils.getRemoveIcon();
                        // The icon is tinted secondary only while focused; otherwise the tint is
                        // UNSPECIFIED.
                        long tintColor = ((Boolean) this.focusedState.getValue()).booleanValue() ? app.graphics.ColorTokens.secondary : app.theme.ColorConstants.UNSPECIFIED;
                        IconComponent.icon(removeIcon, null, app.layout.Sizes.padding(app.modifier.BrushDefaults.Companion, 18), tintColor, composer, 432, 0);
                        composer.endGroup(false);
                    } else {
                        composer.startReplaceableGroup(-490315044);
                        app.layout.LayoutModifiers.Spacer(composer, app.layout.Sizes.paddingAll(app.modifier.BrushDefaults.Companion, 18));
                        composer.endGroup(false);
                    }
                    // A fixed 10 gap separates the icon slot from the title.
                    app.layout.LayoutModifiers.Spacer(composer, app.layout.Sizes.paddingAll(app.modifier.BrushDefaults.Companion, 10));
                    app.text.ThemeColors themeColors = ((ThemeValues) composer.consume(Locals.THEME)).secondaryColor;
                    ThemeDefaults.text(this.title, null, 0L, 0L, app.font.FontWeights.medium, null, 0L, null, 0L, 0, false, 0, 0, themeColors, composer, 1572864, 0, 131006);
                    // Closes the row node opened above.
                    composer.endGroup(true);
                }
                return app.lang.Unit.INSTANCE;
            }
        }
    }
}
