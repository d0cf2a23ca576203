/*
 * Composable lambda that wraps caller content in a single box layout and passes it the current
 * Boolean from a state holder. Both modes run the same code, so the stored mode does not change
 * what is emitted. The content lambda receives the value, the composer and a flag word of 0.
 */
package app.ui.home2;

public final class EventCollector implements gb.e_2 {
    public final int mode;
    public final p1.e_2 content;
    public final h1.x0_2 valueState;

    public EventCollector(p1.e_2 content, h1.x0_2 valueState, int n) {
        this.mode = n;
        this.content = content;
        this.valueState = valueState;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        int mode = this.mode;
        h1.r_2 composer = (h1.r_2) p0;
        int changed = (Integer) p1;
        switch (mode) {
            case 0:
                // The body runs only when composer.T accepts the low flag bit and (changed & 3) !=
                // 2; otherwise only composer.W() is called.
                if (composer.T(changed & 1, (changed & 3) != 2)) {
                    t2.r0_2 boxPolicy = g0.m.d(v1.c_2.o, false);
                    long compoundKey = composer.T;
                    // XORs the high and low 32 bits of the 64-bit key into the int passed to
                    // h1.s_2.p. For example, 0x2_0000_0005 gives 2 ^ 5 = 7.
                    int keyHash = (int) (compoundKey ^ compoundKey >>> 32);
                    h1.m1_2 localMap = composer.l();
                    v1.r_2 materialized = v1.a_2.c(composer, v1.o_2.b);
                    v2.h_2.l.getClass();
                    v2.f_2 factory = v2.g_2.b;
                    composer.f0();
                    if (composer.S) {
                        composer.k(factory);
                    } else {
                        composer.p0();
                    }
                    h1.s_2.B(v2.g_2.f, composer, boxPolicy);
                    h1.s_2.B(v2.g_2.e, composer, localMap);
                    h1.s_2.p(composer, keyHash, v2.g_2.g);
                    h1.s_2.x(composer, v2.g_2.h);
                    h1.s_2.B(v2.g_2.d, composer, materialized);
                    // The state is read on every pass, so the content sees the latest value. A
                    // null value throws NullPointerException at booleanValue() before the content
                    // is invoked.
                    Boolean value = (Boolean) this.valueState.getValue();
                    value.booleanValue();
                    Integer integer = 0;
                    this.content.invoke(value, composer, integer);
                    composer.p(true);
                } else {
                    composer.W();
                }
                return pa.z_2.a;
            default:
                // Same sequence as mode 0, repeated for every other mode value.
                if (composer.T(changed & 1, (changed & 3) != 2)) {
                    t2.r0_2 boxPolicy = g0.m.d(v1.c_2.o, false);
                    long compoundKey = composer.T;
                    int keyHash = (int) (compoundKey ^ compoundKey >>> 32);
                    h1.m1_2 localMap = composer.l();
                    v1.r_2 materialized = v1.a_2.c(composer, v1.o_2.b);
                    v2.h_2.l.getClass();
                    v2.f_2 factory = v2.g_2.b;
                    composer.f0();
                    if (composer.S) {
                        composer.k(factory);
                    } else {
                        composer.p0();
                    }
                    h1.s_2.B(v2.g_2.f, composer, boxPolicy);
                    h1.s_2.B(v2.g_2.e, composer, localMap);
                    h1.s_2.p(composer, keyHash, v2.g_2.g);
                    h1.s_2.x(composer, v2.g_2.h);
                    h1.s_2.B(v2.g_2.d, composer, materialized);
                    Boolean value = (Boolean) this.valueState.getValue();
                    value.booleanValue();
                    Integer integer = 0;
                    this.content.invoke(value, composer, integer);
                    composer.p(true);
                } else {
                    composer.W();
                }
                return pa.z_2.a;
        }
    }
}
