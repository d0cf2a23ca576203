/*
 * Holds one mutable LiveFeedMessage, which stays null until a caller assigns it.
 */
package app.ui;

import app.core.LiveFeedMessage;

public final class PlayerStateHolder {
    public LiveFeedMessage state;
}
