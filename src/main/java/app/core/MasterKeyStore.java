package app.core;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Map;

import android.content.Context;
import android.util.Base64;
import app.response.CoroutineUtils;
import kotlin.Pair;
import kotlin.Result;
import kotlin.collections.MapsKt;
import storage.MapStore;

/**
 * Keeps a 32-byte master key, Base64-encoded, in preferences and creates it on first use.
 */
public abstract class MasterKeyStore {

    private static final int KEY_BYTES = 32;

    private static final String PROP_KEY = "k"; // Base64 of the key

    private static final String STORE = "dl_master";

    static {
        BigInteger.ONE.shiftLeft(128);
    }

    public static byte[] loadOrCreateMasterKey(Context ctx) {
        // A null map means nothing is stored yet, so the code falls through to creating a key.
        Map map = MapStore.INSTANCE.read(ctx, STORE);
        String b64;
        if (map != null) {
            b64 = (String) map.get(PROP_KEY);
        } else {
            b64 = null;
        }
        if (b64 != null) {
            Object decoded;
            try {
                // Flag 2 is Base64.NO_WRAP, matching the encoding below. Malformed text becomes a
                // failure and is treated as a missing key.
                decoded = Base64.decode(b64, 2);
            } catch (Throwable e) {
                decoded = CoroutineUtils.createFailure(e);
            }
            byte[] bytes = (byte[]) (!(decoded instanceof Result.Failure) ? decoded : null);
            // A value that decodes to any length other than 32 is replaced by a new key, not
            // repaired.
            if (bytes != null && bytes.length == KEY_BYTES) {
                return bytes;
            }
        }

        // missing or invalid: generate and store a new key
        byte[] b = new byte[KEY_BYTES];
        new SecureRandom().nextBytes(b);
        String encoded = Base64.encodeToString(b, 2);
        MapStore.INSTANCE.save(ctx, STORE, MapsKt.mapOf(new Pair(PROP_KEY, encoded)));
        return b;
    }
}
