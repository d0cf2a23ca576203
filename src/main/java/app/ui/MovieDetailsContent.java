/*
 * Builds the details menu card for one title in two stages, chosen by kind. Kind 0 draws a
 * bordered, padded surface and gives it, as content, a copy of this object with kind 1. Kind 1
 * lays out a column. First comes a header row, holding a fixed-size box with an optional subtitle
 * beside a column with the title and a Series or Movie label. Action items follow the row. Each
 * action's click lambda is remembered in the composer and rebuilt only when one of its inputs
 * changes. No field is reassigned after construction.
 */
package app.ui;

import app.compose.LocalTypography;
import app.compose.Locals;
import app.compose.SurfaceComponent;
import app.compose.ThemeDefaults;
import app.compose.ThemeValues;
import app.compose.Typography;
import app.core.LibraryStore;
import app.screen.ActionLambda;
import app.util.DetailsIcons;
import app.supaflix.util.LoadCallback;
import app.work.Modifiers;
import app.work.ViewHelpers;

import java.util.ArrayList;

public final class MovieDetailsContent implements app.functions.Function2 {
    /**
     * 0 draws the outer surface and any other value draws the card body; the surface branch
     * creates the body instance itself.
     */
    public final int kind;
    /**
     * Chooses the first action's label and icon: add when false, remove when true.
     */
    public final boolean inMyList;
    public final LibraryStore viewModel;
    /**
     * Supplies the subtitle, the name shown in the hide action, the title, and the isSeries flag
     * that shapes the menu.
     */
    public final StreamRequest details;
    public final MenuCallbacks callbacks;
    /**
     * Read only for movies, where it picks the watched action's label and icon and is captured by
     * that action.
     */
    public final boolean isWatched;
    public final app.functions.Function1 onDetailsClick;
    /**
     * May be null; the hide action appears only when this and details.name are both non-null.
     */
    public final app.functions.Function1 onHideClick;

    public MovieDetailsContent(boolean inMyList, LibraryStore viewModel, StreamRequest details, MenuCallbacks callbacks, boolean isWatched, app.functions.Function1 onDetailsClick, app.functions.Function1 onHideClick, int kind) {
        this.kind = kind;
        this.inMyList = inMyList;
        this.viewModel = viewModel;
        this.details = details;
        this.callbacks = callbacks;
        this.isWatched = isWatched;
        this.onDetailsClick = onDetailsClick;
        this.onHideClick = onHideClick;
    }

    @Override
    public final Object invoke(Object composerObj, Object flagsObj) {
        int kind = this.kind;
        app.lang.Unit result = app.lang.Unit.INSTANCE;
        switch (kind) {
            case 0: {
                app.runtime.Composer composer = (app.runtime.Composer) composerObj;
                int flags = (Integer) flagsObj;
                // When shouldExecute returns false, the whole body is skipped. Its second argument
                // is true unless the low two bits of flags equal 2. For example, flags 6 gives 6 &
                // 3 = 2, so false, and flags 7 gives 3, so true.
                if (!composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    composer.skipToGroupEnd();
                } else {
                    long color = app.theme.ColorConstants.SURFACE_DEFAULT;
                    float width = 20;
                    // The same 20 value is passed to the surface as shape and again to the border
                    // modifier.
                    app.shape.DpValue shape = app.shape.Dimens.dp(width);
                    app.modifier.Modifier paddedModifier = app.layout.Sizes.paddingAll(app.modifier.BrushDefaults.Companion, 380);
                    app.modifier.Modifier borderedModifier = Modifiers.borderModifier(paddedModifier, 1, app.graphics.ColorTokens.withAlpha(app.graphics.ColorTokens.primary, 0.1F), app.shape.Dimens.dp(width));
                    // The content is a new MovieDetailsContent with the same fields and kind 1,
                    // wrapped by ComposableLambdaFactory under a fixed key, so the surface's
                    // content runs the default branch below.
                    SurfaceComponent.surface(borderedModifier, shape, color, 0L, 0.0F, 0.0F, null, app.lambda.ComposableLambdaFactory.create(-1632734874, new MovieDetailsContent(this.inMyList, this.viewModel, this.details, this.callbacks, this.isWatched, this.onDetailsClick, this.onHideClick, 1), composer), composer, 12583296, 120);
                }
                return result;
            }
            default: {
                app.runtime.Composer composer = (app.runtime.Composer) composerObj;
                int flags = (Integer) flagsObj;
                if (!composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    composer.skipToGroupEnd();
                } else {
                    // Outer column: children spaced by 10 and aligned to the start. It holds the
                    // header row and then every action item.
                    app.layout.Arrangement verticalArrangement = app.layout.Arrangements.spacedBy(10);
                    app.modifier.Modifier paddedModifier = app.layout.LayoutModifiers.paddingAll(app.modifier.BrushDefaults.Companion, 18);
                    app.modifier.HorizontalAlignment horizontalAlign = app.modifier.Alignments.start;
                    app.layout.ColumnMeasurePolicy columnPolicy = app.layout.ColumnLayouts.columnMeasurePolicy(verticalArrangement, horizontalAlign, composer, 6);
                    long compositeKey = composer.compositionKey;
                    // Folds the 64-bit composition key into an int the way Long.hashCode does. For
                    // example, key 0x0000000100000002 gives 1 ^ 2 = 3.
                    int keyHash = (int) (compositeKey ^ (compositeKey >>> 32));
                    app.runtime.ComposeNodeOwner nodeOwner = composer.currentOwner();
                    app.modifier.Modifier modifier = app.modifier.ModifierMaterializer.materialize(composer, paddedModifier);
                    app.node.NodeLayout.ELEMENT.getClass();
                    app.node.NodeFactory nodeFactory = app.node.NodeFunctions.CREATE_NODE;
                    composer.startNode();
                    // While inserting, a new node is made from the factory; on recomposition the
                    // current node is reused. The setters below are then applied with the measure
                    // policy, owner, key hash and modifier.
                    if (composer.inserting) composer.createNode(nodeFactory);
                    else composer.useNode();
                    app.runtime.ComposeUpdater.set(app.node.NodeFunctions.SET_MEASURE_POLICY, composer, columnPolicy);
                    app.runtime.ComposeUpdater.set(app.node.NodeFunctions.SET_OWNER, composer, nodeOwner);
                    app.runtime.ComposeUpdater.setInt(composer, keyHash, app.node.NodeFunctions.SET_COMPOSITE_KEY_HASH);
                    app.runtime.ComposeUpdater.init(composer, app.node.NodeFunctions.INIT_BLOCK);
                    app.runtime.ComposeUpdater.set(app.node.NodeFunctions.SET_MODIFIER, composer, modifier);

                    app.modifier.VerticalAlignment center = app.modifier.Alignments.centerVertically;
                    app.layout.Arrangement horizontalArrangement = app.layout.Arrangements.spacedBy(12);
                    app.modifier.Modifier endModifier = app.layout.LayoutModifiers.paddingEdges(app.modifier.BrushDefaults.Companion, 0, 0, 0, 4, 7);
                    // Header row: children centered vertically with 12 between them, padded by the
                    // edge modifier above.
                    app.layout.RowMeasurePolicy rowPolicy = app.layout.RowLayouts.rowMeasurePolicy(horizontalArrangement, center, composer, 54);
                    long compositeKey2 = composer.compositionKey;
                    int keyHash2 = (int) (compositeKey2 ^ (compositeKey2 >>> 32));
                    app.runtime.ComposeNodeOwner nodeOwner2 = composer.currentOwner();
                    app.modifier.Modifier modifier2 = app.modifier.ModifierMaterializer.materialize(composer, endModifier);
                    composer.startNode();
                    if (composer.inserting) composer.createNode(nodeFactory);
                    else composer.useNode();
                    app.runtime.ComposeUpdater.set(app.node.NodeFunctions.SET_MEASURE_POLICY, composer, rowPolicy);
                    app.runtime.ComposeUpdater.set(app.node.NodeFunctions.SET_OWNER, composer, nodeOwner2);
                    // Here the key hash and init block go through ViewHelpers.updateKeyHash in one
                    // call, instead of the separate setInt and init calls used for the outer
                    // column.
                    ViewHelpers.updateKeyHash(keyHash2, composer, app.node.NodeFunctions.SET_COMPOSITE_KEY_HASH, composer, app.node.NodeFunctions.INIT_BLOCK);
                    app.runtime.ComposeUpdater.set(app.node.NodeFunctions.SET_MODIFIER, composer, modifier2);

                    app.modifier.Modifier sizedBoxModifier = app.layout.Sizes.size(app.layout.Sizes.paddingAll(app.modifier.BrushDefaults.Companion, 44), 66);
                    long boxColor = app.graphics.ColorTokens.withAlpha(app.graphics.ColorTokens.primary, 0.06F);
                    float radius = 6;
                    // The box gets this sized, tinted background with radius 6 whether or not a
                    // subtitle is drawn inside it.
                    app.modifier.Modifier boxModifier = Modifiers.backgroundModifier(sizedBoxModifier, boxColor, app.shape.Dimens.dp(radius));
                    app.measure.MeasurePolicy boxPolicy = app.layout.BoxLayouts.boxMeasurePolicy(app.modifier.Alignments.topStart, false);
                    long compositeKey3 = composer.compositionKey;
                    int keyHash3 = (int) (compositeKey3 ^ (compositeKey3 >>> 32));
                    app.runtime.ComposeNodeOwner nodeOwner3 = composer.currentOwner();
                    app.modifier.Modifier modifier3 = app.modifier.ModifierMaterializer.materialize(composer, boxModifier);
                    composer.startNode();
                    if (composer.inserting) composer.createNode(nodeFactory);
                    else composer.useNode();
                    app.runtime.ComposeUpdater.set(app.node.NodeFunctions.SET_MEASURE_POLICY, composer, boxPolicy);
                    app.runtime.ComposeUpdater.set(app.node.NodeFunctions.SET_OWNER, composer, nodeOwner3);
                    ViewHelpers.updateKeyHash(keyHash3, composer, app.node.NodeFunctions.SET_COMPOSITE_KEY_HASH, composer, app.node.NodeFunctions.INIT_BLOCK);
                    app.runtime.ComposeUpdater.set(app.node.NodeFunctions.SET_MODIFIER, composer, modifier3);
                    String subtitle = this.details.subtitle;
                    String providerName = this.details.name;
                    boolean isSeries = this.details.isSeries;
                    // A null or blank subtitle draws nothing. Both branches still open a group
                    // with its own key, so the group structure stays consistent whichever branch
                    // runs.
                    if (subtitle != null && !app.strings.StringUtils.isBlank(subtitle)) {
                        composer.startReplaceableGroup(2075401556);
                        app.image.TextComponent.text(this.details.subtitle, null, app.draw.Borders.border(app.layout.Shapes.rounded.toShape(), app.shape.Dimens.dp(radius)), app.measure.TextDefaults.DEFAULT, composer, 1572912);
                        composer.endGroup(false);
                    } else {
                        composer.startReplaceableGroup(2075834812);
                        composer.endGroup(false);
                    }
                    // endGroup(true) closes the box node; the endGroup(false) calls close
                    // replaceable groups.
                    composer.endGroup(true);

                    // Title column inside the header row: content centered vertically, aligned to
                    // the start, with no extra modifier.
                    app.layout.ColumnMeasurePolicy centerColumnPolicy = app.layout.ColumnLayouts.columnMeasurePolicy(app.layout.Arrangements.CENTER, horizontalAlign, composer, 0);
                    long compositeKey4 = composer.compositionKey;
                    int keyHash4 = (int) (compositeKey4 ^ (compositeKey4 >>> 32));
                    app.runtime.ComposeNodeOwner nodeOwner4 = composer.currentOwner();
                    app.modifier.Modifier modifier4 = app.modifier.ModifierMaterializer.materialize(composer, app.modifier.BrushDefaults.Companion);
                    composer.startNode();
                    if (composer.inserting) composer.createNode(nodeFactory);
                    else composer.useNode();
                    app.runtime.ComposeUpdater.set(app.node.NodeFunctions.SET_MEASURE_POLICY, composer, centerColumnPolicy);
                    app.runtime.ComposeUpdater.set(app.node.NodeFunctions.SET_OWNER, composer, nodeOwner4);
                    ViewHelpers.updateKeyHash(keyHash4, composer, app.node.NodeFunctions.SET_COMPOSITE_KEY_HASH, composer, app.node.NodeFunctions.INIT_BLOCK);
                    app.runtime.ComposeUpdater.set(app.node.NodeFunctions.SET_MODIFIER, composer, modifier4);
                    String title2 = this.details.title;
                    long titleColor = app.graphics.ColorTokens.primary;
                    app.text.ThemeColors textColorSet = ((ThemeValues) composer.consume(Locals.THEME)).accentColor;
                    app.font.FontWeights bold = app.font.FontWeights.bold;
                    ThemeDefaults.text(title2, null, titleColor, 0L, bold, null, 0L, null, 0L, 2, false, 2, 0, textColorSet, composer, 1573248, 24960, 110522);
                    // The label under the title follows isSeries and takes its size from the theme
                    // typography's captionSize.
                    String subTitle = isSeries ? "Series" : "Movie";
                    app.text.ThemeColors subTitleColor = ((ThemeValues) composer.consume(Locals.THEME)).iconColor;
                    long subtitleFontSize = ((Typography) composer.consume(LocalTypography.TYPOGRAPHY)).captionSize;
                    ThemeDefaults.text(subTitle, null, subtitleFontSize, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, subTitleColor, composer, 0, 0, 131066);
                    composer.endGroup(true);
                    // Closes the title column and then the header row, leaving the outer column
                    // open for the action items.
                    composer.endGroup(true);

                    // Below this point are the list items.
                    String listButtonText = this.inMyList ? "Remove from My List" : "Add to My List";
                    app.vector.Item listIcon = this.inMyList ? app.glyphs.LazyUtils.getRemoveIcon() : app.symbols.TraceHelper.getAddIcon();
                    // A change to the view model, details or callbacks rebuilds the list action.
                    // Otherwise the lambda stored in this slot on the last run is reused, and
                    // EMPTY marks a slot never written.
                    boolean changedA = composer.changedInstance(this.viewModel);
                    boolean changedB = changedA | composer.changed(this.details);
                    boolean changedC = changedB | composer.changed(this.callbacks);
                    Object actionLambda = composer.rememberedValue();
                    app.runtime.ComposerEmpty empty = app.runtime.ComposeRuntime.EMPTY;
                    if (changedC || actionLambda == empty) {
                        actionLambda = new ActionLambda(5, this.viewModel, this.details, this.callbacks);
                        composer.updateRememberedValue(actionLambda);
                    }
                    SuspendCalls.menuAction(listButtonText, listIcon, (app.functions.Function0) actionLambda, true, composer, 3072, 0);

                    // Series get no watched action. Its remembered slot sits inside this group, so
                    // leaving it out for series keeps the slots read afterwards in order.
                    if (!isSeries) {
                        composer.startReplaceableGroup(614702985);
                        boolean currentIsWatched = this.isWatched;
                        String watchedText = currentIsWatched ? "Mark as Unwatched" : "Mark as Watched";
                        app.vector.Item watchedIcon = currentIsWatched ? LoadCallback.getUnwatchedIcon() : app.marks.FontFileUtils.getWatchedIcon();

                        boolean changedW1 = composer.changedInstance(this.viewModel);
                        boolean changedW2 = changedW1 | composer.changed(this.details);
                        // isWatched is compared as well because ToggleAction is built with its
                        // current value; reusing the old lambda after a toggle would carry the
                        // previous value.
                        boolean changedW3 = changedW2 | composer.changedBoolean(currentIsWatched);
                        boolean changedW4 = changedW3 | composer.changed(this.callbacks);
                        Object watchedLambda = composer.rememberedValue();
                        if (changedW4 || watchedLambda == empty) {
                            watchedLambda = new ToggleAction(this.viewModel, this.details, currentIsWatched, this.callbacks);
                            composer.updateRememberedValue(watchedLambda);
                        }
                        SuspendCalls.menuAction(watchedText, watchedIcon, (app.functions.Function0) watchedLambda, false, composer, 0, 8);
                        composer.endGroup(false);
                    } else {
                        composer.startReplaceableGroup(615161382);
                        composer.endGroup(false);
                    }

                    // For series the details action is labelled to cover episodes as well.
                    String detailsText = isSeries ? "Episodes & Details" : "Details";
                    app.vector.Item detailsIcon = DetailsIcons.getInfoIcon();

                    boolean changedD1 = composer.changed(this.callbacks);
                    boolean changedD2 = changedD1 | composer.changed(this.onDetailsClick);
                    boolean changedD3 = changedD2 | composer.changed(this.details);
                    Object detailsLambda = composer.rememberedValue();
                    // Same remember pattern as above, keyed on callbacks, onDetailsClick and
                    // details.
                    if (changedD3 || detailsLambda == empty) {
                        detailsLambda = new ClickCallbackLambda(this.callbacks, this.onDetailsClick, this.details, 0);
                        composer.updateRememberedValue(detailsLambda);
                    }
                    SuspendCalls.menuAction(detailsText, detailsIcon, (app.functions.Function0) detailsLambda, false, composer, 0, 8);

                    app.functions.Function1 onHideClick = this.onHideClick;

                    if (onHideClick != null && providerName != null) {
                        composer.startReplaceableGroup(615562150);
                        // For a name Foo the label reads Hide "Foo".
                        String hideText = "Hide \"" + providerName + "\"";
                        app.vector.Item hideIcon = app.symbols.TraceHelper.hideSourceIcon;
                        // The icon is built only while the static field is null and then stored
                        // there, so later runs and other instances reuse it.
                        if (hideIcon == null) {
                            app.vector.ItemBuilder iconBuilder = new app.vector.ItemBuilder("Rounded.HideSource", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                            int defaultFillType = app.vector.VectorDefaults.defaultFillType;
                            app.graphics.SolidColor fill = new app.graphics.SolidColor(app.graphics.ColorTokens.secondary);
                            // The path is made of three closed subpaths, each ending in close(),
                            // and is added to the builder with a solid secondary-color fill.
                            app.path.PathBuilder path = new app.path.PathBuilder(20);
                            path.moveTo(2.1F, 3.51F);
                            path.lineTo(2.1F, 3.51F);
                            path.curveTo(1.71F, 3.9F, 1.71F, 4.54F, 2.1F, 4.93F);
                            path.lineToRelative(1.56F, 1.56F);
                            path.curveToRelative(-1.25F, 1.88F, -1.88F, 4.2F, -1.59F, 6.69F);
                            path.curveToRelative(0.52F, 4.54F, 4.21F, 8.23F, 8.75F, 8.75F);
                            path.curveToRelative(2.49F, 0.29F, 4.81F, -0.34F, 6.69F, -1.59F);
                            path.lineToRelative(1.56F, 1.56F);
                            path.curveToRelative(0.39F, 0.39F, 1.02F, 0.39F, 1.41F, 0.0F);
                            path.lineToRelative(0.0F, 0.0F);
                            path.curveToRelative(0.39F, -0.39F, 0.39F, -1.02F, 0.0F, -1.41F);
                            path.lineTo(3.51F, 3.51F);
                            path.curveTo(3.12F, 3.12F, 2.49F, 3.12F, 2.1F, 3.51F);
                            path.close();
                            path.moveTo(12.0F, 20.0F);
                            path.curveToRelative(-4.41F, 0.0F, -8.0F, -3.59F, -8.0F, -8.0F);
                            path.curveToRelative(0.0F, -1.48F, 0.41F, -2.86F, 1.12F, -4.06F);
                            path.lineToRelative(10.94F, 10.94F);
                            path.curveTo(14.86F, 19.59F, 13.48F, 20.0F, 12.0F, 20.0F);
                            path.close();
                            path.moveTo(7.94F, 5.12F);
                            path.lineTo(6.49F, 3.66F);
                            path.curveTo(8.07F, 2.61F, 9.96F, 2.0F, 12.0F, 2.0F);
                            path.curveToRelative(5.52F, 0.0F, 10.0F, 4.48F, 10.0F, 10.0F);
                            path.curveToRelative(0.0F, 2.04F, -0.61F, 3.93F, -1.66F, 5.51F);
                            path.lineToRelative(-1.46F, -1.46F);
                            path.curveTo(19.59F, 14.86F, 20.0F, 13.48F, 20.0F, 12.0F);
                            path.curveToRelative(0.0F, -4.41F, -3.59F, -8.0F, -8.0F, -8.0F);
                            path.curveTo(10.52F, 4.0F, 9.14F, 4.41F, 7.94F, 5.12F);
                            path.close();
                            app.vector.ItemBuilder.addPath(iconBuilder, (ArrayList) path.nodes, fill);
                            hideIcon = iconBuilder.build();
                            app.symbols.TraceHelper.hideSourceIcon = hideIcon;
                        }

                        boolean changedH1 = composer.changed(this.callbacks);
                        boolean changedH2 = changedH1 | composer.changed(this.onHideClick);
                        boolean changedH3 = changedH2 | composer.changed(this.details);
                        Object hideLambda = composer.rememberedValue();
                        if (changedH3 || hideLambda == empty) {
                            // Same ClickCallbackLambda type as the details action, built with
                            // onHideClick as its callback and 1 as its last argument instead of 0.
                            hideLambda = new ClickCallbackLambda(this.callbacks, this.onHideClick, this.details, 1);
                            composer.updateRememberedValue(hideLambda);
                        }
                        SuspendCalls.menuAction(hideText, hideIcon, (app.functions.Function0) hideLambda, false, composer, 0, 8);
                        composer.endGroup(false);
                    } else {
                        composer.startReplaceableGroup(615900422);
                        composer.endGroup(false);
                    }

                    // Closes the outer column opened at the start of this branch.
                    composer.endGroup(true);
                }
                return result;
            }
        }
    }
}
