/*
 * Holds an index, two counters that start at 0 and a limit that starts at Integer.MAX_VALUE as
 * state, and passes a(), c() and e() straight to one animatable built around a lambda that
 * receives this holder. b() and d() read two flags derived from lambdas over this holder. The
 * static saver stores the holder through ScreenContentLambda case 0, which reads indexState.
 */
package app.work;

// Scrollable state that holds the current index and its bounds.
public final class CategoryStateHolder implements c0.j2_2 {
    public static final r6.c_2 saver;
    public float scale;
    public final h1.d1_2 indexState;
    public final h1.d1_2 viewportState;
    public final h1.d1_2 contentState;
    public final e0.l_2 interactionSource;
    public final h1.d1_2 limitState;
    public final c0.o_2 animatable;
    public final h1.e0_2 readyFlag;
    public final h1.e0_2 enabledFlag;

    static {
        ScreenContentLambda screenContentLambda = new ScreenContentLambda(0);
        a0.b0_2 restoreLambda = new a0.b0_2(5);
        saver = new r6.c_2(screenContentLambda, restoreLambda);
    }

    public CategoryStateHolder(int initialIndex) {
        this.indexState = new h1.d1_2(initialIndex);
        this.viewportState = new h1.d1_2(0);
        this.contentState = new h1.d1_2(0);
        this.interactionSource = new e0.l_2();
        this.limitState = new h1.d1_2(Integer.MAX_VALUE);
        // this reaches deltaLambda and the two a0.s2_2 lambdas, and the flags are created last,
        // after every state field they are given access to already exists.
        a0.c0_2 deltaLambda = new a0.c0_2(2, this);
        this.animatable = new c0.o_2(deltaLambda);
        this.readyFlag = h1.s_2.j(new a0.s2_2(this, 0));
        this.enabledFlag = h1.s_2.j(new a0.s2_2(this, 1));
    }

    @Override
    public final boolean a() {
        return this.animatable.a();
    }

    @Override
    public final boolean b() {
        return (Boolean) this.enabledFlag.getValue();
    }

    @Override
    public final Object c(a0.b2_2 priority, gb.e_2 animationBlock, wa.c_2 continuation) {
        // A suspension marker is passed straight back so the caller suspends; any other result is
        // replaced with pa.z_2.a, and the animatable's own value is dropped.
        Object result = this.animatable.c(priority, animationBlock, continuation);
        if (result == va.a_2.COROUTINE_SUSPENDED) {
            return result;
        }
        return pa.z_2.a;
    }

    @Override
    public final boolean d() {
        return (Boolean) this.readyFlag.getValue();
    }

    @Override
    public final float e(float delta) {
        return this.animatable.e(delta);
    }
}
