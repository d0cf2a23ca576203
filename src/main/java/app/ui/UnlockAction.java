package app.ui;

import gb.Function0;
import gb.Function1;
import pa.Unit;

public final class UnlockAction implements Function0 {
    public final /* synthetic */ Function1 $activity;
    public final /* synthetic */ Function0 $expectedHash;
    public final /* synthetic */ int $r8$classId;

    public /* synthetic */ UnlockAction(Function0 function0, Function1 function1) {
        this.$r8$classId = 0;
        this.$expectedHash = function0;
        this.$activity = function1;
    }

    /**
     * Any id other than 0 or 1 behaves like the FALSE branch of invoke.
     */
    public /* synthetic */ UnlockAction(Function1 function1, Function0 function0, int i) {
        this.$r8$classId = i;
        this.$activity = function1;
        this.$expectedHash = function0;
    }

    @Override // gb.Function0
    public final Object invoke() {
        switch (this.$r8$classId) {
            // Id 0 runs $expectedHash first and then passes "complete_unlock" to $activity; the
            // other ids pass TRUE or FALSE to $activity first and run $expectedHash afterwards.
            case 0:
                this.$expectedHash.invoke();
                this.$activity.invoke("complete_unlock");
                return Unit.INSTANCE;
            case 1:
                this.$activity.invoke(Boolean.TRUE);
                this.$expectedHash.invoke();
                return Unit.INSTANCE;
            default:
                this.$activity.invoke(Boolean.FALSE);
                this.$expectedHash.invoke();
                return Unit.INSTANCE;
        }
    }
}
