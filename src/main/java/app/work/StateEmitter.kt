package app.work

import app.flow.m
import app.flow.n_2
import app.flow.o_2

class StateEmitter {
    // Sends the entry, wrapped, to the owner's sink if one is set.
    suspend fun emitEntry(owner: ValueCollector, holder: n_2) {
        // With no sink set, the entry is discarded, not kept for later.
        val scope = owner.actionSink ?: return
        scope.b(m(holder))
    }

    // Sends the entry, wrapped, to the owner's sink if one is set.
    suspend fun emitSelected(owner: ValueCollector, holder: n_2) {
        val scope = owner.actionSink ?: return
        scope.b(m(holder))
    }

    // Sends the entry itself to the owner's sink if one is set.
    suspend fun emitState(owner: ValueCollector, holder: n_2) {
        val scope = owner.actionSink ?: return
        // This is the only method here that sends the entry unwrapped.
        scope.b(holder)
    }

    // Sends the entry, in its other wrapped form, to the owner's sink if one is set.
    suspend fun emitDefault(owner: ValueCollector, holder: n_2) {
        val scope = owner.actionSink ?: return
        scope.b(o_2(holder))
    }
}
