/*
 * Restart block for FormComponents.textField that keeps one call's arguments and runs that call
 * again with the Composer it is given. Of its three flag words, changed gets bit 0 ORed in and
 * passes through updateChangedFlags, changed1 passes through updateChangedFlags, and defaultFlags
 * is handed over as stored.
 */
package app.compose;

import field.FieldOptions;
import field.PlayerBackground;
import functions.Function1;
import functions.Function2;
import graphics.Shape;
import input.InputOptions;
import lang.Unit;
import runtime.ComposeUpdater;
import runtime.Composer;
import typography.TextLook;
import ui.ModifierChain;

public final class TextFieldLambda implements Function2 {
    public final String text;
    public final Function1 onValueChange;
    public final ModifierChain modifier;
    public final boolean enabled;
    public final TextLook textStyle;
    public final Function2 label;
    public final Function2 placeholder;
    public final Function2 leadingIcon;
    public final Function2 trailingIcon;
    public final InputOptions keyboardOptions;
    public final FieldOptions fieldOptions;
    public final PlayerBackground background;
    public final boolean singleLine;
    /**
     * No range check happens here; maxLines and minLines reach textField as given.
     */
    public final int maxLines;
    public final int minLines;
    public final Shape shape;
    public final FieldColors colors;
    /**
     * Change flags of the first argument group; invoke ORs in bit 0 before forwarding.
     */
    public final int changed;
    public final int changed1;
    /**
     * Forwarded as stored, unlike the other two flag words.
     */
    public final int defaultFlags;

    public TextFieldLambda(String text, Function1 onValueChange, ModifierChain modifier, boolean enabled, TextLook textStyle, Function2 label, Function2 placeholder, Function2 leadingIcon, Function2 trailingIcon, InputOptions keyboardOptions, FieldOptions fieldOptions, PlayerBackground background, boolean singleLine, int maxLines, int minLines, Shape shape, FieldColors colors, int changed, int changed1, int defaultFlags) {
        this.text = text;
        this.onValueChange = onValueChange;
        this.modifier = modifier;
        this.enabled = enabled;
        this.textStyle = textStyle;
        this.label = label;
        this.placeholder = placeholder;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.keyboardOptions = keyboardOptions;
        this.fieldOptions = fieldOptions;
        this.background = background;
        this.singleLine = singleLine;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.shape = shape;
        this.colors = colors;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int n;
        Composer composer;
        // The second invoke argument is ignored; every input other than the Composer comes from
        // the fields.
        composer = (Composer) obj;
        n = ComposeUpdater.updateChangedFlags(this.changed | 1);
        FormComponents.textField(this.text, this.onValueChange, this.modifier, this.enabled, this.textStyle, this.label, this.placeholder, this.leadingIcon, this.trailingIcon, this.keyboardOptions, this.fieldOptions, this.background, this.singleLine, this.maxLines, this.minLines, this.shape, this.colors, composer, n, ComposeUpdater.updateChangedFlags(this.changed1), this.defaultFlags);
        return Unit.INSTANCE;
    }
}
