/*
 * Composes a thumb: it picks a target colour from the enabled and checked state, animates it, and
 * emits one layout node whose child is `shape` with the animated colour supplied through
 * `ContentColors.local`. The modifier depends on whether a thumb icon is visible. The composer
 * calls must stay paired in this order: group start/end, node start, node creation or reuse, the
 * property setters, and then `p(true)` to close the node.
 */
package app.compose

import com.google.android.gms.internal.ads.gc_2

// Thumb content: animates the thumb colour and lays out [shape] with it as the content colour.
class ThemedContainerLambda(
    @JvmField val colors: ColorPalette,
    @JvmField val checked: Boolean,
    @JvmField val enabled: Boolean,
    @JvmField val animationSpec: y.b1,
    @JvmField val thumbIcon: Function2<Any?, Any?, Any?>?,
    @JvmField val showIcon: Boolean,
    @JvmField val shape: p1.e_2
) : Function2<Any?, Any?, Any?> {
    override fun invoke(c: Any?, r: Any?): Any? {
        val composer = c as h1.r_2
        val changed = (r as Number).toInt()
        // The low bits of `changed` feed the skip decision. When `T` returns false, nothing is
        // emitted and `W()` is called instead.
        if (composer.T(changed and 1, (changed and 3) != 2)) {
            // Disabled takes precedence over checked: a disabled, checked thumb uses
            // `disabledThumbColor`.
            val weight1 = if (!this.enabled) this.colors.disabledThumbColor else if (this.checked) this.colors.checkedThumbColor else this.colors.uncheckedThumbColor
            val animatedVec4 = x.c1.a(weight1, this.animationSpec, null, composer, 0, 12)
            val shadowModifier: v1.r_2
            if (this.thumbIcon != null && (this.showIcon || this.checked)) {
                // Both branches open a group with a distinct key and close it immediately, so the
                // group structure stays the same whichever branch runs.
                composer.c0(-634794445)
                var properties = composer.Q()
                // The lambda is created and stored only when the slot holds the `h1.m.a` sentinel,
                // so later recompositions reuse the same instance.
                if (properties === h1.m.a) {
                    properties = { _: Any? -> }
                    composer.m0(properties)
                }
                @Suppress("UNCHECKED_CAST")
                shadowModifier = d3.c_2(properties as Function1<Any?, Any?>)
                composer.p(false)
            } else {
                composer.c0(-634793532)
                composer.p(false)
                shadowModifier = v1.o_2.b
            }
            val measurePolicy = g0.m.d(v1.c_2.e, false)
            val compositeKeyHash = h1.s_2.m(composer)
            val localMap = composer.l()
            val modifier = v1.a_2.c(composer, shadowModifier)
            val factory = v2.g_2.b
            composer.f0()
            // When `S` is true, a new node is built from `factory`; otherwise the existing node is
            // reused through `p0()`.
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.p0()
            }
            h1.s_2.B(v2.g_2.f, composer, measurePolicy)
            h1.s_2.B(v2.g_2.e, composer, localMap)
            val setCompositeKeyHash = v2.g_2.g
            // The composite key hash is written only for a new node or when the stored value
            // differs from the current one.
            if (composer.S || composer.Q() != compositeKeyHash) {
                gc_2.z(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            h1.s_2.B(v2.g_2.d, composer, modifier)
            val contentColor = ContentColors.local
            // The colour is read from the animated state on each composition, so the shape follows
            // the animation rather than the target colour.
            val color = (animatedVec4.value as c2.v_2).a
            h1.s_2.a(contentColor.a(c2.v_2(color)), this.shape, composer, 8)
            composer.p(true)
        } else {
            composer.W()
        }
        return Unit
    }
}
