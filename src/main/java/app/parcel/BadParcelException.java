/*
 * Unchecked exception for malformed parcel data. The constructor that takes a Parcel adds the
 * parcel's read position and total data size to the message. The others pass a message, a cause or
 * both straight to RuntimeException.
 */
package app.parcel;

import android.os.Parcel;

import app.work.ViewHelpers;

public final class BadParcelException extends RuntimeException {
    public BadParcelException(String message) {
        super(message);
    }

    public BadParcelException(String message, Parcel parcel) {
        super(describe(message, parcel));
    }

    /**
     * Produces "<message> Parcel: pos=<p> size=<s>", e.g. "bad tag Parcel: pos=12 size=40". The 13
     * and 6 in the capacity are the lengths of the two literal labels, so the builder is sized to
     * the exact result.
     */
    private static String describe(String message, Parcel parcel) {
        int dataPosition = parcel.dataPosition();
        int dataSize = parcel.dataSize();
        StringBuilder sb = new StringBuilder(String.valueOf(message).length() + 13 + String.valueOf(dataPosition).length() + 6 + String.valueOf(dataSize).length());
        sb.append(message);
        sb.append(" Parcel: pos=");
        sb.append(dataPosition);
        sb.append(" size=");
        sb.append(dataSize);
        return sb.toString();
    }

    public BadParcelException(int value) {
        super(ViewHelpers.appendAndGet(value, "r: ", new StringBuilder(String.valueOf(value).length() + 3)));
    }

    public BadParcelException() {
    }

    public BadParcelException(String message, int code) {
        super(message);
    }

    public BadParcelException(String message, Throwable cause) {
        super(message, cause);
    }

    public BadParcelException(Throwable cause) {
        super(cause);
    }
}
