/*
 * Builds one constant string during class initialisation by combining a fixed int array with
 * KeyTable.table, then decodes the bytes with the pb.a_2.b charset.
 */
package app.core;

import app.connectivity.KeyTable;

public abstract class EncodedString {

    public static final String value;

    // Each byte is XOR-ed with the shared 16-entry key table.
    static {
        int[] encoded = {
            51, 214, 67, 145, 127, 174, 66, 220, 95, 192,
            54, 251, 109, 255, 19, 168, 46, 210, 91, 142,
            109, 240, 67, 144, 71, 153, 52, 190, 49, 250,
            2, 176, 54, 199, 89, 149, 127
        };
        byte[] decodedBytes = new byte[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            // The 37 values reuse the 16 key entries through i % 16, and the (byte) cast keeps
            // only the low 8 bits.
            decodedBytes[i] = (byte) (encoded[i] ^ KeyTable.table[i % 16]);
        }
        value = new String(decodedBytes, pb.a_2.b);
    }
}
