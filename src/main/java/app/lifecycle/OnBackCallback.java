/*
 * Toggle callback that, when built, creates an EmojiMetadataRepo around its owner, registers
 * itself with it and keeps it; enabled-state changes are ignored.
 */
package app.lifecycle;

import callbacks.ToggleCallback;
import metadata.EmojiMetadataRepo;

public final class OnBackCallback extends ToggleCallback {
    public final TabStyle owner;
    public final EmojiMetadataRepo callbackHandle;

    public OnBackCallback(TabStyle owner) {
        this.owner = owner;
        EmojiMetadataRepo handle = new EmojiMetadataRepo(new androidx.media3.common.v_2(9, owner));
        handle.register(this);
        this.callbackHandle = handle;
    }

    @Override
    public final void onEnabledChanged(boolean enabled) {
    }
}
