/*
 * Acts as a single two-argument function whose behaviour is chosen by caseIndex: indices 0 to 20
 * each have their own body, and any other value, negatives included, runs the final else body.
 * Each body first casts the three captured values and both call arguments to the types it needs,
 * so a mismatched capture throws when the function is called, not when it is built. Most bodies
 * pass their captures straight to one UI function, along with p1 and the result of h1.s_2.D on a
 * constant. The others build nested rows, boxes and columns on p1 directly, fold a scroll delta
 * into a shared Ref.FloatRef, or launch a coroutine. Callbacks they create are stored through m0
 * and reused until Q returns h1.m.a or, in some bodies, a captured dependency reports a change.
 */
package app.screen

import com.google.android.gms.internal.ads.gc_2
import com.priletia.app.data.FavoriteItem
import com.priletia.app.data.LiveStream
import com.priletia.app.data.PinServer
import app.compose.o3_2
import app.compose.s3_2
import app.compose.t3_2
import favorites.favoriteItem
import favorites.sectionHeader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.core.AppServices
import model.EpgEntry
import model.ModalSpec
import model.ProviderLoginState
import model.SettingsController
import model.SportsAccess
import settings.ChoiceOption
import settings.KeyInputDialog
import settings.LabeledIcon
import settings.NavigateCallback
import settings.SettingsButton
import settings.SettingsCallback
import settings.ToggleChip
import settings.navTabRow
import settings.playerSelector
import settings.renderSelector
import settings.settingsRow
import signin.CategoryConfirmDialog
import signin.ModalContainer
import signin.PrimaryButton
import signin.ProviderLoginDialog
import signin.SignInCallback
import tasks.LaunchTask
import theme.AppColors
import viewmodel.SettingsNavigator
import viewmodel.SignInViewModel

/**
 * Holds a case selector and three untyped captures, all fixed at construction and read only inside
 * invoke, so an instance always runs the same body; callers must supply captures whose types match
 * the casts of the chosen case.
 */
class ComposeLambda(
    val caseIndex: Int,
    val captureOne: Any?,
    val captureTwo: Any?,
    val captureThree: Any?,
) : (Any?, Any?) -> Unit {

    // The leading argument is not used; only the case index selects the body.
    constructor(classId: Int, caseIndex: Int, captureOne: Any?, captureTwo: Any?, captureThree: Any?) :
        this(caseIndex, captureOne, captureTwo, captureThree)

    /**
     * In every case that treats p1 as h1.r_2, the Int in p2 is either ignored or decoded as a bit
     * mask; cases 0 and 7 instead take two Floats.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (caseIndex) {
            0 -> {
                // consumedTotal persists across calls, so each call handles only the part of value
                // not yet accounted for: with element 10 and value 30, the difference 20 passes
                // through logic.d and logic.h into scrollLogic.c, and whatever comes back through
                // logic.g and logic.d is added, so the next call measures from the new total.
                val consumedTotal = captureOne as Ref.FloatRef
                val logic = captureTwo as c0.q2_2
                val scrollScope = captureThree as c0.o2_2
                val value = p1 as Float
                // The second Float is unused, but the cast still throws if it is null or of
                // another type.
                p2 as Float
                val delta = logic.h(logic.d(value - consumedTotal.element))
                val scrollLogic = scrollScope.a
                val consumed = logic.d(logic.g(scrollLogic.c(scrollLogic.k, delta, 1)))
                consumedTotal.element += consumed
            }
            1 -> {
                val name = captureOne as String
                val onConfirm = captureTwo as () -> Unit
                val onDismiss = captureThree as () -> Unit
                val composer = p1 as h1.r_2
                p2 as Int
                // p2 is not forwarded; the forwarding cases differ only in the function called and
                // the constant given to h1.s_2.D (385, 49, 7 or 1).
                CategoryConfirmDialog(name, onConfirm, onDismiss, composer, h1.s_2.D(385))
            }
            2 -> {
                val spec = captureOne as ModalSpec
                val modifier = captureTwo as v1.r_2
                val content = captureThree as (Any?) -> Unit
                val composer = p1 as h1.r_2
                p2 as Int
                ModalContainer(spec, modifier, content, composer, h1.s_2.D(385))
            }
            3 -> {
                val loginState = captureOne as ProviderLoginState
                val onSwitchToServer = captureTwo as () -> Unit
                val message = captureThree as String
                val composer = p1 as h1.r_2
                p2 as Int
                ProviderLoginDialog(loginState, onSwitchToServer, message, composer, h1.s_2.D(49))
            }
            4 -> {
                val server = captureOne as PinServer?
                val viewModel = captureTwo as SignInViewModel
                val onSaved = captureThree as () -> Unit
                val composer = p1 as h1.r_2
                val changed = p2 as Int
                // The body runs only when T accepts the low two bits of changed: changed 2 passes
                // (0, false), 3 passes (1, true), 0 passes (0, true); when T returns false, W is
                // called and none of the calls below are made.
                if (composer.T(changed and 1, (changed and 3) != 2)) {
                    // Both branches open a group with a distinct c0 key and close it with
                    // p(false), so the open and close calls stay paired either way; with a null
                    // server no call happens between them.
                    if (server != null) {
                        composer.c0(1824973596)
                        // The label reflects signInJob at the moment this body runs: non-null
                        // gives the in-progress text, null gives the save text.
                        val label = if (viewModel.signInJob != null) "Signing In…" else "Sign In & Save"
                        // `or` evaluates both sides, so h(viewModel) and f(onSaved) are both
                        // called every time; `||` would skip f whenever h returned true.
                        val invalid = composer.h(viewModel) or composer.f(onSaved)
                        var onClick = composer.Q()
                        // A new SignInCallback is built and stored through m0 only when a capture
                        // reported a change or Q returned h1.m.a; otherwise the stored object is
                        // reused, so the button receives the same instance.
                        if (invalid || onClick == h1.m.a) {
                            onClick = SignInCallback(viewModel, onSaved, 1)
                            composer.m0(onClick)
                        }
                        PrimaryButton(label, onClick as () -> Unit, null, false, composer, 0, 12)
                        composer.p(false)
                    } else {
                        composer.c0(1825216729)
                        composer.p(false)
                    }
                } else {
                    composer.W()
                }
            }
            5 -> {
                val icon = captureOne as i2.f_2
                val label = captureTwo as String
                val focused: h1.q2_2 = captureThree as h1.x0_2
                val composer = p1 as h1.r_2
                val changed = p2 as Int
                if (composer.T(changed and 1, (changed and 3) != 2)) {
                    // Lays out a row holding the icon at 22f, a 14f spacer and then the label, all
                    // under the padded modifier; the group opened by f0 below is closed by the
                    // p(true) at the end of this branch.
                    val centerVertically = v1.c_2.v
                    val modifier = v1.o_2.b
                    val padded = g0.b_2.w(modifier, 16f, 13)
                    val rowPolicy = g0.j1_2.a(g0.g_2.a, centerVertically, composer, 48)
                    val keyHash = composer.T
                    // fold the 64-bit compound key hash into an int
                    val compoundKey = (keyHash xor (keyHash ushr 32)).toInt()
                    val localMap = composer.l()
                    val materialized = v1.a_2.c(composer, padded)
                    val factory = v2.g_2.b
                    // S decides whether k receives the factory or p0 is called; exactly one of the
                    // two runs before the setters below.
                    composer.f0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.p0()
                    }
                    // These five calls hand over the measure policy, local map, folded key, the
                    // h1.s_2.x step and the materialized modifier in a fixed order; cases 9, 18
                    // and the else body repeat this sequence for their outer node.
                    h1.s_2.B(v2.g_2.f, composer, rowPolicy)
                    h1.s_2.B(v2.g_2.e, composer, localMap)
                    h1.s_2.p(composer, compoundKey, v2.g_2.g)
                    h1.s_2.x(composer, v2.g_2.h)
                    h1.s_2.B(v2.g_2.d, composer, materialized)
                    // Focus picks the tint: true gives AppColors.accent, false gives c2.v_2.b
                    // applied to c2.v_2.c and 0.8f; focused.value must hold a Boolean or the cast
                    // throws.
                    val tint = if (focused.value as Boolean) AppColors.accent else c2.v_2.b(c2.v_2.c, 0.8f)
                    e1.v0_2.b(icon, null, g0.o1_2.k(modifier, 22f), tint, composer, 432, 0)
                    g0.b_2.g(composer, g0.o1_2.n(modifier, 14f))
                    val style = (composer.j(t3_2.a) as s3_2).i
                    // The label uses k3.k_2.q when focused and k3.k_2.p otherwise, with field i of
                    // the s3_2 read through t3_2.a as its style.
                    o3_2.b(label, null, 0L, 0L, if (focused.value as Boolean) k3.k_2.q else k3.k_2.p, null,
                        0L, r3.k_2(5), 0L, 2, false, 1, 0, style, composer, 0, 24960, 109502)
                    composer.p(true)
                } else {
                    composer.W()
                }
            }
            6 -> {
                val entry = captureOne as g5.j_2
                val stateHolder = captureTwo as s1.b_2
                val content = captureThree as p1.e_2
                val composer = p1 as h1.r_2
                p2 as Int
                oc.l_2.c(entry, stateHolder, content, composer, h1.s_2.D(385))
            }
            7 -> {
                val scope = captureOne as CoroutineScope
                val transitionState = captureTwo as y.y0_2
                val entry = captureThree as g5.j_2
                // p2 is cast but unused; only the first Float reaches the coroutine.
                val progress = p1 as Float
                p2 as Float
                // Each call launches a separate coroutine in scope with the current progress,
                // transitionState and entry; the returned Job is discarded, so nothing here
                // cancels earlier launches.
                scope.launch(block = d1.h_2(progress, transitionState, entry, null) as suspend CoroutineScope.() -> Unit)
            }
            8 -> {
                val icon = captureOne as i2.f_2
                val label = captureTwo as String
                val modifier = captureThree as v1.r_2
                val composer = p1 as h1.r_2
                p2 as Int
                LabeledIcon(icon, label, modifier, composer, h1.s_2.D(49))
            }
            9 -> {
                val icon = captureOne as i2.f_2
                val description = captureTwo as String
                val tint = captureThree as h1.q2_2
                val composer = p1 as h1.r_2
                val changed = p2 as Int
                if (composer.T(changed and 1, (changed and 3) != 2)) {
                    // Draws the icon centred in a 44f box; tint.value is cast to c2.v_2 and its
                    // field a is passed, so that capture must hold that type.
                    val center = v1.c_2.p
                    val sized = g0.o1_2.k(v1.o_2.b, 44f)
                    val boxPolicy = g0.m.d(center, false)
                    val keyHash = composer.T
                    // Folding example: keyHash 0x0000000100000003 shifted right by 32 gives 1, the
                    // xor gives 0x0000000100000002, and toInt keeps the low 32 bits, 2; a hash
                    // whose high 32 bits are zero keeps its low 32 bits unchanged.
                    val compoundKey = (keyHash xor (keyHash ushr 32)).toInt()
                    val localMap = composer.l()
                    val materialized = v1.a_2.c(composer, sized)
                    val factory = v2.g_2.b
                    composer.f0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.p0()
                    }
                    h1.s_2.B(v2.g_2.f, composer, boxPolicy)
                    h1.s_2.B(v2.g_2.e, composer, localMap)
                    h1.s_2.p(composer, compoundKey, v2.g_2.g)
                    h1.s_2.x(composer, v2.g_2.h)
                    h1.s_2.B(v2.g_2.d, composer, materialized)
                    e1.v0_2.b(icon, description, null, (tint.value as c2.v_2).a, composer, 0, 4)
                    composer.p(true)
                } else {
                    composer.W()
                }
            }
            10 -> {
                val icon = captureOne as i2.f_2
                val label = captureTwo as String
                val onClick = captureThree as () -> Unit
                val composer = p1 as h1.r_2
                p2 as Int
                navTabRow(icon, label, onClick, composer, h1.s_2.D(49))
            }
            11 -> {
                val label = captureOne as String
                val onClick = captureTwo as () -> Unit
                val modifier = captureThree as v1.r_2
                val composer = p1 as h1.r_2
                p2 as Int
                ToggleChip(label, onClick, modifier, composer, h1.s_2.D(49))
            }
            12 -> {
                val value = captureOne as a2.z_2
                val onValueChange = captureTwo as (a2.z_2) -> Unit
                val onDismiss = captureThree as () -> Unit
                val composer = p1 as h1.r_2
                p2 as Int
                KeyInputDialog(value, onValueChange, onDismiss, composer, h1.s_2.D(7))
            }
            13 -> {
                val options = captureOne as List<ChoiceOption>
                val selected = captureTwo as ChoiceOption
                val onSelect = captureThree as (ChoiceOption) -> Unit
                val composer = p1 as h1.r_2
                p2 as Int
                renderSelector(options, selected, onSelect, composer, h1.s_2.D(1))
            }
            14 -> {
                val navController = captureOne as g5.a0_2
                val settings = captureTwo as SettingsController
                val use24Hour = captureThree as h1.q2_2
                val composer = p1 as h1.r_2
                val changed = p2 as Int
                val shouldExecute = composer.T(changed and 1, (changed and 3) != 2)
                if (shouldExecute) {
                    // Both states are read through nb.b0_2.j each time the body runs, and their
                    // value fields decide every branch below.
                    val accessState = nb.b0_2.j(AppServices.sportsAccess().accessState, composer)
                    val trialEndsAt = nb.b0_2.j(AppServices.sportsTrial().trialEndsAt, composer)
                    // The refresh task is built only when Q returns h1.m.a, with no dependency
                    // check, so later runs reuse the stored LaunchTask(2, null, 9) and pass it to
                    // h1.j0_2.d keyed on Unit.
                    var refresh = composer.Q()
                    var trialEndText: String? = null
                    val empty = h1.m.a
                    if (refresh == empty) {
                        refresh = LaunchTask(2, null, 9)
                        composer.m0(refresh)
                    }
                    h1.j0_2.d(refresh as Function2<Any?, Any?, Any?>, composer, Unit)
                    // trialEndText stays null unless a trial end time is present.
                    val endsAt = trialEndsAt.value as Long?
                    if (endsAt != null) {
                        val millis = endsAt.toLong()
                        // use24Hour selects the pattern: a Tuesday 14:30 timestamp becomes "Tue
                        // 14:30" with 24-hour time, or "Tue 2:30 PM" otherwise under an English
                        // default locale; other locales change the day and marker text.
                        trialEndText = SimpleDateFormat(
                            if (use24Hour.value as Boolean) "EEE HH:mm" else "EEE h:mm a",
                            Locale.getDefault(),
                        ).format(Date(millis))
                    }
                    // Branch order matters: UNLOCKED wins even when a trial end time exists, a
                    // present trialEndsAt shows the trial text, and only when neither holds is the
                    // stored trial record read to choose between the ended-trial and start-trial
                    // rows.
                    if (accessState.value as SportsAccess == SportsAccess.UNLOCKED) {
                        composer.c0(-1074291831)
                        settingsRow("Sports", "Full access — unlocked on your access code", AppColors.success, composer, 438, 0)
                        composer.p(false)
                    } else if (trialEndsAt.value as Long? != null) {
                        composer.c0(-1074281317)
                        settingsRow("Sports", "Free trial until $trialEndText", AppColors.success, composer, 390, 0)
                        composer.p(false)
                    } else {
                        // A non-null result for the "sports_trial_v1" key in the trial store
                        // selects the ended-trial row with an unlock button; null selects the
                        // start-trial row.
                        val trialRecord = b9.g_2.v(AppServices.sportsTrial().store, "sports_trial_v1")
                        val modifier = v1.o_2.b
                        if (trialRecord != null) {
                            composer.c0(1057362821)
                            settingsRow("Sports", "Trial ended — one-off £2.99 for full access", c2.v_2.c,
                                composer, 390, 0)
                            // The unlock callback g5.l_2(navController, 28) is rebuilt when h
                            // reports navController changed or nothing is stored yet.
                            val invalid = composer.h(navController)
                            var onUnlock = composer.Q()
                            if (invalid || onUnlock == empty) {
                                onUnlock = g5.l_2(navController, 28)
                                composer.m0(onUnlock)
                            }
                            SettingsButton("Unlock for £2.99", onUnlock as () -> Unit, g0.o1_2.c(modifier, 1.0f), null, 0L, false, composer,
                                390, 56)
                            composer.p(false)
                        } else {
                            composer.c0(1058173843)
                            settingsRow("Sports", "24-hour free trial, then £2.99 one-off", c2.v_2.c, composer, 438, 0)
                            // Same caching rule, keyed on settings, for SettingsCallback(settings,
                            // 7).
                            val invalid = composer.h(settings)
                            var onStartTrial = composer.Q()
                            if (invalid || onStartTrial == empty) {
                                onStartTrial = SettingsCallback(settings, 7)
                                composer.m0(onStartTrial)
                            }
                            SettingsButton("Start free trial", onStartTrial as () -> Unit, g0.o1_2.c(modifier, 1.0f), null, 0L, false, composer, 390,
                                56)
                            composer.p(false)
                        }
                    }
                } else {
                    composer.W()
                }
            }
            15 -> {
                val navigator = captureOne as SettingsNavigator
                val settings = captureTwo as SettingsController
                val hidden = captureThree as h1.q2_2
                val composer = p1 as h1.r_2
                val changed = p2 as Int
                if (composer.T(changed and 1, (changed and 3) != 2)) {
                    val message: String
                    // The text depends on the hidden list: empty gives the how-to hint, size 1
                    // gives "1 category hidden. …", size 3 gives "3 categories hidden. …";
                    // hidden.value must be a List or the casts throw.
                    if ((hidden.value as List<*>).isEmpty()) {
                        message = "Hide categories you never watch. You can also press and hold OK (or long-press) on any category or poster row anywhere in the app."
                    } else {
                        val noun = if ((hidden.value as List<*>).size == 1) "category" else "categories"
                        message = (hidden.value as List<*>).size.toString() + " " + noun +
                            " hidden. Hidden categories never appear in Live TV, Movies, Series, the TV Guide or Catchup."
                    }
                    val style = (composer.j(t3_2.a) as s3_2).l
                    o3_2.b(message, null, (composer.j(e1.f0_2.a) as e1.e0_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, style,
                        composer, 0, 0, 131066)
                    val invalid = composer.h(navigator)
                    var onManage = composer.Q()
                    val empty = h1.m.a
                    if (invalid || onManage == empty) {
                        onManage = NavigateCallback(navigator, 0)
                        composer.m0(onManage)
                    }
                    // The manage button is emitted whatever the list holds, before the optional
                    // unhide button.
                    SettingsButton("Manage Hidden Categories", onManage as () -> Unit, null, null, 0L, false, composer, 6, 60)
                    // The unhide button appears only for a non-empty list, and both branches open
                    // their own c0 key with a matching p(false), so the groups stay balanced.
                    if (!(hidden.value as List<*>).isEmpty()) {
                        composer.c0(96406558)
                        // The label comes from gc_2.u with the hidden count and the two text
                        // fragments; its callback is SettingsCallback(settings, 4), rebuilt when
                        // settings changes.
                        val unhideLabel = gc_2.u((hidden.value as List<*>).size, "Unhide All (", ")")
                        val settingsChanged = composer.h(settings)
                        var onUnhideAll = composer.Q()
                        if (settingsChanged || onUnhideAll == empty) {
                            onUnhideAll = SettingsCallback(settings, 4)
                            composer.m0(onUnhideAll)
                        }
                        SettingsButton(unhideLabel, onUnhideAll as () -> Unit, null, null, 0L, false, composer, 0, 60)
                        composer.p(false)
                    } else {
                        composer.c0(96683326)
                        composer.p(false)
                    }
                } else {
                    composer.W()
                }
            }
            16 -> {
                val title = captureOne as String
                val current = captureTwo as String
                val onChange = captureThree as (String) -> Unit
                val composer = p1 as h1.r_2
                p2 as Int
                playerSelector(title, current, onChange, composer, h1.s_2.D(1))
            }
            17 -> {
                val item = captureOne as FavoriteItem
                val label = captureTwo as String
                val onClick = captureThree as () -> Unit
                val composer = p1 as h1.r_2
                p2 as Int
                favoriteItem(item, label, onClick, composer, h1.s_2.D(385))
            }
            18 -> {
                val stream = captureOne as LiveStream
                val entry = captureTwo as EpgEntry
                val focused: h1.q2_2 = captureThree as h1.x0_2
                val composer = p1 as h1.r_2
                val changed = p2 as Int
                if (composer.T(changed and 1, (changed and 3) != 2)) {
                    // Builds a padded row holding a thumbnail box sized from 48f, a column built
                    // on g0.x0_2(1.0f, true) with the channel name and optional programme title,
                    // and an accent pill with a play icon and "Watch now".
                    val centerVertically = v1.c_2.v
                    // padding feeds the row spacing, the row inset and the pill inset, so changing
                    // it changes all three.
                    val padding = 12f
                    val arrangement = g0.g_2.g(padding)
                    val modifier = v1.o_2.b
                    val padded = g0.b_2.w(modifier, padding, 8)
                    val rowPolicy = g0.j1_2.a(arrangement, centerVertically, composer, 54)
                    val rowHash = composer.T
                    val rowKey = (rowHash xor (rowHash ushr 32)).toInt()
                    val rowLocals = composer.l()
                    val rowModifier = v1.a_2.c(composer, padded)
                    val factory = v2.g_2.b
                    // Four f0 calls open nested groups (row, thumbnail box, column, pill); the
                    // p(true) after the thumbnail, the one after the column and the final two
                    // close them innermost first, so any added node needs its own matching pair.
                    composer.f0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.p0()
                    }
                    val setMeasurePolicy = v2.g_2.f
                    h1.s_2.B(setMeasurePolicy, composer, rowPolicy)
                    val setLocals = v2.g_2.e
                    h1.s_2.B(setLocals, composer, rowLocals)
                    val boxedRowKey: Int? = rowKey
                    val setKeyHash = v2.g_2.g
                    h1.s_2.p(composer, boxedRowKey, setKeyHash)
                    val applyOnReuse = v2.g_2.h
                    h1.s_2.x(composer, applyOnReuse)
                    val setModifier = v2.g_2.d
                    h1.s_2.B(setModifier, composer, rowModifier)
                    val thumbnail = g0.o1_2.l(modifier, 48f, 30)
                    val boxPolicy = g0.m.d(v1.c_2.p, false)
                    val boxHash = composer.T
                    val boxKey = (boxHash xor (boxHash ushr 32)).toInt()
                    val boxLocals = composer.l()
                    val boxModifier = v1.a_2.c(composer, thumbnail)
                    composer.f0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.p0()
                    }
                    h1.s_2.B(setMeasurePolicy, composer, boxPolicy)
                    h1.s_2.B(setLocals, composer, boxLocals)
                    // Nested nodes pass the key and the x step through a0.r_2.r instead of
                    // separate h1.s_2.p and h1.s_2.x calls, reusing the setters captured above.
                    a0.r_2.r(boxKey, composer, setKeyHash, composer, applyOnReuse)
                    h1.s_2.B(setModifier, composer, boxModifier)
                    val logo = stream.logoUrl
                    // A null, empty or whitespace-only logoUrl falls back to the icon from a.b_2.z
                    // drawn at 20f; otherwise the URL goes to x6.p_2.a.
                    if (logo != null && !logo.isBlank()) {
                        composer.c0(-927296813)
                        x6.p_2.a(stream.logoUrl, null, g0.o1_2.c, t2.h_2.b, composer, 1573296)
                        composer.p(false)
                    } else {
                        composer.c0(-927027888)
                        e1.v0_2.b(a.b_2.z(), null, g0.o1_2.k(modifier, 20f), 0L, composer, 432, 8)
                        composer.p(false)
                    }
                    composer.p(true)
                    if (!(1.0f > 0.0)) {
                        h0.a_2.a("invalid weight; must be greater than zero")
                    }
                    val weight = g0.x0_2(1.0f, true)
                    val columnPolicy = g0.s_2.a(g0.g_2.c, v1.c_2.x, composer, 0)
                    val columnHash = composer.T
                    val columnKey = (columnHash xor (columnHash ushr 32)).toInt()
                    val columnLocals = composer.l()
                    val columnModifier = v1.a_2.c(composer, weight)
                    composer.f0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.p0()
                    }
                    h1.s_2.B(setMeasurePolicy, composer, columnPolicy)
                    h1.s_2.B(setLocals, composer, columnLocals)
                    a0.r_2.r(columnKey, composer, setKeyHash, composer, applyOnReuse)
                    h1.s_2.B(setModifier, composer, columnModifier)
                    val name = stream.name
                    val typography = t3_2.a
                    // The name and the programme title read fields k and o of the same s3_2
                    // obtained through t3_2.a.
                    val nameStyle = (composer.j(typography) as s3_2).k
                    o3_2.b(name, null, 0L, 0L, k3.k_2.p, null, 0L, null, 0L, 2, false, 1, 0, nameStyle, composer, 1572864, 24960,
                        110526)
                    val programme = entry.title
                    // The programme line is emitted only for a non-null, non-blank entry.title;
                    // the else branch still opens and closes its own c0 group.
                    if (programme != null && !programme.isBlank()) {
                        composer.c0(2099105482)
                        val programmeTitle = entry.title
                        val programmeStyle = (composer.j(typography) as s3_2).o
                        o3_2.b(programmeTitle, null,
                            if (focused.value as Boolean) c2.v_2.b(c2.v_2.b, 0.6f) else AppColors.mutedText, 0L,
                            null, null, 0L, null, 0L, 2, false, 1, 0, programmeStyle, composer, 0, 24960, 110586)
                        composer.p(false)
                    } else {
                        composer.c0(2099450078)
                        composer.p(false)
                    }
                    composer.p(true)
                    val pillSpacing = g0.g_2.g(4f)
                    val pill = g0.b_2.w(a0.w_2.f(z1.f_2.b(modifier, n0.e_2.a), AppColors.accent, c2.c0_2.b), padding, 6)
                    val pillPolicy = g0.j1_2.a(pillSpacing, centerVertically, composer, 54)
                    val pillHash = composer.T
                    val pillKey = (pillHash xor (pillHash ushr 32)).toInt()
                    val pillLocals = composer.l()
                    val pillModifier = v1.a_2.c(composer, pill)
                    composer.f0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.p0()
                    }
                    h1.s_2.B(setMeasurePolicy, composer, pillPolicy)
                    h1.s_2.B(setLocals, composer, pillLocals)
                    a0.r_2.r(pillKey, composer, setKeyHash, composer, applyOnReuse)
                    h1.s_2.B(setModifier, composer, pillModifier)
                    val playIcon = oc.d_2.x()
                    val white = c2.v_2.c
                    // Icon and label both take c2.v_2.c as their colour value.
                    e1.v0_2.b(playIcon, null, g0.o1_2.k(modifier, 16f), white, composer, 3504, 0)
                    val labelStyle = (composer.j(typography) as s3_2).m
                    o3_2.b("Watch now", null, white, 0L, k3.k_2.q, null, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 1573254,
                        0, 131002)
                    // This p(true) closes the pill, and the next closes the outer row opened at
                    // the start of this case.
                    composer.p(true)
                    composer.p(true)
                } else {
                    composer.W()
                }
            }
            19 -> {
                val title = captureOne as String
                val badge = captureTwo as String
                val modifier = captureThree as v1.r_2
                val composer = p1 as h1.r_2
                p2 as Int
                sectionHeader(title, badge, modifier, composer, h1.s_2.D(1))
            }
            20 -> {
                val modifier = captureOne as v1.r_2
                val state = captureTwo as z0.w0_2
                val content = captureThree as p1.e_2
                val composer = p1 as h1.r_2
                p2 as Int
                o0.n0_2.f(modifier, state, content, composer, h1.s_2.D(385))
            }
            else -> {
                // Reached for any caseIndex outside 0 to 20; builds one box around content, with
                // modifier extended by t2.z_2.m and a cached callback built from size.
                val modifier = captureOne as v1.r_2
                val size = captureTwo as h1.x0_2
                val content = captureThree as p1.e_2
                val composer = p1 as h1.r_2
                val changed = p2 as Int
                if (composer.T(changed and 1, (changed and 3) != 2)) {
                    // The callback c0.k2_2(size, 25) is created only when Q returns h1.m.a and is
                    // not rebuilt if a different size capture arrives later.
                    var onPositioned = composer.Q()
                    if (onPositioned == h1.m.a) {
                        onPositioned = c0.k2_2(size, 25)
                        composer.m0(onPositioned)
                    }
                    val positioned = t2.z_2.m(modifier, onPositioned as (Any?) -> Unit)
                    val boxPolicy = g0.m.d(v1.c_2.e, true)
                    val keyHash = composer.T
                    val compoundKey = (keyHash xor (keyHash ushr 32)).toInt()
                    val localMap = composer.l()
                    val materialized = v1.a_2.c(composer, positioned)
                    val factory = v2.g_2.b
                    composer.f0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.p0()
                    }
                    h1.s_2.B(v2.g_2.f, composer, boxPolicy)
                    h1.s_2.B(v2.g_2.e, composer, localMap)
                    h1.s_2.p(composer, compoundKey, v2.g_2.g)
                    h1.s_2.x(composer, v2.g_2.h)
                    h1.s_2.B(v2.g_2.d, composer, materialized)
                    // content gets p1 and 0 after the node setters and before p(true), so its
                    // calls fall inside this box's group.
                    content.invoke(composer, 0)
                    composer.p(true)
                } else {
                    composer.W()
                }
            }
        }
    }
}
