package app.profiles;

import java.util.List;

import app.response.CoroutineUtils;

public abstract class ProfileAvatars {
    public static final List<String> avatarIds;

    static {
        // The fallback "avatar_red" below is written out separately, not read from this list.
        List<String> ids = CoroutineUtils.listOf(new String[]{"avatar_red", "avatar_blue", "avatar_green", "avatar_yellow", "avatar_purple", "avatar_orange", "avatar_teal", "avatar_pink"});
        avatarIds = ids;
    }

    // Returns the given avatar id if it is a known one, otherwise the default avatar.
    public static final String sanitizeAvatar(String str) {
        if (str != null) {
            if (!avatarIds.contains(str)) {
                str = null;
            }
            if (str != null) {
                return str;
            }
        }
        // Null and unknown ids both end up here; matching is case-sensitive, so "Avatar_Blue" also
        // gets "avatar_red".
        return "avatar_red";
    }
}
