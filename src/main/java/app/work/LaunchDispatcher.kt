package app.work

import app.flow.h_2
import app.flow.i_2
import kotlinx.coroutines.launch

class LaunchDispatcher(private val owner: ValueCollector) {
    // Creates a new entry, emits it if a sink is set, and keeps it unless one is already held.
    fun start() {
        // A second start keeps the first entry and emits nothing new.
        if (owner.stateHolder != null) return
        val holder = h_2()
        val scope = owner.actionSink
        if (scope != null) {
            // Sending runs in its own coroutine, so start does not wait for it.
            owner.launchScope().launch { scope.b(holder) }
        }
        owner.stateHolder = holder
    }

    // Emits the closing counterpart of the held entry, if any, and forgets it.
    fun stop() {
        val holder = owner.stateHolder ?: return
        // Built before the field is cleared, so the launched send still has it.
        val snapshot = i_2(holder)
        val scope = owner.actionSink
        if (scope != null) {
            owner.launchScope().launch { scope.b(snapshot) }
        }
        owner.stateHolder = null
    }
}
