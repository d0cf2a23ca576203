/*
 * Builds the app's top-level status gate and its full-screen status panels with Jetpack Compose.
 * showAppStatus reads several app-wide flows, remembered holders and one saved preference, then
 * picks exactly one path: the disabled label through showLabel, the expired-activation panel, the
 * disclaimer screen, or the main content with its ad overlay and live feed bar. On the main path,
 * a lock overlay, showConnectionError and showMaintenance can be composed after the content
 * column, depending on lock, bypass, connectivity, fullscreen, session and maintenance state.
 * Every composable here follows the same protocol: compute dirty flags, then either emit layout
 * nodes or skip, then hand a restart object to the current scope. The two static content objects
 * are the button contents of the expired and connection-error panels.
 */
package app.actions;

import app.work.b0_2;
import app.work.r1_2;
import app.work.t2_2;
import app.work.w_2;

import android.app.Activity;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.LifecycleOwner;

import c2.c0_2;
import c2.u0_2;
import c2.v_2;

import app.connectivity.ConnectivityStore;
import app.connectivity.ServerConfig;
import app.connectivity.ServerStatus;

import app.compose.o3_2;
import app.compose.p_2;
import app.compose.s3_2;
import app.compose.t3_2;
import app.compose.u2_2;
import app.compose.v0_2;

import g0.o1_2;
import g0.q_2;
import g0.u_2;
import g0.z1_2;

import h1.j0_2;
import h1.m1_2;
import h1.q1_2;
import h1.q2_2;
import h1.r2;
import h1.r_2;
import h1.s_2;
import h1.x0_2;

import i2.h0_2;

import java.util.ArrayList;
import java.util.WeakHashMap;

import kotlinx.coroutines.flow.StateFlow;

import m9.x_2;

import app.ui.AdOverlayKt;

import pa.z_2;

import app.ui2.ActivationScreens;
import app.ui2.StatusFlashJob;

import app.core.AppLifecycleState;
import app.core.AppServices;
import app.core.LiveFeedMessage;
import app.core.LiveSession;

import t2.r0_2;

import theme.AppColors;

import tv.LockedOverlayKt;
import app.ui.TvComposablesKt;

/**
 * Has only static members, so it serves as a namespace for the composables and their shared button
 * contents rather than as a type that is instantiated.
 */
public abstract class StatusScreensKt {
    /**
     * Content passed to the retry button in showConnectionError; it wraps b0.b_2(1) and is created
     * once when the class loads.
     */
    public static final p1.e_2 placeholderContent;
    /**
     * Content passed to the button of the activation-expired panel; it wraps b0.b_2(2) and is
     * created once when the class loads.
     */
    public static final p1.e_2 errorContent;

    static {
        // Building both contents in the static initializer means every composition passes the same
        // two instances to the button calls instead of allocating new ones on each pass.
        b0.b_2 placeholderBody = new b0.b_2(1);
        placeholderContent = new p1.e_2(799428562, false, placeholderBody);
        b0.b_2 errorBody = new b0.b_2(2);
        errorContent = new p1.e_2(-1710446123, false, errorBody);
    }

    /**
     * Emits one container holding a single text with the given string; showAppStatus uses it when
     * the app is disabled, so it carries no button or icon.
     */
    public static final void showLabel(String text, r_2 composer, int changed) {
        composer.d0(-119216366);
        int dirty;
        // When the caller left the two bits for text unset, the composer compares text with its
        // stored value: 4 marks it changed, 2 unchanged. Example: changed 0 with the same text as
        // last time gives dirty 2, so (dirty & 3) == 2 and the condition below is false.
        if ((changed & 6) == 0) {
            dirty = changed | (composer.f(text) ? 4 : 2);
        } else {
            dirty = changed;
        }
        // The first argument passes the lowest dirty bit through; the second is true whenever the
        // text may have changed. Only a true result runs the body; otherwise composer.W() is
        // called and nothing is emitted.
        if (composer.T(dirty & 1, (dirty & 3) != 2)) {
            v1.r_2 paddedModifier = g0.b_2.v(o1_2.c, 32);
            r0_2 measurePolicy = g0.m.d(v1.c_2.p, false);
            // Folds the 64-bit value into an int by XOR-ing its high and low halves. Example:
            // 0x0000000100000002 gives 1 ^ 2 = 3.
            long keyHash = composer.T;
            int compositeKeyHash = (int) (keyHash ^ keyHash >>> 32);
            m1_2 localMap = composer.l();
            v1.r_2 materializedModifier = v1.a_2.c(composer, paddedModifier);
            v2.f_2 constructor = v2.g_2.b;
            // Node setup keeps a fixed order: open the node, take one of the two calls selected by
            // composer.S, then apply measure policy, locals, key hash and modifier before any
            // child is emitted. The same order repeats for every container in this class.
            composer.f0();
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.p0();
            }
            s_2.B(v2.g_2.f, composer, measurePolicy);
            s_2.B(v2.g_2.e, composer, localMap);
            s_2.p(composer, compositeKeyHash, v2.g_2.g);
            s_2.x(composer, v2.g_2.h);
            s_2.B(v2.g_2.d, composer, materializedModifier);
            // dirty & 0xe forwards only the text's change bits to the text call, combined with the
            // fixed flag 0x180.
            o3_2.b(text, null, v_2.c, 0L, null, null, 0L, new r3.k_2(3), 0L, 0, false, 0, 0,
                    ((s3_2) composer.j(t3_2.a)).h, composer, dirty & 0xe | 0x180, 0, 130042);
            composer.p(true);
        } else {
            composer.W();
        }
        // Runs after both the body and the skip path. The scope, when present, gets an
        // ActionLambda built from the text and the original changed value, not from dirty.
        q1_2 scope = composer.t();
        if (scope != null) {
            scope.d = new ActionLambda(text, changed, 0);
        }
    }

    /**
     * Unlike showLabel, the text bits are always recomputed by comparison, even when the caller
     * already set them. The onClick bits are never computed here and come only from changed.
     */
    public static final void showActivationExpired(String text, gb.a_2 onClick, r_2 composer, int changed) {
        composer.d0(1865394921);
        int dirty = changed | (composer.f(text) ? 4 : 2);
        // The mask 0x13 covers bit 0, the text's low bit and the first onClick bit; 18 is the
        // value for "text unchanged, onClick unchanged". Example: showAppStatus passes 48, so with
        // the same text dirty & 0x13 is 16 | 2 = 18 and the condition is false.
        if (composer.T(dirty & 1, (dirty & 0x13) != 18)) {
            // A full-size coloured background holds a column padded by 40 with horizontally
            // centred children: icon, title, message and button, in that order.
            v1.r_2 backgroundModifier = w_2.f(o1_2.c, c0_2.d(4278979596L), c0_2.b);
            r0_2 measurePolicy = g0.m.d(v1.c_2.p, false);
            long keyHash = composer.T;
            int compositeKeyHash = (int) (keyHash ^ keyHash >>> 32);
            m1_2 localMap = composer.l();
            v1.r_2 materializedModifier = v1.a_2.c(composer, backgroundModifier);
            v2.f_2 constructor = v2.g_2.b;
            composer.f0();
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.p0();
            }
            v2.e_2 setMeasurePolicy = v2.g_2.f;
            s_2.B(setMeasurePolicy, composer, measurePolicy);
            v2.e_2 setLocalMap = v2.g_2.e;
            s_2.B(setLocalMap, composer, localMap);
            v2.e_2 setKeyHash = v2.g_2.g;
            s_2.p(composer, compositeKeyHash, setKeyHash);
            v2.d_2 keyHashApplier = v2.g_2.h;
            s_2.x(composer, keyHashApplier);
            v2.e_2 setModifier = v2.g_2.d;
            s_2.B(setModifier, composer, materializedModifier);
            v1.h_2 centerHorizontally = v1.c_2.y;
            v1.o_2 modifier = v1.o_2.b;
            v1.r_2 columnModifier = g0.b_2.v(modifier, 40);
            u_2 columnPolicy = g0.s_2.a(g0.g_2.c, centerHorizontally, composer, 48);
            long columnKeyHash = composer.T;
            int columnCompositeKeyHash = (int) (columnKeyHash ^ columnKeyHash >>> 32);
            m1_2 columnLocalMap = composer.l();
            v1.r_2 columnMaterialized = v1.a_2.c(composer, columnModifier);
            composer.f0();
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.p0();
            }
            s_2.B(setMeasurePolicy, composer, columnPolicy);
            s_2.B(setLocalMap, composer, columnLocalMap);
            // Receives the same key-hash setter and applier that the outer node passes separately
            // to s_2.p and s_2.x, so the column's key hash is applied with the same pair.
            a0.r_2.r(columnCompositeKeyHash, composer, setKeyHash, composer, keyHashApplier);
            s_2.B(setModifier, composer, columnMaterialized);
            i2.f_2 icon = android.support.v4.media.session.a_2.B();
            long accent = AppColors.accent;
            v0_2.b(icon, null, o1_2.k(modifier, 64), accent, composer, 3504, 0);
            // Gaps of 24, 12 and 32 separate icon, title, message and button. Each gap goes
            // through g0.b_2.g with a modifier from o1_2.e.
            g0.b_2.g(composer, o1_2.e(modifier, 24));
            long white = v_2.c;
            k3.k_2 titleWeight = k3.k_2.q;
            r3.k_2 centerAlign = new r3.k_2(3);
            r2 typographyLocal = t3_2.a;
            o3_2.b("Activation Expired", null, white, 0L, titleWeight, null, 0L, centerAlign, 0L, 0, false, 0, 0,
                    ((s3_2) composer.j(typographyLocal)).f, composer, 1573254, 0, 129978);
            g0.b_2.g(composer, o1_2.e(modifier, 12));
            // When pb.m.s0 returns true for the text, the fixed explanation is shown instead.
            // showAppStatus turns a null expired message into an empty string before calling, so
            // the text is never null here.
            o3_2.b(pb.m.s0(text)
                    ? "Your activation is no longer active. Please activate the app again or contact your provider." : text,
                    null, v_2.b(white, 0.7F), 0L, null, null, 0L, new r3.k_2(3), 0L, 0, false, 0, 0,
                    ((s3_2) composer.j(typographyLocal)).j, composer, 384, 0, 130042);
            g0.b_2.g(composer, o1_2.e(modifier, 32));
            // onClick goes to the button unchanged. The button colours are derived from accent and
            // white, and errorContent supplies what the button shows.
            p_2.b(onClick, null, false, null, e1.r_2.a(accent, white, composer), null, null, null, errorContent, composer,
                    805306374, 494);
            // The two closing calls end the column first and then the outer background container,
            // the reverse of the order in which they were opened.
            composer.p(true);
            composer.p(true);
        } else {
            composer.W();
        }
        q1_2 scope = composer.t();
        if (scope != null) {
            // The restart object keeps the text, the click action and the caller's original flags.
            scope.d = new ButtonLambda(text, onClick, changed, 0);
        }
    }

    /**
     * Has no parameters to compare, so the incoming flags decide alone: the check gets changed !=
     * 0 as its condition.
     */
    public static final void showAppStatus(int changed, r_2 composer) {
        composer.d0(1245503438);
        if (composer.T(changed & 1, changed != 0)) {
            // Remember pattern used throughout: a slot value equal to the empty marker h1.m.a
            // means first composition, so a new value is built and stored with m0. Later passes
            // read back the stored object.
            Object disabledSlot = composer.Q();
            h1.f_2 empty = h1.m.a;
            if (disabledSlot == empty) {
                disabledSlot = s_2.u(null);
                composer.m0(disabledSlot);
            }
            x0_2 disabledMessage = (x0_2) disabledSlot;
            // The effect object receives the disabled-message holder and is rebuilt only when
            // composer.h reports a different activity. With the same activity the stored instance
            // is reused.
            Activity activity = (Activity) composer.j(f.h_2.a);
            boolean activityChanged = composer.h(activity);
            Object checkSlot = composer.Q();
            if (activityChanged || checkSlot == empty) {
                checkSlot = new a0.d_2(activity, disabledMessage, null, 2);
                composer.m0(checkSlot);
            }
            // The effect is launched under the fixed key z_2.a, so only a change of the object
            // itself alters what runs.
            j0_2.d((gb.e_2) checkSlot, composer, z_2.a);
            LifecycleOwner lifecycleOwner = (LifecycleOwner) composer.j(AndroidCompositionLocals_androidKt.getLocalLifecycleOwner());
            boolean ownerChanged = composer.h(lifecycleOwner);
            Object observerSlot = composer.Q();
            // Same rule for the lifecycle owner: a new DisposableEffectFactory is stored only for
            // a different owner, and j0_2.a is keyed on that owner.
            if (ownerChanged || observerSlot == empty) {
                observerSlot = new DisposableEffectFactory(lifecycleOwner, 0);
                composer.m0(observerSlot);
            }
            j0_2.a(lifecycleOwner, (gb.c_2) observerSlot, composer);
            Boolean falseValue = Boolean.FALSE;
            Object pollerSlot = composer.Q();
            if (pollerSlot == empty) {
                pollerSlot = new ReadyPoller(2, null, 0);
                composer.m0(pollerSlot);
            }
            // appDisabled starts at FALSE; any later value comes from the ReadyPoller, which is
            // created once and kept for the life of this composition.
            q2_2 appDisabled = s_2.v((gb.e_2) pollerSlot, composer, falseValue);
            // Each flow read here becomes a state read inside this composition, so the branches
            // below are re-evaluated from their current values.
            q2_2 maintenanceMessage = s_2.g(AppServices.maintenance().message, composer);
            q2_2 serverStatus = s_2.g(ConnectivityStore.status, composer);
            q2_2 playbackActive = s_2.g(AppServices.playbackActive, composer);
            q2_2 activeSession = s_2.g(AppServices.liveSessions.active, composer);
            q2_2 expiredMessage = s_2.g(AppServices.activation().expiredMessage, composer);
            Object contentKeySlot = composer.Q();
            // Counter starting at 0 that keys the ad overlay group further down.
            // StateAction(contentKey, 0) built from it becomes the expired panel's button action.
            if (contentKeySlot == empty) {
                contentKeySlot = s_2.u(0);
                composer.m0(contentKeySlot);
            }
            x0_2 contentKey = (x0_2) contentKeySlot;
            Object disclaimerSlot = composer.Q();
            if (disclaimerSlot == empty) {
                // The preference is read only on the first composition, when the slot is empty.
                // Later composition passes use the remembered holder, which
                // StateAction(disclaimerAccepted, 1) is given for the disclaimer screen.
                disclaimerSlot = s_2.u(AppServices.settings().prefs.getBoolean("disclaimer_accepted", false));
                composer.m0(disclaimerSlot);
            }
            x0_2 disclaimerAccepted = (x0_2) disclaimerSlot;
            String disabled = (String) disabledMessage.getValue();
            // Priority order: disabled, then expired, then disclaimer, then main content. Example:
            // with no disabled message, appDisabled false and an expired message present, the
            // expired panel is shown even if the disclaimer was never accepted.
            if (disabled == null && !(Boolean) appDisabled.getValue()) {
                if ((String) expiredMessage.getValue() != null) {
                    // Each branch opens a group with its own key and closes it with p(false)
                    // before the branch ends, so switching branches never mixes the slots of
                    // different screens.
                    composer.c0(575425142);
                    String expired = (String) expiredMessage.getValue();
                    // The message is read a second time here, so a null still has to be handled
                    // and becomes an empty string.
                    if (expired == null) {
                        expired = "";
                    }
                    Object resetSlot = composer.Q();
                    if (resetSlot == empty) {
                        resetSlot = new StateAction(contentKey, 0);
                        composer.m0(resetSlot);
                    }
                    showActivationExpired(expired, (gb.a_2) resetSlot, composer, 48);
                    composer.p(false);
                } else if (!(Boolean) disclaimerAccepted.getValue()) {
                    composer.c0(575674940);
                    Object acceptSlot = composer.Q();
                    if (acceptSlot == empty) {
                        acceptSlot = new StateAction(disclaimerAccepted, 1);
                        composer.m0(acceptSlot);
                    }
                    ActivationScreens.disclaimerScreen((gb.a_2) acceptSlot, composer, 6);
                    composer.p(false);
                } else {
                    composer.c0(576041174);
                    // The main path nests a full-size outer container, a column inside it, and a
                    // weighted area inside the column for the ad overlay; the feed bar follows the
                    // weighted area in the column.
                    g0.z_2 fillMaxSize = o1_2.c;
                    v1.j_2 center = v1.c_2.e;
                    r0_2 measurePolicy = g0.m.d(center, false);
                    long keyHash = composer.T;
                    int compositeKeyHash = (int) (keyHash ^ keyHash >>> 32);
                    m1_2 localMap = composer.l();
                    v1.r_2 materializedModifier = v1.a_2.c(composer, fillMaxSize);
                    v2.f_2 constructor = v2.g_2.b;
                    composer.f0();
                    if (composer.S) {
                        composer.k(constructor);
                    } else {
                        composer.p0();
                    }
                    v2.e_2 setMeasurePolicy = v2.g_2.f;
                    s_2.B(setMeasurePolicy, composer, measurePolicy);
                    v2.e_2 setLocalMap = v2.g_2.e;
                    s_2.B(setLocalMap, composer, localMap);
                    v2.e_2 setKeyHash = v2.g_2.g;
                    s_2.p(composer, compositeKeyHash, setKeyHash);
                    v2.d_2 keyHashApplier = v2.g_2.h;
                    s_2.x(composer, keyHashApplier);
                    v2.e_2 setModifier = v2.g_2.d;
                    s_2.B(setModifier, composer, materializedModifier);
                    q2_2 liveFeed = s_2.g(AppServices.liveFeed().current, composer);
                    StateFlow fullscreenFlow = AppServices.fullscreen;
                    // While fullscreen is true the feed message is forced to null, which hides it
                    // from the feed bar and also drops the insets modifier below.
                    LiveFeedMessage feedMessage = ((Boolean) s_2.g(fullscreenFlow, composer).getValue()).booleanValue()
                            ? null : (LiveFeedMessage) liveFeed.getValue();
                    q_2 columnArrangement = g0.g_2.c;
                    v1.h_2 startAlignment = v1.c_2.x;
                    u_2 columnPolicy = g0.s_2.a(columnArrangement, startAlignment, composer, 0);
                    long columnKeyHash = composer.T;
                    int columnCompositeKeyHash = (int) (columnKeyHash ^ columnKeyHash >>> 32);
                    m1_2 columnLocalMap = composer.l();
                    v1.r_2 columnMaterialized = v1.a_2.c(composer, fillMaxSize);
                    composer.f0();
                    if (composer.S) {
                        composer.k(constructor);
                    } else {
                        composer.p0();
                    }
                    s_2.B(setMeasurePolicy, composer, columnPolicy);
                    s_2.B(setLocalMap, composer, columnLocalMap);
                    a0.r_2.r(columnCompositeKeyHash, composer, setKeyHash, composer, keyHashApplier);
                    s_2.B(setModifier, composer, columnMaterialized);
                    if (!(1.0F > 0.0)) {
                        h0.a_2.a("invalid weight; must be greater than zero");
                    }
                    // Weight 1.0 with the fill flag set makes this area take whatever height the
                    // feed bar leaves in the column.
                    v1.r_2 weightedModifier = o1_2.c(new g0.x0_2(1.0F, true), 1.0F);
                    v1.r_2 insetsModifier;
                    // The insets modifier from the z1_2 holders applies only when a feed message
                    // is shown. Both branches open and close their own group, so the slot layout
                    // matches whichever branch is taken.
                    if (feedMessage != null) {
                        composer.c0(1275389595);
                        WeakHashMap insetsHolders = z1_2.v;
                        insetsModifier = g0.b_2.m(q_2.g(composer).e);
                        composer.p(false);
                    } else {
                        composer.c0(1275514060);
                        composer.p(false);
                        insetsModifier = v1.o_2.b;
                    }
                    v1.r_2 contentModifier = weightedModifier.h(insetsModifier);
                    r0_2 contentPolicy = g0.m.d(center, false);
                    long contentKeyHash = composer.T;
                    int contentCompositeKeyHash = (int) (contentKeyHash ^ contentKeyHash >>> 32);
                    m1_2 contentLocalMap = composer.l();
                    v1.r_2 contentMaterialized = v1.a_2.c(composer, contentModifier);
                    composer.f0();
                    if (composer.S) {
                        composer.k(constructor);
                    } else {
                        composer.p0();
                    }
                    s_2.B(setMeasurePolicy, composer, contentPolicy);
                    s_2.B(setLocalMap, composer, contentLocalMap);
                    a0.r_2.r(contentCompositeKeyHash, composer, setKeyHash, composer, keyHashApplier);
                    s_2.B(setModifier, composer, contentMaterialized);
                    // keyed by the counter so resetting it recreates the content
                    composer.a0(-280826603, ((Number) contentKey.getValue()).intValue());
                    AdOverlayKt.adOverlay(0, composer);
                    composer.p(false);
                    composer.p(true);
                    // The click handler for the feed bar is built once and reused on every pass.
                    Object feedClickSlot = composer.Q();
                    if (feedClickSlot == empty) {
                        feedClickSlot = new b0_2(6);
                        composer.m0(feedClickSlot);
                    }
                    TvComposablesKt.liveFeedBar(feedMessage, null, (gb.c_2) feedClickSlot, composer, 384);
                    // Closes the column. Everything after this is composed in the outer container,
                    // after the main content.
                    composer.p(true);
                    q2_2 lockState = s_2.g(AppServices.lock().state, composer);
                    AppServices.lock();
                    // Locked unless the state is UNLOCKED, except that UNKNOWN counts as unlocked
                    // when assumeUnlocked is set. Example: UNKNOWN with assumeUnlocked true gives
                    // false; UNKNOWN with it false gives true; any other non-UNLOCKED state gives
                    // true.
                    boolean locked = (AppLifecycleState) lockState.getValue() != AppLifecycleState.UNLOCKED
                            && ((AppLifecycleState) lockState.getValue() != AppLifecycleState.UNKNOWN
                                    || !AppServices.lock().assumeUnlocked);
                    q2_2 bypassEnabled = s_2.g(AppServices.settings().bypassEnabled, composer);
                    q2_2 bypassAllowed = s_2.g(AppServices.bypassAllowed, composer);
                    // Bypass needs both the user setting and the app-wide permission; either one
                    // false keeps the overlay.
                    boolean bypass = ((Boolean) bypassEnabled.getValue()).booleanValue()
                            && ((Boolean) bypassAllowed.getValue()).booleanValue();
                    // The lock overlay is composed only when locked and not bypassed. The empty
                    // else branch still opens a group so the shared p(false) below always has one
                    // to close.
                    if (locked && !bypass) {
                        composer.c0(-1119460337);
                        LockedOverlayKt.lockedOverlay(null, composer, 0);
                    } else {
                        composer.c0(-343521506);
                    }
                    composer.p(false);
                    x0_2 fullscreenState = s_2.g(fullscreenFlow, composer);
                    x0_2 connectedState = s_2.g(ConnectivityStore.connected, composer);
                    // The updates state is read into the composition, but its value is not used
                    // here.
                    s_2.g(AppServices.updates().state, composer);
                    boolean sessionBusy;
                    // sessionBusy is true when playback is active or a live session exists. It
                    // suppresses the connection error panel and feeds both effects below.
                    if (!(Boolean) playbackActive.getValue() && (LiveSession) activeSession.getValue() == null) {
                        sessionBusy = false;
                    } else {
                        sessionBusy = true;
                    }
                    boolean connected = (Boolean) connectedState.getValue();
                    // The remembered Boolean is re-stored as FALSE whenever connected changes or
                    // on first composition, so it always holds FALSE at this point.
                    boolean falseChanged = composer.g(false);
                    boolean rememberKeysChanged = composer.g(connected) | falseChanged;
                    Object rememberedSlot = composer.Q();
                    if (rememberKeysChanged || rememberedSlot == empty) {
                        composer.m0(falseValue);
                        rememberedSlot = falseValue;
                    }
                    Boolean remembered = (Boolean) rememberedSlot;
                    boolean rememberedValue = remembered;
                    Boolean connectedValue = (Boolean) connectedState.getValue();
                    // Keys for the collect effect, in order: connected value, FALSE, the
                    // remembered flag and sessionBusy. Any change builds a new StateCollectLambda,
                    // and the new object is passed to j0_2.g.
                    Object[] effectKeys = {connectedValue, falseValue, remembered, sessionBusy};
                    boolean effectKeysChanged = composer.f(connectedState) | composer.g(false)
                            | composer.g(rememberedValue) | composer.g(sessionBusy);
                    Object effectSlot = composer.Q();
                    if (effectKeysChanged || effectSlot == empty) {
                        effectSlot = new StateCollectLambda(rememberedValue, sessionBusy, connectedState, null);
                        composer.m0(effectSlot);
                    }
                    j0_2.g(effectKeys, (gb.e_2) effectSlot, composer);
                    Boolean connectedKey = (Boolean) connectedState.getValue();
                    Boolean fullscreenKey = (Boolean) fullscreenState.getValue();
                    Boolean sessionBusyKey = sessionBusy;
                    // The flash job is rebuilt when the connected state, the fullscreen state or
                    // sessionBusy changes. It receives the two state holders themselves, so it can
                    // read their later values.
                    boolean flashKeysChanged = composer.f(connectedState) | composer.f(fullscreenState)
                            | composer.g(sessionBusy);
                    Object flashSlot = composer.Q();
                    if (flashKeysChanged || flashSlot == empty) {
                        flashSlot = new StatusFlashJob(sessionBusy, connectedState, fullscreenState, null);
                        composer.m0(flashSlot);
                    }
                    j0_2.f(connectedKey, fullscreenKey, sessionBusyKey, (gb.e_2) flashSlot, composer);
                    // The error panel needs fullscreen off, no busy session, and either a server
                    // error or no connection. Example: connected with hasError false shows
                    // nothing; disconnected while playback is active also shows nothing.
                    if (!(Boolean) fullscreenState.getValue() && !sessionBusy
                            && (((ServerStatus) serverStatus.getValue()).hasError || !(Boolean) connectedState.getValue())) {
                        composer.c0(-340828288);
                        showConnectionError((ServerStatus) serverStatus.getValue(), composer, 0);
                        composer.p(false);
                    } else {
                        composer.c0(-340768706);
                        composer.p(false);
                    }
                    // Composed last, so it comes after the error panel in the outer container. The
                    // two group keys differ only so the null and non-null cases keep separate
                    // slots.
                    String maintenance = (String) maintenanceMessage.getValue();
                    if (maintenance == null) {
                        composer.c0(-340584288);
                    } else {
                        composer.c0(-340584287);
                        showMaintenance(maintenance, composer, 0);
                    }
                    composer.p(false);
                    // Closes the outer container, then the main-path group opened earlier.
                    composer.p(true);
                    composer.p(false);
                }
            } else {
                composer.c0(575322904);
                // Reached when a disabled message exists or appDisabled is true. If only the
                // poller reports disabled, the disabled message is null and the fixed text is
                // used.
                showLabel(disabled == null ? "This app has been disabled. Please contact support." : disabled, composer, 0);
                composer.p(false);
            }
        } else {
            composer.W();
        }
        q1_2 scope = composer.t();
        if (scope != null) {
            // The scope gets a t2_2 holding the original changed flags.
            scope.d = new t2_2(changed, 1);
        }
    }

    /**
     * Full-screen maintenance panel: the same background and padded column as the expired panel,
     * holding a cached icon, a fixed title, the given text, an accent indicator and a fixed
     * footer.
     */
    public static final void showMaintenance(String text, r_2 composer, int changed) {
        composer.d0(-993322600);
        // Like showActivationExpired, the text bits always come from a fresh comparison; (dirty &
        // 3) != 2 is true unless the text is unchanged.
        int dirty = changed | (composer.f(text) ? 4 : 2);
        if (composer.T(dirty & 1, (dirty & 3) != 2)) {
            v1.r_2 backgroundModifier = w_2.f(o1_2.c, c0_2.d(4278979596L), c0_2.b);
            r0_2 measurePolicy = g0.m.d(v1.c_2.p, false);
            long keyHash = composer.T;
            int compositeKeyHash = (int) (keyHash ^ keyHash >>> 32);
            m1_2 localMap = composer.l();
            v1.r_2 materializedModifier = v1.a_2.c(composer, backgroundModifier);
            v2.f_2 constructor = v2.g_2.b;
            composer.f0();
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.p0();
            }
            v2.e_2 setMeasurePolicy = v2.g_2.f;
            s_2.B(setMeasurePolicy, composer, measurePolicy);
            v2.e_2 setLocalMap = v2.g_2.e;
            s_2.B(setLocalMap, composer, localMap);
            v2.e_2 setKeyHash = v2.g_2.g;
            s_2.p(composer, compositeKeyHash, setKeyHash);
            v2.d_2 keyHashApplier = v2.g_2.h;
            s_2.x(composer, keyHashApplier);
            v2.e_2 setModifier = v2.g_2.d;
            s_2.B(setModifier, composer, materializedModifier);
            v1.h_2 centerHorizontally = v1.c_2.y;
            v1.o_2 modifier = v1.o_2.b;
            v1.r_2 columnModifier = g0.b_2.v(modifier, 40);
            u_2 columnPolicy = g0.s_2.a(g0.g_2.c, centerHorizontally, composer, 48);
            long columnKeyHash = composer.T;
            int columnCompositeKeyHash = (int) (columnKeyHash ^ columnKeyHash >>> 32);
            m1_2 columnLocalMap = composer.l();
            v1.r_2 columnMaterialized = v1.a_2.c(composer, columnModifier);
            composer.f0();
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.p0();
            }
            s_2.B(setMeasurePolicy, composer, columnPolicy);
            s_2.B(setLocalMap, composer, columnLocalMap);
            a0.r_2.r(columnCompositeKeyHash, composer, setKeyHash, composer, keyHashApplier);
            s_2.B(setModifier, composer, columnMaterialized);
            // the icon is built once and cached
            i2.f_2 icon = x_2.d;
            if (icon == null) {
                // Runs only while x_2.d is null; after the first build every call reuses the
                // stored icon. The builder gets two paths with the same fill: one from a node
                // list, one from the h6.j_2 path builder.
                i2.e_2 builder = new i2.e_2("Rounded.Construction", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                int fillType = h0_2.a;
                long black = v_2.b;
                u0_2 firstFill = new u0_2(black);
                ArrayList pathNodes = new ArrayList<>(32);
                pathNodes.add(new i2.n_2(20.99F, 17.99F));
                pathNodes.add(new i2.u_2(-4.94F, -4.94F));
                pathNodes.add(new i2.u_2(-2.12F, 2.12F));
                pathNodes.add(new i2.u_2(4.94F, 4.94F));
                pathNodes.add(new i2.s_2(0.59F, 0.59F, 1.54F, 0.59F, 2.12F, 0.0F));
                pathNodes.add(new i2.k_2(21.57F, 19.52F, 21.57F, 18.57F, 20.99F, 17.99F));
                pathNodes.add(i2.j_2.c);
                i2.e_2.a(builder, pathNodes, firstFill);
                u0_2 secondFill = new u0_2(black);
                h6.j_2 path = a0.r_2.h(17.65F, 10.0F);
                path.i(1.93F, 0.0F, 3.5F, -1.57F, 3.5F, -3.5F);
                path.i(0.0F, -0.58F, -0.16F, -1.12F, -0.41F, -1.6F);
                path.t(-2.7F, 2.7F);
                path.t(-1.49F, -1.49F);
                path.t(2.7F, -2.7F);
                path.h(18.77F, 3.16F, 18.23F, 3.0F, 17.65F, 3.0F);
                path.i(-1.93F, 0.0F, -3.5F, 1.57F, -3.5F, 3.5F);
                path.i(0.0F, 0.41F, 0.08F, 0.8F, 0.21F, 1.16F);
                path.t(-1.85F, 1.85F);
                path.t(-1.78F, -1.78F);
                path.t(0.0F, 0.0F);
                path.i(0.39F, -0.39F, 0.39F, -1.02F, 0.0F, -1.41F);
                path.t(-0.71F, -0.71F);
                path.t(2.12F, -2.12F);
                path.i(-1.17F, -1.17F, -3.07F, -1.17F, -4.24F, 0.0F);
                path.s(5.08F, 6.32F);
                path.i(-0.39F, 0.39F, -0.39F, 1.02F, 0.0F, 1.41F);
                path.t(0.71F, 0.71F);
                path.o(3.25F);
                path.i(-0.19F, 0.0F, -0.37F, 0.07F, -0.5F, 0.21F);
                path.i(-0.28F, 0.28F, -0.28F, 0.72F, 0.0F, 1.0F);
                path.t(2.54F, 2.54F);
                path.i(0.28F, 0.28F, 0.72F, 0.28F, 1.0F, 0.0F);
                path.i(0.13F, -0.13F, 0.21F, -0.31F, 0.21F, -0.5F);
                path.E(9.15F);
                path.s(7.2F, 9.85F);
                path.i(0.39F, 0.39F, 1.02F, 0.39F, 1.41F, 0.0F);
                path.t(1.78F, 1.78F);
                path.t(-6.35F, 6.35F);
                path.i(-0.59F, 0.59F, -0.59F, 1.54F, 0.0F, 2.12F);
                path.F(0.0F);
                path.i(0.59F, 0.59F, 1.54F, 0.59F, 2.12F, 0.0F);
                path.s(16.48F, 9.79F);
                path.h(16.85F, 9.92F, 17.24F, 10.0F, 17.65F, 10.0F);
                path.close();
                i2.e_2.a(builder, (ArrayList) path.m_2, secondFill);
                icon = builder.b();
                x_2.d = icon;
            }
            long accent = AppColors.accent;
            v0_2.b(icon, null, o1_2.k(modifier, 64), accent, composer, 3504, 0);
            g0.b_2.g(composer, o1_2.e(modifier, 24));
            long white = v_2.c;
            k3.k_2 titleWeight = k3.k_2.q;
            r3.k_2 centerAlign = new r3.k_2(3);
            r2 typographyLocal = t3_2.a;
            o3_2.b("We'll be right back", null, white, 0L, titleWeight, null, 0L, centerAlign, 0L, 0, false, 0, 0,
                    ((s3_2) composer.j(typographyLocal)).f, composer, 1573254, 0, 129978);
            // smallGap is reused for the gap under the title and the gap under the indicator.
            float smallGap = 12;
            g0.b_2.g(composer, o1_2.e(modifier, smallGap));
            // The text's change bits from dirty are forwarded to this text call, as in showLabel.
            o3_2.b(text, null, v_2.b(white, 0.7F), 0L, null, null, 0L, new r3.k_2(3), 0L, 0, false, 0, 0,
                    ((s3_2) composer.j(typographyLocal)).j, composer, dirty & 0xe | 0x180, 0, 130042);
            g0.b_2.g(composer, o1_2.e(modifier, 32));
            // u2_2.a gets a 28-unit size modifier and the accent colour; the zero and default
            // arguments are left as passed.
            u2_2.a(o1_2.k(modifier, 28), accent, 0.0F, 0L, 0, 0.0F, composer, 54, 60);
            g0.b_2.g(composer, o1_2.e(modifier, smallGap));
            o3_2.b("Checking automatically\u2026", null, v_2.b(white, 0.4F), 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                    ((s3_2) composer.j(typographyLocal)).l, composer, 390, 0, 131066);
            composer.p(true);
            composer.p(true);
        } else {
            composer.W();
        }
        q1_2 scope = composer.t();
        if (scope != null) {
            // The scope gets a LabelLambda with this call's text and the original changed flags.
            scope.d = new LabelLambda(text, changed, 0);
        }
    }

    /**
     * Connection-error panel; the status object is compared as a whole to decide whether the body
     * may be skipped.
     */
    public static final void showConnectionError(ServerStatus status, r_2 composer, int changed) {
        composer.d0(-1857881246);
        int dirty = changed | (composer.f(status) ? 4 : 2);
        if (composer.T(dirty & 1, (dirty & 3) != 2)) {
            v1.r_2 backgroundModifier = w_2.f(o1_2.c, c0_2.d(4278979596L), c0_2.b);
            v1.j_2 boxAlignment = v1.c_2.p;
            r0_2 measurePolicy = g0.m.d(boxAlignment, false);
            long keyHash = composer.T;
            int compositeKeyHash = (int) (keyHash ^ keyHash >>> 32);
            m1_2 localMap = composer.l();
            v1.r_2 materializedModifier = v1.a_2.c(composer, backgroundModifier);
            v2.f_2 constructor = v2.g_2.b;
            composer.f0();
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.p0();
            }
            v2.e_2 setMeasurePolicy = v2.g_2.f;
            s_2.B(setMeasurePolicy, composer, measurePolicy);
            v2.e_2 setLocalMap = v2.g_2.e;
            s_2.B(setLocalMap, composer, localMap);
            v2.e_2 setKeyHash = v2.g_2.g;
            s_2.p(composer, compositeKeyHash, setKeyHash);
            v2.d_2 keyHashApplier = v2.g_2.h;
            s_2.x(composer, keyHashApplier);
            v2.e_2 setModifier = v2.g_2.d;
            s_2.B(setModifier, composer, materializedModifier);
            v1.h_2 centerHorizontally = v1.c_2.y;
            v1.o_2 modifier = v1.o_2.b;
            v1.r_2 columnModifier = g0.b_2.v(modifier, 40);
            u_2 columnPolicy = g0.s_2.a(g0.g_2.c, centerHorizontally, composer, 48);
            long columnKeyHash = composer.T;
            int columnCompositeKeyHash = (int) (columnKeyHash ^ columnKeyHash >>> 32);
            m1_2 columnLocalMap = composer.l();
            v1.r_2 columnMaterialized = v1.a_2.c(composer, columnModifier);
            composer.f0();
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.p0();
            }
            s_2.B(setMeasurePolicy, composer, columnPolicy);
            s_2.B(setLocalMap, composer, columnLocalMap);
            a0.r_2.r(columnCompositeKeyHash, composer, setKeyHash, composer, keyHashApplier);
            s_2.B(setModifier, composer, columnMaterialized);
            // the icon is built once and cached
            i2.f_2 icon = ib.a_2.n;
            if (icon == null) {
                i2.e_2 builder = new i2.e_2("Rounded.CloudOff", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                int fillType = h0_2.a;
                u0_2 fill = new u0_2(v_2.b);
                h6.j_2 path = a0.r_2.h(24.0F, 15.0F);
                path.i(0.0F, -2.64F, -2.05F, -4.78F, -4.65F, -4.96F);
                path.h(18.67F, 6.59F, 15.64F, 4.0F, 12.0F, 4.0F);
                path.i(-1.33F, 0.0F, -2.57F, 0.36F, -3.65F, 0.97F);
                path.t(1.49F, 1.49F);
                path.h(10.51F, 6.17F, 11.23F, 6.0F, 12.0F, 6.0F);
                path.i(3.04F, 0.0F, 5.5F, 2.46F, 5.5F, 5.5F);
                path.F(0.5F);
                path.o(19.0F);
                path.i(1.66F, 0.0F, 3.0F, 1.34F, 3.0F, 3.0F);
                path.i(0.0F, 0.99F, -0.48F, 1.85F, -1.21F, 2.4F);
                path.t(1.41F, 1.41F);
                path.i(1.09F, -0.92F, 1.8F, -2.27F, 1.8F, -3.81F);
                path.close();
                path.v(3.71F, 4.56F);
                path.i(-0.39F, 0.39F, -0.39F, 1.02F, 0.0F, 1.41F);
                path.t(2.06F, 2.06F);
                path.p(-0.42F);
                path.i(-3.28F, 0.35F, -5.76F, 3.34F, -5.29F, 6.79F);
                path.h(0.46F, 17.84F, 3.19F, 20.0F, 6.22F, 20.0F);
                path.p(11.51F);
                path.t(1.29F, 1.29F);
                path.i(0.39F, 0.39F, 1.02F, 0.39F, 1.41F, 0.0F);
                path.i(0.39F, -0.39F, 0.39F, -1.02F, 0.0F, -1.41F);
                path.s(5.12F, 4.56F);
                path.i(-0.39F, -0.39F, -1.02F, -0.39F, -1.41F, 0.0F);
                path.close();
                path.v(6.0F, 18.0F);
                path.i(-2.21F, 0.0F, -4.0F, -1.79F, -4.0F, -4.0F);
                path.y(1.79F, -4.0F, 4.0F, -4.0F);
                path.p(1.73F);
                path.t(8.0F, 8.0F);
                path.o(6.0F);
                path.close();
                i2.e_2.a(builder, (ArrayList) path.m_2, fill);
                icon = builder.b();
                ib.a_2.n = icon;
            }
            long accent = AppColors.accent;
            v0_2.b(icon, null, o1_2.k(modifier, 64), accent, composer, 3504, 0);
            float largeGap = 24;
            g0.b_2.g(composer, o1_2.e(modifier, largeGap));
            // noInternet selects both the title and the body text, so the two always describe the
            // same case.
            boolean noInternet = status.noInternet;
            int secondsLeft = status.secondsLeft;
            String title = noInternet ? "No internet connection" : "Can't reach the server";
            long white = v_2.c;
            k3.k_2 titleWeight = k3.k_2.q;
            r3.k_2 centerAlign = new r3.k_2(3);
            r2 typographyLocal = t3_2.a;
            o3_2.b(title, null, white, 0L, titleWeight, null, 0L, centerAlign, 0L, 0, false, 0, 0,
                    ((s3_2) composer.j(typographyLocal)).f, composer, 1573248, 0, 129978);
            float smallGap = 12;
            g0.b_2.g(composer, o1_2.e(modifier, smallGap));
            o3_2.b(status.noInternet
                    ? "Your device isn't connected to the internet. The app will reconnect automatically once your connection is back."
                    : "The service is temporarily unavailable. We're checking every 30 seconds and will reconnect on its own \u2014 no need to restart the app.",
                    null, v_2.b(white, 0.7F), 0L, null, null, 0L, new r3.k_2(3), 0L, 0, false, 0, 0,
                    ((s3_2) composer.j(typographyLocal)).j, composer, 384, 0, 130042);
            g0.b_2.g(composer, o1_2.e(modifier, 32));
            // While a check is running, the countdown and retry button are replaced by the
            // indicator and "Checking now…". Each branch opens and closes its own group.
            if (status.checking) {
                composer.c0(91653220);
                u2_2.a(o1_2.k(modifier, 28), accent, 0.0F, 0L, 0, 0.0F, composer, 54, 60);
                g0.b_2.g(composer, o1_2.e(modifier, smallGap));
                o3_2.b("Checking now\u2026", null, v_2.b(white, 0.4F), 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        ((s3_2) composer.j(typographyLocal)).l, composer, 390, 0, 131066);
                composer.p(false);
            } else {
                composer.c0(92122095);
                r0_2 countdownPolicy = g0.m.d(boxAlignment, false);
                long countdownKeyHash = composer.T;
                int countdownCompositeKeyHash = (int) (countdownKeyHash ^ countdownKeyHash >>> 32);
                m1_2 countdownLocalMap = composer.l();
                v1.r_2 countdownMaterialized = v1.a_2.c(composer, modifier);
                composer.f0();
                if (composer.S) {
                    composer.k(constructor);
                } else {
                    composer.p0();
                }
                s_2.B(setMeasurePolicy, composer, countdownPolicy);
                s_2.B(setLocalMap, composer, countdownLocalMap);
                a0.r_2.r(countdownCompositeKeyHash, composer, setKeyHash, composer, keyHashApplier);
                s_2.B(setModifier, composer, countdownMaterialized);
                // Example for the progress below: secondsLeft 12 gives 12 / 30.0 = 0.4 and the
                // centred label reads "12"; secondsLeft 30 gives 1.0.
                long trackColor = v_2.b(white, 0.12F);
                // progress runs over the 30 second retry interval
                u2_2.b(secondsLeft / 30.0F, o1_2.k(modifier, 56), accent, 0.0F, trackColor, 0, composer, 25008);
                o3_2.b(String.valueOf(secondsLeft), null, white, 0L, titleWeight, null, 0L, null, 0L, 0, false, 0, 0,
                        ((s3_2) composer.j(typographyLocal)).m, composer, 1573248, 0, 131002);
                // Closes the countdown container that holds both the progress and the number.
                composer.p(true);
                g0.b_2.g(composer, o1_2.e(modifier, 20));
                Object retrySlot = composer.Q();
                // The retry action r1_2(6) is created once and reused. placeholderContent supplies
                // the button's content.
                if (retrySlot == h1.m.a) {
                    retrySlot = new r1_2(6);
                    composer.m0(retrySlot);
                }
                p_2.b((gb.a_2) retrySlot, null, false, null, e1.r_2.a(accent, white, composer), null, null, null,
                        placeholderContent, composer, 805306374, 494);
                composer.p(false);
            }
            g0.b_2.g(composer, o1_2.e(modifier, largeGap));
            // A null server name is shown as "MAIN".
            String serverName = ServerConfig.current().getName();
            o3_2.b("Server: ".concat(serverName == null ? "MAIN" : serverName), null, v_2.b(white, 0.4F), 0L, null,
                    null, 0L, null, 0L, 0, false, 0, 0, ((s3_2) composer.j(typographyLocal)).n, composer, 384, 0,
                    131066);
            composer.p(true);
            composer.p(true);
        } else {
            composer.W();
        }
        q1_2 scope = composer.t();
        if (scope != null) {
            // The scope gets a ConfigBlock with the status and the original changed flags.
            scope.d = new ConfigBlock(status, changed, 0);
        }
    }
}
