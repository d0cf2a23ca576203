/*
 * Item content for a lazy list. For each index it shows a TvComponentsKt.LockedCard whose click
 * action is a remembered ResetStateLambda over two captured MutableStates. The two kinds share all
 * logic and differ only in the group key and in the ResetStateLambda kind they build: 0 for kind
 * 0, 1 otherwise. The incoming flag word, passed through composer.shouldExecute, decides whether
 * the card is composed or the group is skipped.
 */
package app.ui.home2;

import java.util.List;

import app.lazylist.SlotPair;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

import app.ui.TvComponentsKt;

import runtime.ComposeRuntime;
import runtime.Composer;
import runtime.MutableState;

public final class ListItemRowLambda implements Function4 {
    public final List items;
    public final MutableState loading;
    public final MutableState visible;
    public final int kind;

    public ListItemRowLambda(List list, MutableState mutableState, MutableState mutableState2, int n) {
        this.kind = n;
        this.items = list;
        this.loading = mutableState;
        this.visible = mutableState2;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3, Object object4) {
        switch (this.kind) {
            default: {
                SlotPair itemScope = (SlotPair)object;
                int index = ((Number)object2).intValue();
                Composer composer = (Composer)object3;
                int n = ((Number)object4).intValue();
                // If the caller gave no change info for the item scope (the bits worth 2 and 4 are
                // clear), the composer is asked: 4 marks it changed and 2 marks it unchanged.
                if ((n & 6) == 0) {
                    n |= composer.changed(itemScope) ? 4 : 2;
                }
                // The index is handled the same way in the bits masked by 0x30: 32 means changed
                // and 16 means unchanged.
                if ((n & 0x30) == 0) {
                    n |= composer.changed(index) ? 32 : 16;
                }
                // The second argument is false only when n & 0x93 equals 146 (128 + 16 + 2),
                // meaning both inputs are unchanged and bit 128 is set. With n = 0 on entry and
                // both inputs unchanged, n becomes 18, so the argument is true.
                if (composer.shouldExecute(n & 1, (n & 0x93) != 146)) {
                    String viewId = (String)this.items.get(index);
                    composer.startReplaceableGroup(-1148972279);
                    // The callback is built only while the slot still holds ComposeRuntime.Empty,
                    // so later recompositions of this group reuse the same instance.
                    Object t = composer.rememberedValue();
                    if (t == ComposeRuntime.Empty) {
                        t = new ResetStateLambda(this.loading, this.visible, 1);
                        composer.updateRememberedValue((Object)t);
                    }
                    TvComponentsKt.LockedCard((Function0)t, null, composer, 6);
                    composer.end(false);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 0: 
        }
        SlotPair itemScope = (SlotPair)object;
        int index = ((Number)object2).intValue();
        Composer composer = (Composer)object3;
        int n = ((Number)object4).intValue();
        if ((n & 6) == 0) {
            n |= composer.changed(itemScope) ? 4 : 2;
        }
        if ((n & 0x30) == 0) {
            n |= composer.changed(index) ? 32 : 16;
        }
        if (composer.shouldExecute(n & 1, (n & 0x93) != 146)) {
            String viewId = (String)this.items.get(index);
            composer.startReplaceableGroup(1702060681);
            Object t = composer.rememberedValue();
            if (t == ComposeRuntime.Empty) {
                t = new ResetStateLambda(this.loading, this.visible, 0);
                composer.updateRememberedValue((Object)t);
            }
            TvComponentsKt.LockedCard((Function0)t, null, composer, 6);
            composer.end(false);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
