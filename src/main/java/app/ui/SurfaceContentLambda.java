/*
 * Passes the stored click callback, modifier, container and content colors and border to
 * e1.e3_2.b, together with shape n0.e_2.a, after wrapping the stored content.
 */
package app.ui;

// Wraps content in a clickable surface.
public final class SurfaceContentLambda implements gb.e_2 {
    public final gb.a_2 onClick;
    public final v1.r_2 modifier;
    public final long containerColor;
    public final long contentColor;
    public final e0.l_2 border;
    public final p1.e_2 content;

    public SurfaceContentLambda(gb.a_2 onClick, v1.r_2 modifier, long containerColor, long contentColor, e0.l_2 border,
            p1.e_2 content) {
        this.onClick = onClick;
        this.modifier = modifier;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.border = border;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        h1.r_2 composer = (h1.r_2) composerArg;
        int changed = (Integer) changedArg;
        // Drawing happens only when T returns true. Its second argument is false when changed & 3
        // equals 2, and then only W() runs.
        if (composer.T(changed & 1, (changed & 3) != 2)) {
            n0.d_2 shape = n0.e_2.a;
            // The content is wrapped in e1.c_2 with 2 and a zero byte, then registered through
            // p1.j_2.c under key -1939286884 before being handed on as the surface's content
            // argument.
            p1.e_2 wrapped = p1.j_2.c(-1939286884, new e1.c_2(content, 2, (byte) 0), composer);
            e1.e3_2.b(onClick, modifier, false, shape, containerColor, this.contentColor, 0.0F, null, border, wrapped,
                    composer, 805306368, 452);
        } else {
            composer.W();
        }
        return pa.z_2.a;
    }
}
