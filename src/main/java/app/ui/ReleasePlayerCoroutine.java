/*
 * Runs a single call to a2.z_2.a on a stored player as a coroutine body. invoke builds a fresh
 * copy through create, with the scope argument stored in the copy. It then runs the copy's
 * invokeSuspend directly and returns pa.z_2.a. Every $id from 0 to 6 runs the same steps in
 * invokeSuspend, so the id only picks which identical case executes. Any Throwable from the player
 * call is caught and passed to g7.g_2.j, so the body completes normally.
 */
package app.ui;

import kotlinx.coroutines.CoroutineScope;

public final class ReleasePlayerCoroutine extends wa.i_2 implements gb.e_2 {
    /**
     * Set only on copies made by create, from its first argument. It stays null on an instance
     * built directly by the constructor.
     */
    public Object coroutineScope;
    /**
     * Selects the case in all three methods; create keeps ids 0 through 5 and turns any other id
     * into 6.
     */
    public final int $id;
    public final a2.z_2 player;

    /**
     * Leaves coroutineScope null; only a copy made by create holds one.
     */
    public ReleasePlayerCoroutine(a2.z_2 player, ua.d_2 continuation, int id) {
        super(2, continuation);
        this.$id = id;
        this.player = player;
    }

    @Override
    public final ua.d_2 create(Object obj, ua.d_2 continuation) {
        // Each case builds a copy with the same player and the given continuation; only the id
        // carried over differs. Example: an instance with $id 9 falls to default and yields a copy
        // with $id 6.
        switch (this.$id) {
            case 1: {
                ReleasePlayerCoroutine coroutine = new ReleasePlayerCoroutine(this.player, continuation, 1);
                coroutine.coroutineScope = obj;
                return coroutine;
            }
            case 3: {
                ReleasePlayerCoroutine coroutine = new ReleasePlayerCoroutine(this.player, continuation, 3);
                coroutine.coroutineScope = obj;
                return coroutine;
            }
            case 5: {
                ReleasePlayerCoroutine coroutine = new ReleasePlayerCoroutine(this.player, continuation, 5);
                coroutine.coroutineScope = obj;
                return coroutine;
            }
            case 0: {
                ReleasePlayerCoroutine coroutine = new ReleasePlayerCoroutine(this.player, continuation, 0);
                coroutine.coroutineScope = obj;
                return coroutine;
            }
            // Catches 6 and every id outside 0 through 5, and always yields 6.
            default: {
                ReleasePlayerCoroutine coroutine = new ReleasePlayerCoroutine(this.player, continuation, 6);
                coroutine.coroutineScope = obj;
                return coroutine;
            }
            case 2: {
                ReleasePlayerCoroutine coroutine = new ReleasePlayerCoroutine(this.player, continuation, 2);
                coroutine.coroutineScope = obj;
                return coroutine;
            }
            case 4: {
                ReleasePlayerCoroutine coroutine = new ReleasePlayerCoroutine(this.player, continuation, 4);
                coroutine.coroutineScope = obj;
                return coroutine;
            }
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both casts run before create, so a scope that is not a CoroutineScope, or a continuation
        // of another type, throws ClassCastException here.
        CoroutineScope scope = (CoroutineScope) obj;
        ua.d_2 continuation = (ua.d_2) obj2;
        switch (this.$id) {
            case 1: {
                // create runs on this instance, so the copy's id is this $id as create maps it.
                ReleasePlayerCoroutine coroutine = (ReleasePlayerCoroutine) this.create(scope, continuation);
                pa.z_2 square = pa.z_2.a;
                // invokeSuspend runs at once on the copy with pa.z_2.a, and its return value is
                // dropped; invoke itself always returns pa.z_2.a.
                coroutine.invokeSuspend(square);
                return square;
            }
            case 3: {
                ReleasePlayerCoroutine coroutine = (ReleasePlayerCoroutine) this.create(scope, continuation);
                pa.z_2 square2 = pa.z_2.a;
                coroutine.invokeSuspend(square2);
                return square2;
            }
            case 5: {
                ReleasePlayerCoroutine coroutine = (ReleasePlayerCoroutine) this.create(scope, continuation);
                pa.z_2 square3 = pa.z_2.a;
                coroutine.invokeSuspend(square3);
                return square3;
            }
            case 0: {
                ReleasePlayerCoroutine coroutine = (ReleasePlayerCoroutine) this.create(scope, continuation);
                pa.z_2 square4 = pa.z_2.a;
                coroutine.invokeSuspend(square4);
                return square4;
            }
            // Ids outside 0 through 6 land here; create turns them into 6 for the copy.
            default: {
                ReleasePlayerCoroutine coroutine = (ReleasePlayerCoroutine) this.create(scope, continuation);
                pa.z_2 square5 = pa.z_2.a;
                coroutine.invokeSuspend(square5);
                return square5;
            }
            case 2: {
                ReleasePlayerCoroutine coroutine = (ReleasePlayerCoroutine) this.create(scope, continuation);
                pa.z_2 square6 = pa.z_2.a;
                coroutine.invokeSuspend(square6);
                return square6;
            }
            case 4: {
                ReleasePlayerCoroutine coroutine = (ReleasePlayerCoroutine) this.create(scope, continuation);
                pa.z_2 square7 = pa.z_2.a;
                coroutine.invokeSuspend(square7);
                return square7;
            }
            case 6: {
                ReleasePlayerCoroutine coroutine = (ReleasePlayerCoroutine) this.create(scope, continuation);
                pa.z_2 square8 = pa.z_2.a;
                coroutine.invokeSuspend(square8);
                return square8;
            }
        }
    }

    /**
     * Each case follows one pattern. It casts the stored scope, calls g7.g_2.L on the incoming
     * object outside the try, then calls a2.z_2.a on player inside it. Unless the cast or g7.g_2.L
     * throws, the case returns pa.z_2.a.
     */
    @Override
    public final Object invokeSuspend(Object object) {
        va.a_2 coroutineSuspended = va.a_2.COROUTINE_SUSPENDED;
        switch (this.$id) {
            case 1: {
                // The cast runs first: null passes, but a stored scope of another type throws
                // ClassCastException before the player is touched.
                CoroutineScope coroutineScope = (CoroutineScope) this.coroutineScope;
                // This call is outside the try, so anything g7.g_2.L throws propagates instead of
                // reaching g7.g_2.j.
                g7.g_2.L(object);
                try {
                    a2.z_2.a(this.player);
                    return pa.z_2.a;
                } catch (Throwable e) {
                    g7.g_2.j(e);
                    return pa.z_2.a;
                }
            }
            case 3: {
                CoroutineScope coroutineScope2 = (CoroutineScope) this.coroutineScope;
                g7.g_2.L(object);
                try {
                    a2.z_2.a(this.player);
                    return pa.z_2.a;
                } catch (Throwable e2) {
                    g7.g_2.j(e2);
                    return pa.z_2.a;
                }
            }
            case 5: {
                CoroutineScope coroutineScope3 = (CoroutineScope) this.coroutineScope;
                g7.g_2.L(object);
                try {
                    a2.z_2.a(this.player);
                    return pa.z_2.a;
                } catch (Throwable e3) {
                    g7.g_2.j(e3);
                    return pa.z_2.a;
                }
            }
            case 0: {
                CoroutineScope coroutineScope4 = (CoroutineScope) this.coroutineScope;
                g7.g_2.L(object);
                try {
                    a2.z_2.a(this.player);
                    return pa.z_2.a;
                } catch (Throwable e4) {
                    g7.g_2.j(e4);
                    return pa.z_2.a;
                }
            }
            // Reached only by an id outside 0 through 6, and runs the same steps as the listed
            // cases.
            default: {
                CoroutineScope coroutineScope5 = (CoroutineScope) this.coroutineScope;
                g7.g_2.L(object);
                try {
                    a2.z_2.a(this.player);
                    return pa.z_2.a;
                } catch (Throwable e5) {
                    g7.g_2.j(e5);
                    return pa.z_2.a;
                }
            }
            case 2: {
                CoroutineScope coroutineScope6 = (CoroutineScope) this.coroutineScope;
                g7.g_2.L(object);
                try {
                    a2.z_2.a(this.player);
                    return pa.z_2.a;
                } catch (Throwable e6) {
                    g7.g_2.j(e6);
                    return pa.z_2.a;
                }
            }
            case 4: {
                CoroutineScope coroutineScope7 = (CoroutineScope) this.coroutineScope;
                g7.g_2.L(object);
                try {
                    a2.z_2.a(this.player);
                    return pa.z_2.a;
                } catch (Throwable e7) {
                    g7.g_2.j(e7);
                    return pa.z_2.a;
                }
            }
            // Copies that create makes for out-of-range ids carry 6 and run this case.
            case 6: {
                CoroutineScope coroutineScope8 = (CoroutineScope) this.coroutineScope;
                g7.g_2.L(object);
                try {
                    a2.z_2.a(this.player);
                    return pa.z_2.a;
                } catch (Throwable e8) {
                    g7.g_2.j(e8);
                    return pa.z_2.a;
                }
            }
        }
    }
}
