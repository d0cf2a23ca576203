/*
 * Restart block for FormComponents.layoutField: it holds every argument of one call and, when
 * invoked with a Composer, calls layoutField again with the same values. Both flag words pass
 * through updateChangedFlags, with bit 0 ORed into the first; the second invoke argument is not
 * read.
 */
package app.compose;

import app.player.ui.FunctionFloatAdapter;
import functions.Function1;
import functions.Function2;
import functions.Function3;
import lambdas.ComposableLambda;
import lang.Unit;
import layout.LayoutInsets;
import runtime.ComposeUpdater;
import runtime.Composer;

public final class ScreenLambda implements Function2 {

    public final Function2 content;
    public final Function3 innerContent;
    public final Function2 label;
    public final Function2 placeholder;
    public final Function2 leadingIcon;
    public final Function2 trailingIcon;
    public final Function2 supportingText;
    public final boolean singleLine;
    public final FieldTransform transform;
    public final FunctionFloatAdapter adapter;
    public final Function1 onChange;
    public final ComposableLambda decoration;
    public final Function2 prefix;
    public final LayoutInsets insets;
    /**
     * Change flags of the original call; invoke ORs in bit 0 before passing them on.
     */
    public final int changed;
    /**
     * Second flag word of the original call, also passed through updateChangedFlags.
     */
    public final int defaultFlags;

    public ScreenLambda(Function2 content, Function3 innerContent, Function2 label, Function2 placeholder, Function2 leadingIcon, Function2 trailingIcon, Function2 supportingText, boolean singleLine, FieldTransform transform, FunctionFloatAdapter adapter, Function1 onChange, ComposableLambda decoration, Function2 prefix, LayoutInsets insets, int changed, int defaultFlags) {
        this.content = content;
        this.innerContent = innerContent;
        this.label = label;
        this.placeholder = placeholder;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.supportingText = supportingText;
        this.singleLine = singleLine;
        this.transform = transform;
        this.adapter = adapter;
        this.onChange = onChange;
        this.decoration = decoration;
        this.prefix = prefix;
        this.insets = insets;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int n;
        Composer composer;
        // Only the Composer comes from the arguments; every other value is a field captured at
        // construction, so each invoke repeats the original call.
        composer = (Composer) obj;
        n = ComposeUpdater.updateChangedFlags(this.changed | 1);
        FormComponents.layoutField(this.content, this.innerContent, this.label, this.placeholder, this.leadingIcon, this.trailingIcon, this.supportingText, this.singleLine, this.transform, this.adapter, this.onChange, this.decoration, this.prefix, this.insets, composer, n, ComposeUpdater.updateChangedFlags(this.defaultFlags));
        return Unit.INSTANCE;
    }
}
