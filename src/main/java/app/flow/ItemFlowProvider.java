/*
 * Exposes a single Flow through flow(); implementers decide what it emits.
 */
package app.flow;

import kotlinx.coroutines.flow.Flow;

public interface ItemFlowProvider {
    Flow flow();
}
