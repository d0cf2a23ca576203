/*
 * Holds the current profile Session in a volatile field, restoring it at construction from the
 * "ProfileSessionV1" MapStore record and rewriting that record on save. A stored record with a
 * missing or blank base or token restores no session at all. clear drops the in-memory session and
 * removes the key from the "supaflix_sealed" preferences file. findSession hands back the held
 * session only when its API base matches the one asked for.
 */
package app.profiles

import android.content.Context
import storage.MapStore

class ProfileSessionStore(
    val context: Context
) {
    @Volatile
    var session: Session?

    init {
        val stored = MapStore.read(context, "ProfileSessionV1");
        var restored: Session? = null;
        if (stored != null) {
            val base = stored["base"] as String? ?: "";
            val token = stored["token"] as String? ?: "";
            if (!base.isBlank() && !token.isBlank()) {
                // A missing or non-numeric "exp" string becomes a null expiry rather than failing
                // the restore.
                restored = Session(base, token, stored["account"] as String?, (stored["exp"] as String?)?.toLongOrNull());
            }
        }
        session = restored;
    }

    /** Keeps [value] as the session, in memory and in the "ProfileSessionV1" record. */
    fun save(value: Session) {
        session = value
        // Null accountId or expiresAtMs are left out of the map, and exp is written as a decimal
        // string so init can parse it back.
        MapStore.save(
            context, "ProfileSessionV1",
            listOfNotNull(
                "base" to value.apiBase, "token" to value.token,
                value.accountId?.let { "account" to it }, value.expiresAtMs?.let { "exp" to it.toString() },
            ).toMap(),
        )
    }

    fun clear() {
        session = null;
        context.getSharedPreferences("supaflix_sealed", 0).edit().remove("ProfileSessionV1").apply();
    }

    fun findSession(apiBase: String): Session? {
        val current = session;
        // A session only matches when both API bases normalize to the same value.
        return if (current == null || !normalizeUrl(current.apiBase).equals(normalizeUrl(apiBase))) {
            null;
        } else {
            current;
        }
    }

    companion object
}
