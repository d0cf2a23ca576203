package app.ui;

import gb.Function1;
import gb.Function2;
import pa.Unit;

public final class ContentLambda2 implements Function2 {
    public final /* synthetic */ int $changed;
    public final /* synthetic */ StateHolder $state;
    public final /* synthetic */ Function1 $onChange;
    public final /* synthetic */ Function1 $onEvent;
    public final /* synthetic */ int $key;
    public final /* synthetic */ int $r8$classId;

    public /* synthetic */ ContentLambda2(StateHolder stateHolder, Function1 function1, Function1 function12, int i, int i2, int i3) {
        this.$r8$classId = i3;
        this.$state = stateHolder;
        this.$onChange = function1;
        this.$onEvent = function12;
        this.$changed = i;
        this.$key = i2;
    }

    @Override // gb.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Both values of $r8$classId run identical code, so the id passed to the constructor does
        // not change behavior.
        switch (this.$r8$classId) {
            case 0:
                h1.r_2 composer = (h1.r_2) obj;
                ((Number) obj2).intValue();
                // Sets bit 0 of the captured flags before passing them through h1.s_2.D: 6 becomes
                // 7, while 7 stays 7.
                int changed = h1.s_2.D(this.$changed | 1);
                SuspendCalls.Content(this.$state, this.$onChange, this.$onEvent, composer, changed, this.$key);
                return Unit.INSTANCE;
            default:
                h1.r_2 composer2 = (h1.r_2) obj;
                ((Number) obj2).intValue();
                int changed2 = h1.s_2.D(this.$changed | 1);
                SuspendCalls.Content(this.$state, this.$onChange, this.$onEvent, composer2, changed2, this.$key);
                return Unit.INSTANCE;
        }
    }
}
