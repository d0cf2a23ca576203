/*
 * Renders one of four activation-screen sections as a composable lambda, picked by kind when
 * invoke runs with a Composer as its first argument. Kinds 0, 1 and 2 cast target and extra to
 * typed arguments and hand them to DemoContent, DownloadSection or ActivationScreens2.OptionBox
 * with fixed change flags. Any other kind builds its own layout: a padded, centered column holding
 * a tinted circular icon box, a title, a body line and a full-width button. The button's press
 * state comes from a remembered ActionSource and drives an animated scale and border color, and
 * busy disables it.
 */
package app.compose;

import animation.AnimationSpecs;
import animation.FloatAnimations;
import animation.AnimatedColorHelper;
import draw.DrawModifiers;
import flow.ActionSource;
import focus.CategorySink;
import focus.FocusModifiers;
import font.Weight;
import foundation.ModifierStyles;
import app.work.ViewHelpers;
import functions.Function0;
import functions.Function2;
import graphics.ColorValue;
import icons.Closeables;
import items.Item;
import lang.Unit;
import layout.Arrangements;
import layout.BoxPolicies;
import layout.ColumnPolicies;
import layout.ColumnPolicy;
import layout.LayoutElements;
import layout.Sizes;
import measure.MeasurePolicy;
import node.NodeFactory;
import node.NodeOps;
import node.NodeSetter;
import node.NodeUpdate;
import palette.BrandColors;
import runtime.ComposeUpdater;
import runtime.Composer;
import runtime.LocalMap;
import runtime.SlotMarker;
import runtime.State;
import app.ui2.ActivationScreens2;
import screens.ScreenLambdas;
import shapes.CornerShape;
import shapes.ShapeFactory;
import style.TextAlignment;
import typography.TextLook;
import ui.Alignments;
import ui.BoxAlignment;
import ui.EmptyModifier;
import ui.HorizontalAlignment;
import ui.ModifierChain;
import ui.ModifierMaterializer;

public final class ActivateCodeLambda implements Function2 {
    // Selects which section this lambda renders.
    public final int kind;
    public final Object target;  // First dependency (various types)
    /**
     * Chooses between the smaller and larger paddings, sizes and title style in the last branch,
     * and is passed on to the delegated sections.
     */
    public final boolean compact;

    public final Object extra;  // Second dependency (various types)
    /**
     * When true, the button built by the last branch is disabled; the other kinds pass it to their
     * callees.
     */
    public final boolean busy;

    /**
     * Builds the OptionBox form (kind 2): target is the Item shown and extra is the click
     * callback.
     */
    public ActivateCodeLambda(Item target, boolean compact, Function0 extra, boolean busy, int flags) {
        this.kind = 2;
        this.target = target;
        this.compact = compact;
        this.extra = extra;
        this.busy = busy;
    }

    /**
     * Builds the form whose target is a modifier; invoke reads extra as a VideoState when kind is
     * 0 and as a DownloadState when kind is 1.
     */
    public ActivateCodeLambda(boolean compact, ModifierChain target, boolean busy, Object extra, int flags, int kind) {
        this.kind = kind;
        this.compact = compact;
        this.target = target;
        this.busy = busy;
        this.extra = extra;
    }

    /**
     * Builds the self-drawn form (kind 3): target receives the button's focus modifier and extra
     * is the button's click callback.
     */
    public ActivateCodeLambda(boolean compact, boolean busy, CategorySink target, Function0 extra) {
        this.kind = 3;
        this.compact = compact;
        this.busy = busy;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object object1, Object object2) {
        // object1 is the Composer in every branch; only the last branch reads object2, as the
        // Integer change flags.
        switch (this.kind) {
            case 0: {
                ModifierChain modifier = (ModifierChain) this.target;
                VideoState videoState = (VideoState) this.extra;
                Composer composer = (Composer) object1;
                // The flags are a fixed constant passed through updateChangedFlags rather than
                // taken from object2, so the callee gets the same flags on every call.
                int n = ComposeUpdater.updateChangedFlags(49);
                DemoContent.show(this.compact, modifier, busy, videoState, composer, n);
                break;
            }
            case 1: {
                ModifierChain modifier = (ModifierChain) this.target;
                DownloadState downloadState = (DownloadState) this.extra;
                Composer composer = (Composer) object1;
                int n = ComposeUpdater.updateChangedFlags(49);
                DownloadSection.show(this.compact, modifier, busy, downloadState, composer, n);
                break;
            }
            case 2: {
                Item item = (Item) this.target;
                Function0 onClick = (Function0) this.extra;
                Composer composer = (Composer) object1;
                int n = ComposeUpdater.updateChangedFlags(433);
                ActivationScreens2.OptionBox(item, this.compact, onClick, busy, composer, n);
                break;
            }
            default: {
                CategorySink sink = (CategorySink) this.target;
                Function0 onClick = (Function0) this.extra;
                Composer composer = (Composer) object1;
                int intValue = (Integer) object2;
                // The arguments are bit 0 of the flags and whether the low two bits differ from 2;
                // with flags 2 that is (0, false), and the else branch skips to the group end.
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    HorizontalAlignment alignment = Alignments.centerHorizontally;
                    float horizontalPadding = 16;
                    boolean compact = this.compact;
                    // Horizontal padding is 16 in both modes; vertical padding is 18 when compact
                    // and 26 otherwise.
                    float verticalPadding = compact ? 18 : 26;
                    EmptyModifier base = EmptyModifier.INSTANCE;
                    ModifierChain paddedModifier = LayoutElements.padding(base, horizontalPadding, verticalPadding);
                    ColumnPolicy column = ColumnPolicies.columnPolicy(Arrangements.top, alignment, composer, 48);
                    long hash = composer.compoundKeyHash;
                    // Folds the 64-bit compound key into an int by XORing its high half into its
                    // low half, the form the hash setter takes.
                    int columnHash = (int) (hash ^ hash >>> 32);
                    LocalMap columnLocals = composer.currentCompositionLocalMap();
                    ModifierChain columnModifier = ModifierMaterializer.materialize(composer, paddedModifier);
                    NodeFactory factory = NodeOps.factory;
                    // A node is created while inserting and reused otherwise; the setters below
                    // then write policy, locals, hash and modifier into whichever node is current.
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    NodeSetter setPolicy = NodeOps.setPolicy;
                    ComposeUpdater.applySetter(setPolicy, composer, column);
                    NodeSetter setLocals = NodeOps.setLocals;
                    ComposeUpdater.applySetter(setLocals, composer, columnLocals);
                    Integer integer = columnHash;
                    NodeSetter setHash = NodeOps.setHash;
                    ComposeUpdater.applyHash(composer, integer, setHash);
                    NodeUpdate hashUpdate = NodeOps.hashUpdate;
                    ComposeUpdater.applyUpdate(composer, hashUpdate);
                    NodeSetter setModifier = NodeOps.setModifier;
                    ComposeUpdater.applySetter(setModifier, composer, columnModifier);

                    // The icon box is a circle 58 or 84 wide, filled with the accent color at 14%
                    // alpha, and centers its single child.
                    BoxAlignment center = Alignments.center;
                    ModifierChain iconBoxSize = Sizes.size(base, compact ? 58 : 84);
                    long accent = BrandColors.accent;
                    ModifierChain iconBoxModifier = ModifierStyles.background(iconBoxSize, ColorValue.withAlpha(accent, 0.14F), ShapeFactory.circle);
                    MeasurePolicy box = BoxPolicies.boxPolicy(center, false);
                    long boxKey = composer.compoundKeyHash;
                    int boxHash = (int) (boxKey ^ boxKey >>> 32);
                    LocalMap boxLocals = composer.currentCompositionLocalMap();
                    ModifierChain boxModifier = ModifierMaterializer.materialize(composer, iconBoxModifier);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    ComposeUpdater.applySetter(setPolicy, composer, box);
                    ComposeUpdater.applySetter(setLocals, composer, boxLocals);
                    // Applies the box hash through a helper with the same hash setter and update
                    // used for the column.
                    ViewHelpers.applyTwoStates(boxHash, composer, setHash, composer, hashUpdate);
                    ComposeUpdater.applySetter(setModifier, composer, boxModifier);
                    // The icon is 28 or 38 in size and tinted with the accent color; end(true)
                    // then closes the box node so the following children attach to the column.
                    IconView.render(Closeables.codeIcon(), null, Sizes.size(base, compact ? 28 : 38), accent, composer, 3120, 0);
                    composer.end(true);

                    // Reuses horizontalPadding, so the gap is 10 when compact and 16 otherwise.
                    LayoutElements.spacer(composer, Sizes.height(base, compact ? 10 : horizontalPadding));

                    TextLook titleStyle;
                    // Each branch opens its own replace group with a distinct key, so toggling
                    // compact swaps the group instead of mixing slot data of the two title styles.
                    if (compact) {
                        composer.startReplaceGroup(840716559);
                        titleStyle = ((TypeScale) composer.consume(TypeScaleLocal.local)).compactTitle;
                    } else {
                        composer.startReplaceGroup(840717872);
                        titleStyle = ((TypeScale) composer.consume(TypeScaleLocal.local)).title;
                    }
                    composer.end(false);

                    Weight weight = Weight.titleWeight;
                    long textColor = ColorValue.FOREGROUND;
                    Label.render("Already Have a Code?", null, textColor, 0L, weight, null, 0L, new TextAlignment(3), 0L, 0, false, 0, 0, titleStyle, composer, 1573254, 0, 129978);

                    LayoutElements.spacer(composer, Sizes.height(base, 4));

                    TextLook bodyStyle = ((TypeScale) composer.consume(TypeScaleLocal.local)).body;
                    Label.render("Use your existing activation code to unlock the app.", null, ColorValue.withAlpha(textColor, 0.72F), 0L, null, null, 0L, new TextAlignment(3), 0L, 0, false, 0, 0, bodyStyle, composer, 390, 0, 130042);

                    LayoutElements.spacer(composer, Sizes.height(base, compact ? (float) 12 : 20));

                    // The ActionSource is created only when the slot is empty and read back
                    // afterwards, so press tracking keeps one source across recompositions.
                    Object remembered = composer.rememberedValue();
                    ActionSource source = (ActionSource) (remembered == SlotMarker.EMPTY ? ViewHelpers.rememberSource(composer) : remembered);
                    State pressed = LazyUtils.pressedState(source, composer, 6);
                    // While pressed, the scale animates toward 1.05 over a 150 ms tween, otherwise
                    // back to 1.0; the border color moves between the foreground color and clear.
                    State scaleState = FloatAnimations.animateFloat(((Boolean) pressed.getValue()).booleanValue() ? 1.05F : 1.0F, AnimationSpecs.tween(150, 0, null, 6), "activateScale", composer, 3120, 20);
                    State borderColor = AnimatedColorHelper.animateColor(((Boolean) pressed.getValue()).booleanValue() ? textColor : ColorValue.CLEAR, null, "activateBorder", composer, 384, 10);
                    boolean enabled = !busy;
                    float radius = 12;
                    CornerShape buttonShape = ShapeFactory.rounded(radius);
                    // Modifier order is fill width, scale by the animated value, a 2-wide border
                    // in the animated color with the same 12 radius as the button, then focus
                    // attached to sink; the button shares source with the animations above, so its
                    // presses drive them.
                    Buttons.button(onClick, FocusModifiers.attach(ModifierStyles.border(DrawModifiers.scale(Sizes.fillWidth(base, 1.0F), ((Number) scaleState.getValue()).floatValue()), 2, ((ColorValue) borderColor.getValue()).value, ShapeFactory.rounded(radius)), sink), enabled, buttonShape, accent, 0L, 0.0F, null, source, ScreenLambdas.activateContent, composer, 805330944, 480);

                    // Closes the column node opened before the icon box.
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
        return Unit.INSTANCE;
    }
}
