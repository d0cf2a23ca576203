/*
 * Renders a titled section as a column: a header row with the title in bold and, when count is
 * above zero, the count in parentheses; then a 10-unit spacer; then a list call that receives
 * content. If LocalTextConfig yields a non-null value, a remembered FocusKeyHandler is attached to
 * the list modifier. Change bits from changed and defaultFlags are merged into one mask, and that
 * mask decides whether the body runs at all. A restart lambda is then registered that carries the
 * same arguments.
 */
package app.ui

import java.text.NumberFormat
import java.util.Locale

/**
 * Read in LabelledSection and cast to a nullable focus target; a null result leaves the list
 * without the key handler.
 */
public val LocalTextConfig: h1.r2 = h1.r2(e1.e_2(15))

public fun LabelledSection(
    title: String,
    modifier: v1.r_2?,
    count: Int?,
    content: gb.c_2,
    composer: h1.r_2,
    changed: Int,
    defaultFlags: Int
) {
    composer.d0(1330703164)
    var dirty = changed
    // Title bits are worked out only when the caller left bits 0x6 clear; for example, changed = 0
    // gives dirty = 4 when f(title) is true and 2 when it is false.
    if ((changed and 6) == 0) {
        dirty = (if (composer.f(title)) 4 else 2) or changed
    }
    // The modifier's group (0x30) is set unconditionally, because the modifier argument is never
    // passed to f.
    val dirtyWithModifier = dirty or 0x30
    // Bit 4 of defaultFlags marks count as defaulted. In that case 0x1b0 sets the modifier and
    // count groups together, so count is never compared, and the body later replaces it with null.
    val countDefault = defaultFlags and 4
    var other: Int
    var currentCount: Int?
    if (countDefault != 0) {
        other = dirty or 0x1b0
        currentCount = count
    } else {
        currentCount = count
        // Otherwise count's group gets 256 when f(count) is true and 128 when it is false.
        other = dirtyWithModifier or (if (composer.f(count)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        // Content's bits (0xc00) are filled in only when the caller left them clear: 2048 when
        // h(content) is true, 1024 when it is false.
        other = other or (if (composer.h(content)) 2048 else 1024)
    }
    val usedModifier: v1.r_2?
    if (composer.T(other and 1, (other and 0x493) != 1170)) {
        if (countDefault != 0) {
            currentCount = null
        }
        val horizontalPadding = vc.b_2.D(composer)
        val band = v1.o_2.b
        val bandMod = g0.o1_2.c(band, 1.0f)
        val columnPolicy = g0.s_2.a(g0.g_2.c, v1.c_2.x, composer, 0)
        val columnKey = composer.T
        // If the key is a Long, xor with its upper half folds all 64 bits into the Int; for
        // example, 0x1_0000_0002 gives 3.
        val columnKeyHash = (columnKey xor (columnKey ushr 32)).toInt()
        val columnLocals = composer.l()
        val columnModifier = v1.a_2.c(composer, bandMod)
        val constructor = v2.g_2.b
        // Each node follows one sequence: f0, then k with the constructor when S is true or p0
        // otherwise, then the measure policy, local map, key hash, init and modifier. The header
        // row below repeats this sequence.
        composer.f0()
        if (composer.S) {
            composer.k(constructor)
        } else {
            composer.p0()
        }
        val setMeasurePolicy = v2.g_2.f
        h1.s_2.B(setMeasurePolicy, composer, columnPolicy)
        val setLocalMap = v2.g_2.e
        h1.s_2.B(setLocalMap, composer, columnLocals)
        val setKeyHash = v2.g_2.g
        h1.s_2.p(composer, columnKeyHash, setKeyHash)
        val applyInit = v2.g_2.h
        h1.s_2.x(composer, applyInit)
        val setModifier = v2.g_2.d
        h1.s_2.B(setModifier, composer, columnModifier)
        val centerVertically = v1.c_2.v
        val arrangement = g0.g_2.g(8f)
        val headerModifier = g0.b_2.x(band, horizontalPadding, 0.0f, 2)
        val headerPolicy = g0.j1_2.a(arrangement, centerVertically, composer, 54)
        val headerKey = composer.T
        val headerKeyHash = (headerKey xor (headerKey ushr 32)).toInt()
        val headerLocals = composer.l()
        val headerMaterialized = v1.a_2.c(composer, headerModifier)
        composer.f0()
        if (composer.S) {
            composer.k(constructor)
        } else {
            composer.p0()
        }
        h1.s_2.B(setMeasurePolicy, composer, headerPolicy)
        h1.s_2.B(setLocalMap, composer, headerLocals)
        a0.r_2.r(headerKeyHash, composer, setKeyHash, composer, applyInit)
        h1.s_2.B(setModifier, composer, headerMaterialized)
        val typographyLocal = e1.t3_2.a
        val resolved = (composer.j(typographyLocal) as e1.s3_2).h
        val bold = k3.k_2.q
        val colorsLocal = e1.f0_2.a
        e1.o3_2.b(
            title, null, (composer.j(colorsLocal) as e1.e0_2).o, 0L, bold, null, 0L, null, 0L, 0, false, 0, 0,
            resolved, composer, (other and 0xe) or 0x180000, 0, 131002
        )
        val shownCount = currentCount
        // Null, zero and negative counts show nothing. Each branch pairs its own c0 key with
        // p(false), so both paths make the same balanced calls.
        if (shownCount != null && shownCount > 0) {
            composer.c0(1545824847)
            // The default locale's integer format adds grouping and drops fractions, so 1234 reads
            // as 1,234 under a US locale.
            val contentText = a0.r_2.l(
                "(",
                NumberFormat.getIntegerInstance(Locale.getDefault()).format(shownCount),
                ")"
            )
            val countStyle = (composer.j(typographyLocal) as e1.s3_2).n
            val semiBold = k3.k_2.p
            e1.o3_2.b(
                contentText, null, (composer.j(colorsLocal) as e1.e0_2).s, 0L, semiBold, null, 0L, null, 0L, 0,
                false, 0, 0, countStyle, composer, 1572864, 0, 131002
            )
            composer.p(false)
        } else {
            composer.c0(1546143372)
            composer.p(false)
        }
        // Closes the header row; the outer column stays open until the final p(true).
        composer.p(true)
        // The same 10-unit value sets both the spacer height under the header and the gap between
        // list items.
        val spacing = 10f
        g0.b_2.g(composer, g0.o1_2.e(band, spacing))
        val focusTarget = composer.j(LocalTextConfig) as a2.z_2?
        val focusManager = composer.j(w2.j1_2.i) as a2.l_2?
        val contentPadding = g0.b_2.d(horizontalPadding, 0.0f, 2)
        val itemArrangement = g0.g_2.g(spacing)
        val listModifier: v1.r_2
        if (focusTarget != null) {
            composer.c0(-369762139)
            // Key handling is only attached when a focus target is provided
            val invalid = composer.h(focusManager) or composer.f(focusTarget)
            // The handler is kept across runs. It is rebuilt only when focusManager or focusTarget
            // reports a change, or when Q returned h1.m.a.
            var handler = composer.Q()
            if (invalid || handler === h1.m.a) {
                handler = FocusKeyHandler(1, focusManager, focusTarget)
                composer.m0(handler)
            }
            listModifier = n2.c_2.e(band, handler as gb.c_2)
            composer.p(false)
        } else {
            composer.c0(-369160088)
            composer.p(false)
            listModifier = band
        }
        // Shifting left by 18 and masking with 0x70000000 moves content's group from 0x1c00 to
        // 0x70000000; for example, 2048 becomes 0x20000000. Then 0x6000 is added.
        ib.a_2.i(
            listModifier,
            null,
            contentPadding,
            itemArrangement,
            null,
            null,
            false,
            null,
            content,
            composer,
            ((other shl 18) and 0x70000000) or 0x6000,
            490
        )
        composer.p(true)
        usedModifier = band
    } else {
        composer.W()
        usedModifier = modifier
    }
    // The restart lambda captures usedModifier rather than modifier, so after a body run it
    // carries band. It also carries currentCount, which is null whenever count was defaulted.
    val scope = composer.t()
    if (scope != null) {
        // Lets the runtime recompose this section with the same arguments
        scope.d = LabelledSectionRestart(title, usedModifier, currentCount, content, changed, defaultFlags)
    }
}
