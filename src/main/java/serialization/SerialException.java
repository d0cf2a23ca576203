/*
 * Base IllegalArgumentException for serialization errors, with or without a cause.
 */
package serialization;

public class SerialException extends IllegalArgumentException {
    public SerialException(String message) {
        super(message);
    }

    public SerialException(String message, Throwable cause) {
        super(message, cause);
    }
}
