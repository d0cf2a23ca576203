/*
 * Captures the arguments of one DialogContent.render call and replays them when invoked with a
 * Composer, so the same dialog content can be composed again. The change flags are a constant 7
 * passed through updateChangedFlags, and the second invoke argument is not read.
 */
package app.compose;

import functions.Function2;
import graphics.Shape;
import lambdas.ComposableLambda;
import lang.Unit;
import runtime.ComposeUpdater;
import runtime.Composer;
import ui.ModifierChain;

public final class TextButtonLambda implements Function2 {
    public final ComposableLambda content;
    public final ModifierChain modifier;
    public final Function2 title;
    public final Function2 text;
    public final Function2 icon;
    public final Shape shape;
    /**
     * The color fields are packed long color values, passed to render as they are.
     */
    public final long containerColor;
    public final float elevation;
    public final long iconColor;
    public final long titleColor;
    public final long textColor;
    public final long accentColor;

    public TextButtonLambda(ComposableLambda content, ModifierChain modifier, Function2 title, Function2 text, Function2 icon, Shape shape, long containerColor, float elevation, long iconColor, long titleColor, long textColor, long accentColor, int flags) {
        this.content = content;
        this.modifier = modifier;
        this.title = title;
        this.text = text;
        this.icon = icon;
        this.shape = shape;
        this.containerColor = containerColor;
        this.elevation = elevation;
        this.iconColor = iconColor;
        this.titleColor = titleColor;
        this.textColor = textColor;
        this.accentColor = accentColor;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int changedFlags;
        Composer composer;
        composer = (Composer) obj;
        // The flags come from the constant rather than the invoke arguments, so every replay
        // passes the same value.
        changedFlags = ComposeUpdater.updateChangedFlags(7);
        DialogContent.render(this.content, this.modifier, this.title, this.text, this.icon, this.shape, this.containerColor, this.elevation, this.iconColor, this.titleColor, this.textColor, this.accentColor, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
