/*
 * Draws a profile's avatar centered in a box, with a border whose color depends on two shared
 * states. Each time the body runs, the avatar key is read from the profile and the border width is
 * derived from sizeDp.
 */
package app.ui;

import app.work.Modifiers;
import com.priletia.app.data.profiles.Profile;

public final class ProfileNameContent implements app.functions.Function2 {
    public final Profile profile;
    /**
     * Avatar size, also used to derive the border's dp value below.
     */
    public final float sizeDp;
    public final app.runtime.MutableState isFavorite;
    public final app.runtime.MutableState isExpanded;

    public ProfileNameContent(Profile profile, float sizeDp, app.runtime.MutableState isFavorite, app.runtime.MutableState isExpanded) {
        this.profile = profile;
        this.sizeDp = sizeDp;
        this.isFavorite = isFavorite;
        this.isExpanded = isExpanded;
    }

    @Override
    public final Object invoke(Object composerObj, Object flagsObj) {
        app.runtime.Composer composer = (app.runtime.Composer) composerObj;
        int flags = (Integer) flagsObj;
        // shouldExecute false skips the body; its second argument is false only when flags & 3
        // equals 2, for example flags 2 or 6.
        if (!composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
            composer.skipToGroupEnd();
        } else {
            app.modifier.Alignment center = app.modifier.Alignments.center;
            app.modifier.Modifier minimumInteractive = app.layout.Sizes.padding(app.modifier.BrushDefaults.Companion, 44);
            app.measure.MeasurePolicy boxPolicy = app.layout.BoxLayouts.boxMeasurePolicy(center, false);
            long compositeKey = composer.compositionKey;
            // Folds the 64-bit composition key into an int. For example, 0x0000000100000002
            // becomes 1 ^ 2 = 3.
            int keyHash = (int) (compositeKey ^ (compositeKey >>> 32));
            app.runtime.ComposeNodeOwner nodeOwner = composer.currentOwner();
            app.modifier.Modifier modifier = app.modifier.ModifierMaterializer.materialize(composer, minimumInteractive);
            app.node.NodeLayout.ELEMENT.getClass();
            app.node.NodeFactory nodeFactory = app.node.NodeFunctions.CREATE_NODE;
            composer.startNode();
            // A new node is created only while inserting; otherwise the existing one is reused
            // before the setters run.
            if (composer.inserting) composer.createNode(nodeFactory);
            else composer.useNode();
            app.runtime.ComposeUpdater.set(app.node.NodeFunctions.SET_MEASURE_POLICY, composer, boxPolicy);
            app.runtime.ComposeUpdater.set(app.node.NodeFunctions.SET_OWNER, composer, nodeOwner);
            app.runtime.ComposeUpdater.setInt(composer, keyHash, app.node.NodeFunctions.SET_COMPOSITE_KEY_HASH);
            app.runtime.ComposeUpdater.init(composer, app.node.NodeFunctions.INIT_BLOCK);
            app.runtime.ComposeUpdater.set(app.node.NodeFunctions.SET_MODIFIER, composer, modifier);
            String avatarKey = this.profile.getAvatarKey();
            // The muted color is used only when both states are false. If either is true the color
            // is UNSPECIFIED; for example, favorite false and expanded true gives UNSPECIFIED.
            long borderColor = !((Boolean) this.isFavorite.getValue()).booleanValue() && !((Boolean) this.isExpanded.getValue()).booleanValue() ? app.graphics.ColorTokens.muted : app.theme.ColorConstants.UNSPECIFIED;
            // The last argument is 0.1 times sizeDp, so a 40 dp avatar gets 4 dp.
            app.modifier.Modifier borderMod = Modifiers.borderModifier(app.modifier.BrushDefaults.Companion, 2, borderColor, app.shape.Dimens.dp(0.1F * this.sizeDp));
            AvatarPalette.AvatarIcon(avatarKey, this.sizeDp, borderMod, composer, 0, 0);
            // Closes the box node opened above.
            composer.endGroup(true);
        }
        return app.lang.Unit.INSTANCE;
    }
}
