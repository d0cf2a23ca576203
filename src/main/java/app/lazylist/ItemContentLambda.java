/*
 * Adapts a three-argument content block to a four-argument call. The index argument is unboxed and
 * dropped. The flags are completed with the composer's help. Then either the content runs with the
 * receiver, the composer and the masked flags, or composer.W() is called instead. Mode 0 expects a
 * SlotPair receiver; every other mode expects a j0.i_2 receiver, and both follow the same steps.
 */
package app.lazylist;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class ItemContentLambda implements Function4 {

    public final p1.e_2 content;
    public final int mode;

    public ItemContentLambda(p1.e_2 content, int mode) {
        this.mode = mode;
        this.content = content;
    }

    @Override
    public final Object invoke(Object receiver, Object index, Object composer, Object changed) {
        switch (this.mode) {
            case 0: {
                SlotPair slotPair = (SlotPair) receiver;
                ((Integer) index).intValue();
                h1.r_2 composer2 = (h1.r_2) composer;
                int flags = ((Integer) changed).intValue();
                // If bits 1 and 2 of flags are both clear, one of them is set from
                // composer2.f(slotPair): 4 when it returns true, 2 otherwise. For example, flags 0
                // with f returning true becomes 4.
                if ((flags & 6) == 0) {
                    flags |= composer2.f(slotPair) ? 4 : 2;
                }
                // The content runs only when composer2.T returns true. T receives bit 0 of flags
                // and whether the 0x83 bits differ from 130. Flags 4 gives 4 & 0x83 = 0, so true
                // is passed; flags 130 gives false.
                if (composer2.T(flags & 1, (flags & 0x83) != 130)) {
                    // Only bits 1 to 3 (mask 14) of the completed flags are forwarded to the
                    // content.
                    Integer skipping = flags & 14;
                    this.content.invoke(slotPair, composer2, skipping);
                } else {
                    // This branch runs when T returns false, and the content is not invoked.
                    composer2.W();
                }
                return Unit.INSTANCE;
            }
            default: {
                // Same flag handling as mode 0, but the receiver is cast to j0.i_2 and passed to
                // the content unchanged.
                j0.i_2 itemScope = (j0.i_2) receiver;
                ((Integer) index).intValue();
                h1.r_2 composer3 = (h1.r_2) composer;
                int flags2 = ((Integer) changed).intValue();
                if ((flags2 & 6) == 0) {
                    flags2 |= composer3.f(itemScope) ? 4 : 2;
                }
                if (composer3.T(flags2 & 1, (flags2 & 0x83) != 130)) {
                    Integer skipping2 = flags2 & 14;
                    this.content.invoke(itemScope, composer3, skipping2);
                } else {
                    composer3.W();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
