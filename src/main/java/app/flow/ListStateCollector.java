/*
 * Collects StateAction values into a shared list and, after each emission, publishes whether the
 * list is non-empty to a MutableState. Mode 0 adds StateAdded and removes a StateRemoved's origin;
 * any other mode adds ChannelState and removes the origin of ChannelSelected or ChannelEntry.
 */
package app.flow;

import java.util.ArrayList;

import coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import lang.Unit;
import runtime.MutableState;

public final class ListStateCollector implements FlowCollector {
    public final int i;
    /**
     * Supplied by the caller and changed in place, so the caller sees every add and remove.
     */
    public final ArrayList items;
    public final MutableState state;

    public ListStateCollector(ArrayList items, MutableState state, int i) {
        this.i = i;
        this.items = items;
        this.state = state;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (i) {
            case 0: {
                StateAction stateAction = (StateAction) obj;
                if (stateAction instanceof StateAdded) {
                    items.add(stateAction);
                } else if (stateAction instanceof StateRemoved) {
                    StateRemoved removed = (StateRemoved) stateAction;
                    // remove drops only the first equal entry and does nothing when the origin is
                    // absent, so an action added twice needs two removals; e.g. add A then remove
                    // A leaves the list empty and sets the state to false.
                    items.remove(removed.origin);
                }
                // Computed even for actions that change nothing, so the state is set again on
                // every emission.
                Boolean valueOf = !items.isEmpty();

                state.setValue(valueOf);
                return Unit.INSTANCE;
            }
            default: {
                StateAction stateAction = (StateAction) obj;
                if (stateAction instanceof ChannelState) {
                    items.add(stateAction);
                } else if (stateAction instanceof ChannelSelected) {
                    ChannelSelected channelSelected = (ChannelSelected) stateAction;
                    items.remove(channelSelected.origin);
                } else if (stateAction instanceof ChannelEntry) {
                    ChannelEntry channelEntry = (ChannelEntry) stateAction;
                    items.remove(channelEntry.origin);
                }
                Boolean valueOf = !items.isEmpty();

                state.setValue(valueOf);
                return Unit.INSTANCE;
            }
        }
    }
}
