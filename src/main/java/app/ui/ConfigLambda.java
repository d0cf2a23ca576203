/*
 * Defers one of four composable calls until the composer invokes it with a composer and a changed
 * value. The integer selector decides which call runs and how the two Object fields are cast. The
 * boolean is passed along as stored, and the stored changed value is ORed with 1 before going
 * through h1.s_2.D.
 */
package app.ui;

public final class ConfigLambda implements gb.Function2 {
    /**
     * Holds a TimeshiftSnapshot for selector 0, a String for 1, a callback for 2 and an r3.j_2
     * value for 3.
     */
    public final Object $enabled;
    /**
     * Holds a Modifier for selectors 0 and 2, a callback for 1 and a z0.w0_2 value for 3; a cast
     * that does not match the selector throws ClassCastException at invoke.
     */
    public final Object $isSpeaking;
    public final boolean $onRemove;
    public final int $r8$classId;
    public final int $$changed;

    public ConfigLambda(int changed, int classId, Object first, Object second, boolean flag) {
        this.$r8$classId = classId;
        this.$enabled = first;
        this.$onRemove = flag;
        this.$isSpeaking = second;
        this.$$changed = changed;
    }

    @Override // gb.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.$r8$classId) {
            case 0: {
                app.core.TimeshiftSnapshot snapshot = (app.core.TimeshiftSnapshot) this.$enabled;
                v1.Modifier modifier = (v1.Modifier) this.$isSpeaking;
                h1.r_2 composer = (h1.r_2) composerObj;
                ((Number) changedObj).intValue();
                // ORing in 1 sets the low bit of the value handed to D, e.g. a stored 6 becomes 7.
                int i = h1.s_2.D(this.$$changed | 1);
                PlayerControlsKt.Timeline(snapshot, this.$onRemove, modifier, composer, i);
                break;
            }
            case 1: {
                String str = (String) this.$enabled;
                gb.Function0 onClick = (gb.Function0) this.$isSpeaking;
                h1.r_2 composer = (h1.r_2) composerObj;
                ((Number) changedObj).intValue();
                int i = h1.s_2.D(this.$$changed | 1);
                TrackSelectionUi.SelectableTrackOption(str, this.$onRemove, onClick, composer, i);
                break;
            }
            case 2: {
                v1.Modifier modifier = (v1.Modifier) this.$isSpeaking;
                gb.Function0 onClick = (gb.Function0) this.$enabled;
                h1.r_2 composer = (h1.r_2) composerObj;
                ((Number) changedObj).intValue();
                int i = h1.s_2.D(this.$$changed | 1);
                z0.e_2.c(modifier, onClick, this.$onRemove, composer, i);
                break;
            }
            default: {
                r3.j_2 first = (r3.j_2) this.$enabled;
                z0.w0_2 second = (z0.w0_2) this.$isSpeaking;
                h1.r_2 composer = (h1.r_2) composerObj;
                ((Number) changedObj).intValue();
                int i = h1.s_2.D(this.$$changed | 1);
                z0.z0_2.a(this.$onRemove, first, second, composer, i);
                break;
            }
        }
        return pa.Unit.INSTANCE;
    }

    /**
     * Fixes the selector at 2 to match the casts in that branch: the callback goes into $enabled
     * and the modifier into $isSpeaking.
     */
    public ConfigLambda(v1.Modifier modifier, gb.Function0 onClick, boolean flag, int changed) {
        this.$r8$classId = 2;
        this.$isSpeaking = modifier;
        this.$enabled = onClick;
        this.$onRemove = flag;
        this.$$changed = changed;
    }

    /**
     * Fixes the selector at 3; in that branch the boolean is passed to z0.z0_2.a ahead of the two
     * stored objects.
     */
    public ConfigLambda(boolean flag, r3.j_2 first, z0.w0_2 second, int changed) {
        this.$r8$classId = 3;
        this.$onRemove = flag;
        this.$enabled = first;
        this.$isSpeaking = second;
        this.$$changed = changed;
    }
}
