/*
 * Holds the data for a now-playing card and draws the card when invoked with a composer and change
 * flags. The card is a padded column. Its main row holds a clock column (time, optional suffix,
 * English date, optional badge), a thin divider, an optional subtitle box, an info column (status
 * dot and label, status text, programme title and, when a current programme exists, a progress bar
 * with start and end times) and an optional next-programme column. An optional footer sits below
 * the main row. startTime drives the clock, the date and the progress bar alike, and
 * use24HourClock is passed to every formatTime call.
 */
package app.ui

import app.core.EpgProgram
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * All values are fixed at construction and read only inside invoke, so showing new programme data
 * or a later clock time needs a new instance.
 */
public class NowPlayingCard(
    footer: gb.e_2?,
    subtitle: String?,
    nextProgramme: EpgProgram?,
    startTime: Long,
    use24HourClock: Boolean,
    currentProgramme: EpgProgram?,
    channelName: String?,
    statusText: String
) : gb.e_2 {

    public val footer: gb.e_2?
    public val subtitle: String?
    public val nextProgramme: EpgProgram?
    public val startTime: Long
    /**
     * Passed to every formatTime call; when false, a separate suffix text is also drawn after the
     * clock digits.
     */
    public val use24HourClock: Boolean
    /**
     * When null, the title reads "No programme information", and the progress bar and times row
     * are left out.
     */
    public val currentProgramme: EpgProgram?
    public val channelName: String?
    public val statusText: String

    init {
        this.footer = footer
        this.subtitle = subtitle
        this.nextProgramme = nextProgramme
        this.startTime = startTime
        this.use24HourClock = use24HourClock
        this.currentProgramme = currentProgramme
        this.channelName = channelName
        this.statusText = statusText
    }

    /**
     * Arguments arrive untyped: message must be the composer and index the Int change flags, or
     * the casts throw ClassCastException.
     */
    override fun invoke(message: Any?, index: Any?): Any? {
        val composer = message as h1.r_2
        val changed = index as Int
        val liveColor = LiveStatusColor
        val customColor = CustomStatusColor
        // (changed and 3) != 2 is false only when the low two bits are 10, for example changed = 2
        // or 6; with 0 or 3 it is true.
        if (composer.T(changed and 1, (changed and 3) != 2)) {
            val gap = 20f
            val base = v1.o_2.b
            // Padding of 20 and 16 wraps the whole card; 20 is also reused as the gap on both
            // sides of each divider.
            val paddedModifier = g0.b_2.w(base, gap, 16f)
            val topArrangement = g0.g_2.c
            val startAlignment = v1.c_2.x
            val cardPolicy = g0.s_2.a(topArrangement, startAlignment, composer, 0)
            val cardKey = composer.T
            val cardKeyHash = (cardKey xor (cardKey ushr 32)).toInt()
            val cardLocals = composer.l()
            val cardModifier = v1.a_2.c(composer, paddedModifier)
            val constructor = v2.g_2.b
            // Every layout node here uses the same sequence: f0, k with the constructor when S is
            // true or p0 otherwise, then measure policy, local map, key hash, init and modifier.
            // Each f0 is matched by a later p(true), in reverse order of opening.
            composer.f0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.p0()
            }
            val setMeasurePolicy = v2.g_2.f
            h1.s_2.B(setMeasurePolicy, composer, cardPolicy)
            val setLocalMap = v2.g_2.e
            h1.s_2.B(setLocalMap, composer, cardLocals)
            val setKeyHash = v2.g_2.g
            h1.s_2.p(composer, cardKeyHash, setKeyHash)
            val applyInit = v2.g_2.h
            h1.s_2.x(composer, applyInit)
            val setModifier = v2.g_2.d
            h1.s_2.B(setModifier, composer, cardModifier)
            val centerVertically = v1.c_2.v
            val startArrangement = g0.g_2.a
            val mainRowPolicy = g0.j1_2.a(startArrangement, centerVertically, composer, 48)
            val mainRowKey = composer.T
            val mainRowKeyHash = (mainRowKey xor (mainRowKey ushr 32)).toInt()
            val mainRowLocals = composer.l()
            val mainRowModifier = v1.a_2.c(composer, base)
            composer.f0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.p0()
            }
            h1.s_2.B(setMeasurePolicy, composer, mainRowPolicy)
            h1.s_2.B(setLocalMap, composer, mainRowLocals)
            a0.r_2.r(mainRowKeyHash, composer, setKeyHash, composer, applyInit)
            h1.s_2.B(setModifier, composer, mainRowModifier)
            val clockColumnPolicy = g0.s_2.a(topArrangement, startAlignment, composer, 0)
            val clockColumnKey = composer.T
            val clockColumnKeyHash = (clockColumnKey xor (clockColumnKey ushr 32)).toInt()
            val clockColumnLocals = composer.l()
            val clockColumnModifier = v1.a_2.c(composer, base)
            composer.f0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.p0()
            }
            h1.s_2.B(setMeasurePolicy, composer, clockColumnPolicy)
            h1.s_2.B(setLocalMap, composer, clockColumnLocals)
            a0.r_2.r(clockColumnKeyHash, composer, setKeyHash, composer, applyInit)
            h1.s_2.B(setModifier, composer, clockColumnModifier)
            val clockRowPolicy = g0.j1_2.a(startArrangement, v1.c_2.w, composer, 48)
            val clockRowKey = composer.T
            val clockRowKeyHash = (clockRowKey xor (clockRowKey ushr 32)).toInt()
            val clockRowLocals = composer.l()
            val clockRowModifier = v1.a_2.c(composer, base)
            composer.f0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.p0()
            }
            h1.s_2.B(setMeasurePolicy, composer, clockRowPolicy)
            h1.s_2.B(setLocalMap, composer, clockRowLocals)
            a0.r_2.r(clockRowKeyHash, composer, setKeyHash, composer, applyInit)
            h1.s_2.B(setModifier, composer, clockRowModifier)
            // now is startTime, not the system clock, so the clock, date and progress stay fixed
            // for this instance.
            val now = this.startTime
            val use24Hour = this.use24HourClock
            // Time without the AM/PM part
            val clockText = pb.m.M0(formatTime(now, use24Hour), ' ')
            val clockStyle = e1.p_2.j(composer).e
            val bold = k3.k_2.q
            val white = c2.v_2.c
            e1.o3_2.b(clockText, null, white, 0L, bold, null, 0L, null, 0L, 0, false, 0, 0, clockStyle, composer, 1573248, 0, 131002)
            // Only in 12-hour mode: the suffix is a space followed by J0 applied to the same
            // formatted time with ' ' and "", drawn in a smaller style.
            if (!use24Hour) {
                composer.c0(323410921)
                val suffixText = " " + pb.m.J0(formatTime(now, use24Hour), ' ', "")
                val suffixStyle = e1.p_2.j(composer).i
                val suffixWeight = k3.k_2.p
                e1.o3_2.b(
                    suffixText, g0.b_2.z(base, 0.0f, 0.0f, 0.0f, 4f, 7), white, 0L, suffixWeight, null, 0L, null, 0L, 0,
                    false, 0, 0, suffixStyle, composer, 1573296, 0, 131000
                )
                composer.p(false)
            } else {
                composer.c0(323796964)
                composer.p(false)
            }
            // Closes the clock row; the date and badge go under it inside the clock column.
            composer.p(true)
            // Locale.US keeps the full weekday and short month names in English whatever the
            // device language. The device's default time zone still applies, and the day number is
            // not zero-padded.
            val dateText = SimpleDateFormat("EEEE, MMM d", Locale.US).format(Date(now))
            val dateStyle = e1.p_2.j(composer).n
            e1.o3_2.b(dateText, null, c2.v_2.b(white, 0.65f), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, dateStyle, composer, 384, 0, 131066)
            // The badge and its 6-unit spacer appear only when the value read from AppState's
            // badgeVisible is true.
            if (h1.s_2.g(app.core.AppState.instance().badgeVisible, composer).value as Boolean) {
                composer.c0(649715467)
                g0.b_2.g(composer, g0.o1_2.e(base, 6f))
                StatusBadge(null, composer, 0)
                composer.p(false)
            } else {
                composer.c0(649835592)
                composer.p(false)
            }
            // Closes the clock column.
            composer.p(true)
            g0.b_2.g(composer, g0.o1_2.n(base, gap))
            val dividerWidth = 1f
            val thinLine = g0.o1_2.n(base, dividerWidth)
            val dividerHeight = 64f
            val dividerModifier = g0.o1_2.e(thinLine, dividerHeight)
            val dividerColor = c2.v_2.b(white, 0.18f)
            val rectangle = c2.c0_2.b
            // Built from dividerWidth 1 and dividerHeight 64, in white at 18% alpha. The same
            // values are rebuilt for the divider before the next-programme column.
            g0.m.a(a0.w_2.f(dividerModifier, dividerColor, rectangle), composer, 6)
            g0.b_2.g(composer, g0.o1_2.n(base, gap))
            val logo = this.subtitle
            // A null subtitle skips both the box and the 14-unit spacer after it. Otherwise
            // subtitle is passed to x6.p_2.a inside a box of dividerHeight and 44, clipped with
            // radius 8 and tinted white at 8% alpha.
            if (logo == null) {
                composer.c0(628871335)
                composer.p(false)
            } else {
                composer.c0(628871336)
                val center = v1.c_2.p
                val logoBox = a0.w_2.f(
                    z1.f_2.b(g0.o1_2.l(base, dividerHeight, 44f), n0.e_2.b(8f)),
                    c2.v_2.b(white, 0.08f),
                    rectangle
                )
                val logoPolicy = g0.m.d(center, false)
                val logoKey = composer.T
                val logoKeyHash = (logoKey xor (logoKey ushr 32)).toInt()
                val logoLocals = composer.l()
                val logoModifier = v1.a_2.c(composer, logoBox)
                composer.f0()
                if (composer.S) {
                    composer.k(constructor)
                } else {
                    composer.p0()
                }
                h1.s_2.B(setMeasurePolicy, composer, logoPolicy)
                h1.s_2.B(setLocalMap, composer, logoLocals)
                a0.r_2.r(logoKeyHash, composer, setKeyHash, composer, applyInit)
                h1.s_2.B(setModifier, composer, logoModifier)
                x6.p_2.a(logo, null, g0.b_2.v(g0.o1_2.c, 6f), t2.h_2.b, composer, 1573296)
                composer.p(true)
                g0.b_2.g(composer, g0.o1_2.n(base, 14f))
                composer.p(false)
            }
            if (!(1.0f > 0.0)) {
                h0.a_2.a("invalid weight; must be greater than zero")
            }
            val weighted = g0.x0_2(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
            val infoColumnPolicy = g0.s_2.a(topArrangement, startAlignment, composer, 0)
            val infoColumnKey = composer.T
            val infoColumnKeyHash = (infoColumnKey xor (infoColumnKey ushr 32)).toInt()
            val infoColumnLocals = composer.l()
            val infoColumnModifier = v1.a_2.c(composer, weighted)
            composer.f0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.p0()
            }
            h1.s_2.B(setMeasurePolicy, composer, infoColumnPolicy)
            h1.s_2.B(setLocalMap, composer, infoColumnLocals)
            a0.r_2.r(infoColumnKeyHash, composer, setKeyHash, composer, applyInit)
            h1.s_2.B(setModifier, composer, infoColumnModifier)
            val statusRowPolicy = g0.j1_2.a(startArrangement, centerVertically, composer, 48)
            val statusRowKey = composer.T
            val statusRowKeyHash = (statusRowKey xor (statusRowKey ushr 32)).toInt()
            val statusRowLocals = composer.l()
            val statusRowModifier = v1.a_2.c(composer, base)
            composer.f0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.p0()
            }
            h1.s_2.B(setMeasurePolicy, composer, statusRowPolicy)
            h1.s_2.B(setLocalMap, composer, statusRowLocals)
            a0.r_2.r(statusRowKeyHash, composer, setKeyHash, composer, applyInit)
            h1.s_2.B(setModifier, composer, statusRowModifier)
            val dot = z1.f_2.b(g0.o1_2.k(base, 7f), n0.e_2.a)
            val status = this.channelName
            // Dot and label share the colour chosen by channelName, so the two always match.
            g0.m.a(a0.w_2.f(dot, if (status != null) customColor else liveColor, rectangle), composer, 0)
            g0.b_2.g(composer, g0.o1_2.n(base, 6f))
            val statusLabel = if (status == null) "Live" else status
            val statusStyle = e1.p_2.j(composer).n
            val semiBold = k3.k_2.p
            e1.o3_2.b(
                statusLabel, null, if (status != null) customColor else liveColor, 0L, semiBold, null, 0L, null, 0L, 0,
                false, 0, 0, statusStyle, composer, 1572864, 0, 131002
            )
            g0.b_2.g(composer, g0.o1_2.n(base, 10f))
            val nameStyle = e1.p_2.j(composer).m
            val nameColor = c2.v_2.b(white, 0.85f)
            e1.o3_2.b(this.statusText, null, nameColor, 0L, null, null, 0L, null, 0L, 2, false, 1, 0, nameStyle, composer, 384, 24960, 110586)
            composer.p(true)
            val barRadius = 2f
            // barRadius 2 also sets the height of the spacer above the programme title.
            g0.b_2.g(composer, g0.o1_2.e(base, barRadius))
            val current = this.currentProgramme
            val programmeTitle = current?.title ?: "No programme information"
            e1.o3_2.b(
                programmeTitle, null, white, 0L, bold, null, 0L, null, 0L, 2, false, 1, 0, e1.p_2.j(composer).g,
                composer, 1573248, 24960, 110522
            )
            if (current != null) {
                val programmeStart = current.start
                val programmeEnd = current.end
                composer.c0(1601040367)
                g0.b_2.g(composer, g0.o1_2.e(base, 8f))
                // Example: start 1000, end 5000 and now 3000 give 2000 / 4000 = 0.5, half the
                // track. A duration of 0, or an end before the start, makes the divisor 1, so the
                // fraction becomes 0 when now is at or before start and 1 after it.
                val duration = programmeEnd - programmeStart
                // Share of the programme already aired, kept within 0..1
                val progress = android.support.v4.media.session.a_2.l(
                    (now - programmeStart).toFloat() / (if (duration < 1L) 1L else duration),
                    0.0f,
                    1.0f
                )
                val fullWidth = g0.o1_2.c(base, 1.0f)
                val barHeight = 4f
                val track = a0.w_2.f(
                    z1.f_2.b(g0.o1_2.e(fullWidth, barHeight), n0.e_2.b(barRadius)),
                    c2.v_2.b(white, 0.25f),
                    rectangle
                )
                val trackPolicy = g0.m.d(v1.c_2.e, false)
                val trackKey = composer.T
                val trackKeyHash = (trackKey xor (trackKey ushr 32)).toInt()
                val trackLocals = composer.l()
                val trackModifier = v1.a_2.c(composer, track)
                composer.f0()
                if (composer.S) {
                    composer.k(constructor)
                } else {
                    composer.p0()
                }
                h1.s_2.B(setMeasurePolicy, composer, trackPolicy)
                h1.s_2.B(setLocalMap, composer, trackLocals)
                a0.r_2.r(trackKeyHash, composer, setKeyHash, composer, applyInit)
                h1.s_2.B(setModifier, composer, trackModifier)
                // The fill applies c with the progress fraction where the track used 1.0. It is
                // white with the same 2-unit corner radius.
                g0.m.a(a0.w_2.f(g0.o1_2.e(g0.o1_2.c(base, progress), barHeight), white, n0.e_2.b(barRadius)), composer, 0)
                composer.p(true)
                // barHeight 4 also sets the spacer between the bar and the times row.
                g0.b_2.g(composer, g0.o1_2.e(base, barHeight))
                val timesRow = g0.o1_2.c(base, 1.0f)
                val timesPolicy = g0.j1_2.a(startArrangement, v1.c_2.u, composer, 0)
                val timesKey = composer.T
                val timesKeyHash = (timesKey xor (timesKey ushr 32)).toInt()
                val timesLocals = composer.l()
                val timesModifier = v1.a_2.c(composer, timesRow)
                composer.f0()
                if (composer.S) {
                    composer.k(constructor)
                } else {
                    composer.p0()
                }
                h1.s_2.B(setMeasurePolicy, composer, timesPolicy)
                h1.s_2.B(setLocalMap, composer, timesLocals)
                a0.r_2.r(timesKeyHash, composer, setKeyHash, composer, applyInit)
                h1.s_2.B(setModifier, composer, timesModifier)
                val startText = formatTime(programmeStart, use24Hour)
                val startStyle = e1.p_2.j(composer).o
                val startColor = c2.v_2.b(white, 0.65f)
                val weight = 1.0f
                e1.o3_2.b(startText, null, startColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, startStyle, composer, 384, 0, 131066)
                if (!(1.0f > 0.0)) {
                    h0.a_2.a("invalid weight; must be greater than zero")
                }
                // Start and end times sit on either side of a spacer built with weight 1.0.
                g0.b_2.g(composer, g0.x0_2(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true))
                val endText = formatTime(programmeEnd, use24Hour)
                val endStyle = e1.p_2.j(composer).o
                e1.o3_2.b(endText, null, c2.v_2.b(white, 0.65f), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, endStyle, composer, 384, 0, 131066)
                composer.p(true)
                // Closes the times row and then the current-programme group; the p(true) after the
                // else closes the info column.
                composer.p(false)
            } else {
                composer.c0(1602641393)
                composer.p(false)
            }
            composer.p(true)
            val next = this.nextProgramme
            // A null next programme skips its divider, spacers and column. Otherwise the column
            // shows the "What's Next:" label, the title, and the start and end joined by " - "
            // after formatTime.
            if (next != null) {
                composer.c0(633048710)
                g0.b_2.g(composer, g0.o1_2.n(base, gap))
                g0.m.a(
                    a0.w_2.f(g0.o1_2.e(g0.o1_2.n(base, dividerWidth), dividerHeight), c2.v_2.b(white, 0.18f), rectangle),
                    composer,
                    6
                )
                g0.b_2.g(composer, g0.o1_2.n(base, gap))
                val nextColumn = g0.o1_2.o(base, 0.0f, 240f, 1)
                val nextPolicy = g0.s_2.a(topArrangement, startAlignment, composer, 0)
                val nextKey = composer.T
                val nextKeyHash = (nextKey xor (nextKey ushr 32)).toInt()
                val nextLocals = composer.l()
                val nextModifier = v1.a_2.c(composer, nextColumn)
                composer.f0()
                if (composer.S) {
                    composer.k(constructor)
                } else {
                    composer.p0()
                }
                h1.s_2.B(setMeasurePolicy, composer, nextPolicy)
                h1.s_2.B(setLocalMap, composer, nextLocals)
                a0.r_2.r(nextKeyHash, composer, setKeyHash, composer, applyInit)
                h1.s_2.B(setModifier, composer, nextModifier)
                val nextLabelStyle = e1.p_2.j(composer).n
                e1.o3_2.b(
                    "What's Next:", null, c2.v_2.b(white, 0.65f), 0L, semiBold, null, 0L, null, 0L, 0, false, 0, 0,
                    nextLabelStyle, composer, 1573254, 0, 131002
                )
                g0.b_2.g(composer, g0.o1_2.e(base, 4f))
                e1.o3_2.b(
                    next.title, null, white, 0L, bold, null, 0L, null, 0L, 2, false, 1, 0, e1.p_2.j(composer).i,
                    composer, 1573248, 24960, 110522
                )
                val nextTimes = s5.c_2.x(formatTime(next.start, use24Hour), " - ", formatTime(next.end, use24Hour))
                val nextTimesStyle = e1.p_2.j(composer).o
                e1.o3_2.b(
                    nextTimes, null, c2.v_2.b(white, 0.65f), ib.a_2.y(11), null, null, 0L, null, 0L, 0, false, 0, 0,
                    nextTimesStyle, composer, 24960, 0, 131050
                )
                composer.p(true)
                composer.p(false)
            } else {
                composer.c0(634486366)
                composer.p(false)
            }
            // Closes the main row, so the footer sits under it inside the card column.
            composer.p(true)
            val footerContent = this.footer
            if (footerContent == null) {
                composer.c0(1431920075)
                composer.p(false)
            } else {
                composer.c0(1431920076)
                g0.b_2.g(composer, g0.o1_2.e(base, 14f))
                // Invoked with change flags 0 after a 14-unit spacer; without a footer, neither
                // the spacer nor the footer appears.
                footerContent.invoke(composer, 0)
                composer.p(false)
            }
            // Closes the card column, the first node opened.
            composer.p(true)
        } else {
            composer.W()
        }
        return pa.z_2.a
    }
}
