/*
 * Undoes one registration or resource per instance when dispose is called. The constructor's kind
 * picks the cleanup branch, and target is the object that branch casts and acts on. The branches
 * detach listeners, cancel pending handler callbacks, clear held references, set a disposed flag,
 * close a cached resource, run a dismiss callback, or tear down a popup or window. Matching kind
 * to target's type is up to whoever builds the instance; a mismatch only fails, with
 * ClassCastException, when dispose runs.
 */
package app.ui;

import android.os.Handler;
import android.view.ActionMode;

import app.core.AppServices;
import app.core.SessionRegistry;

import org.videolan.libvlc.MediaPlayer;

public final class DisposableCleanup implements app.runtime.DisposableHandle2 {
    /**
     * Chooses the branch in dispose: 0 to 10 each have a case, and any other value, negatives
     * included, runs the window teardown in default.
     */
    public final int kind;
    public final Object target;

    public DisposableCleanup(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void dispose() {
        switch (this.kind) {
            case 0: {
                SessionRegistry registry = AppServices.sessionLock;
                PreviewPlayerListener listener = (PreviewPlayerListener) this.target;
                // Drops this listener from the shared session registry's listener collection, so
                // the registry no longer reaches it after disposal.
                registry.listeners.remove(listener);
                return;
            }
            case 1: {
                SeekController seekController = (SeekController) this.target;
                Handler handler = seekController.handler;
                // Both runnables are removed, so neither a pending apply nor a pending clear can
                // run after disposal.
                handler.removeCallbacks(seekController.applyRunnable);
                handler.removeCallbacks(seekController.clearRunnable);
                return;
            }
            case 2:
                MediaPlayer mediaPlayer = (MediaPlayer) this.target;
                mediaPlayer.setEventListener(null);
                return;
            case 3:
                app.editing.ListenerHolder listenerHolder = (app.editing.ListenerHolder) this.target;
                listenerHolder.listener = null;
                return;
            case 4:
                app.editing.AnimationHolder animationHolder = (app.editing.AnimationHolder) this.target;
                app.animation.ScopedAnimation scopedAnimation = animationHolder.animation;
                // The animation is marked inactive before the holder lets go of it, so any other
                // reference to it still sees it as stopped.
                if (scopedAnimation != null) scopedAnimation.active = false;
                animationHolder.animation = null;
                return;
            case 5:
                ((app.editing.FlagHolder) this.target).disposed = true;
                return;
            case 6:
                ((app.effects.EffectObserver) this.target).dispose();
                return;
            case 7:
                app.selection.ActionModeHolder actionModeHolder = (app.selection.ActionModeHolder) this.target;
                app.input.Controller controller = actionModeHolder.controller;
                androidx.media3.common.v_2 player = controller.player;
                if (player != null) player.c();
                controller.detach();
                ActionMode actionMode = actionModeHolder.actionMode;
                if (actionMode != null) actionMode.finish();
                actionModeHolder.actionMode = null;
                return;
            case 8: {
                app.resource.Resource cached = (app.resource.Resource) ((app.ui.StateHolder) this.target).state.getValue();
                // Only a non-null cached resource is closed; the state itself keeps its value.
                if (cached != null) cached.close();
                return;
            }
            case 9:
                ((app.platform.Dismissal) this.target).onDismiss.invoke();
                return;
            case 10:
                app.popup.PopupHolder popupHolder = (app.popup.PopupHolder) this.target;
                popupHolder.dismiss();
                popupHolder.composition.dispose();
                return;
            default:
                app.popup.WindowHolder windowHolder = (app.popup.WindowHolder) this.target;
                windowHolder.dismissWindow();
                androidx.lifecycle.s0_2.h(windowHolder, null);
                // removeViewImmediate takes the view out of the window synchronously, after the
                // window has been dismissed and the holder passed to h.
                windowHolder.windowManager.removeViewImmediate(windowHolder);
                return;
        }
    }
}
