package app.core;

import java.util.List;

import app.anim.AnimationUtil;
import app.response.CoroutineUtils;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Holds XOR-scrambled values and restores them on demand with a key built from two halves.
 */
public final class Secrets {

    /**
     * Single shared instance; the constructor is private, so no other instance can exist.
     */
    public static final Secrets instance = new Secrets();

    // ── Key halves ──────────────────────────────────────────────────────────────

    private static final int[] M0 = {0, 0, 0, 0, 0, 0, 0, 0};
    private static final int[] M1 = {0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Builds a new 16-byte array on every call, so callers may change the result freely.
     */
    public static byte[] getKey() {
        return mk();
    }

    private static byte[] mk() {
        byte[] k = new byte[16];
        for (int i = 0; i < 16; i++) {
            // Indices 0–7 come from M0 and 8–15 from M1. The cast keeps only the low 8 bits of
            // each int, so 300 becomes 44 and 200 becomes -56.
            k[i] = (byte) ((i < 8) ? M0[i] : M1[i - 8]);
        }
        return k;
    }

    /**
     * de takes its key from this lazy value; getKey is never called anywhere in this class.
     */
    private static final Lazy keyStore = LazyKt.lazy(Secrets::getKey);

    // ── XOR key ─────────────────────────────────────────────────────────────────

    private final byte[] xorKey() {
        return (byte[]) keyStore.getValue();
    }

    /**
     * Each array holds the scrambled bytes for one accessor below. Its length equals the length of
     * the restored byte string.
     */
    private static final byte[] ET = {59, 1, 4, 17, 53, 86, 70, 87, 86, -19, 75, 80, -62, 56, 95, -23, 38, 5, 28, 14,
            39, 8, 71, 27, 78, -76, 73, 21};

    private static final byte[] EL = {59, 1, 4, 17, 53, 86, 70, 87, 66, -24, 83, 29, -43, 56, 65, -20, 54, 16, 94, 22,
            47, 2};

    private static final byte[] DN = {25, 65, 29, 80, 117, 1, 89, 79, 70, -82, 82};

    private static final byte[] ST = {33, 54, 41, 56, 49, 14, 12, 65, 120, -15};

    private static final byte[] VH = {59, 1, 4, 17, 53, 86, 70, 87, 86, -19, 75, 80, -62, 56, 95, -23, 38, 5, 28, 14,
            39, 8, 71, 27, 78, -76, 73, 21, -98, 47, 92, -27, 124, 0, 0, 5, 39, 24, 12, 86, 75, -23, 83, 16};

    private static final byte[] VS = {124, 20, 0, 8, 105, 13, 25, 8, 126, -22, 85, 16, -18, 33, 64, -17, 58, 27};

    private static final byte[] TS = {124, 20, 0, 8, 105, 1, 8, 27, 64, -2, 88, 12, -44, 62, 92};

    private static final byte[] VR = {59, 1, 4, 17, 53, 86, 70, 87, 82, -17, 76, 31, -41, 33, 70, -16, 125, 6, 5, 17,
            39, 25, 25, 20, 78, -5, 88, 80, -46, 34, 66};

    private static final byte[] AH = {124, 20, 0, 8, 105, 28, 28, 26, 77, -13, 95, 81, -48, 46, 91, -31, 37, 20, 4,
            4};

    private static final byte[] AK = {124, 20, 0, 8, 105, 28, 28, 26, 77, -13, 95, 81, -62, 57, 78, -4, 38, 6};

    private static final byte[] CP = {124, 20, 0, 8, 105, 28, 28, 26, 77, -13, 95, 81, -48, 41, 92};

    private static final byte[] P1 = {59, 1, 4, 17, 53, 86, 70, 87, 86, -19, 75, 80, -62, 56, 95, -23, 38, 5, 28, 14,
            39, 8, 71, 27, 78, -76, 73, 21, -98, 47, 92, -27, 124, 6, 4, 0, 50, 25, 26, 86, 75, -23, 83, 16};

    private static final byte[] P2 = {59, 1, 4, 17, 53, 86, 70, 87, 86, -19, 75, 80, -62, 56, 95, -23, 38, 5, 28, 14,
            39, 8, 71, 27, 78, -76, 73, 21, -98, 46, 75, -26, 124, 22, 31, 15, 32, 5, 14, 87, 64, -22, 76, 80, -37, 62,
            64, -26};

    private static final byte[] P3 = {59, 1, 4, 17, 53, 86, 70, 87, 79, -1, 75, 27, -33, 42, 67, -23, 61, 17, 0, 13,
            39, 31, 29, 17, 66, -23, 80, 10, -43, 99, 76, -25, 62, 90, 17, 18, 53, 9, 29, 11, 14, -9, 89, 10, -48, 99,
            69, -5, 60, 27};

    private static final byte[] P4 = {59, 1, 4, 17, 53, 86, 70, 87, 79, -1, 75, 27, -33, 42, 67, -23, 61, 17, 0, 13,
            39, 31, 29, 17, 66, -23, 80, 10, -43, 99, 76, -25, 62, 90, 20, 0, 50, 13, 70, 25, 81, -22, 18, 20, -62, 34,
            65};

    private static final byte[] P5 = {59, 1, 4, 17, 53, 86, 70, 87, 64, -17, 78, 31, -45, 52, 77, -31, 61, 20, 94, 2,
            41, 1, 70, 11, 85, -5, 72, 23, -46, 98, 76, -25, 61, 19, 25, 6, 104, 6, 26, 23, 79};

    private static final byte[] P6 = {59, 1, 4, 17, 53, 86, 70, 87, 64, -17, 78, 31, -45, 52, 77, -31, 61, 20, 94, 2,
            41, 1, 70, 17, 76, -3, 19, 19, -44, 57, 78, -90, 57, 6, 31, 15};

    private static final byte[] VL = {106, 67, 19, 80, 37, 10, 95, 26, 68, -83, 11, 29, -120, 124, 23, -21, 96, 76,
            72, 80, 35, 91, 94, 28, 20, -2, 14, 76, -123, 40, 23, -67};

    private static final byte[] UA = {97, 65, 64, 86, 116, 90};

    /**
     * Set once in the static initializer and never read in this class.
     */
    public static final int KR;

    private Secrets() {
    }

    // ── Decrypt helper ──────────────────────────────────────────────────────────

    private final String de(byte[] a) {
        // Byte i is XORed with key byte (i mod key length), so a 28-byte input with a 16-byte key
        // reuses key bytes 0–11 for inputs 16–27. An empty input gives an empty string without
        // reading the key. An empty key makes % throw ArithmeticException.
        byte[] out = new byte[a.length];
        for (int i = 0, n = a.length; i < n; i++) {
            out[i] = (byte) (a[i] ^ xorKey()[i % xorKey().length]);
        }
        return new String(out, java.nio.charset.StandardCharsets.UTF_8);
    }

    // ── Accessors ────────────────────────────────────────────────────────────────

    public final String getAuthHeader() { return de(AH); }
    public final String getCachePath() { return de(CP); }
    public final String getUserAgent() { return de(UA); }
    /**
     * Returned exactly as written; unlike the other accessors it does not go through de.
     */
    public final String getPublicKey() { return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA4EuHi5kgPe8dvERMp3xMG5vqUYUuzRIf8aDCk7XXR2Qa4o7E4cIoHm6+VEe94rqY4ayqz8E1lXUaNfWjJcxbORG72XXGNfyzgjJNJmh98RSgaA0rRz4SLZhc838DjW7cE6T7XhXEwxtQ5FwPSMjF+O5uuyj7cORvdkVSvq4j4fChwc5WSYCpZ13/Bv5MGgeTwB2iEpbmEgye5KrHsZHyaoBAZ5iGA/psqWOz+/j7gzdSpadbmMhEFtZ+Cnf8g25zqopBVq6LkZq70VXT/VBKEYKEZ96/gBSY74KrfJLo0fUxPZGY2GVOYiChKJ9lDFBlkb0sBq3IC5uyUHmJUNOnaQIDAQAB"; }
    public final String getRootPath() { return de(VR); }
    public final String getVideoPath() { return de(VH); }
    public final String getHostPrefix() { return de(ET); }
    public final String getAuthHeaderKey() { return de(AK); }
    public final String getEpgName() { return de(EL); }
    public final String getSportsPath() { return de(ST); }
    public final String getDeviceLabel() { return de(DN); }

    public final String getVersionLabel() {
        // An empty VL returns "" without reading the key.
        return VL.length == 0 ? "" : de(VL);
    }

    public final List<String> getPlaylists() {
        // The list is always in order P1 to P6, and each call restores all six again.
        return CoroutineUtils.listOf(new String[]{de(P1), de(P2), de(P3), de(P4), de(P5), de(P6)});
    }

    /**
     * Both parts are restored on every call. ET is shared with getVideoStreamUrl and
     * getHostPrefix, so changing it changes all three.
     */
    public final String getTvStreamUrl() { return AnimationUtil.concat(de(ET), de(TS)); }
    public final String getVideoStreamUrl() { return AnimationUtil.concat(de(ET), de(VS)); }

    static {
        KR = 8;
    }

}
