package serialization;

import app.lazylist.LazyListScopeExt;

/**
 * Thrown when a field index is not known.
 */
public final class UnknownFieldException extends SerialException {
    /**
     * The message is built from the fixed prefix and the given index.
     */
    public UnknownFieldException(int index) {
        super(LazyListScopeExt.withIndex(index, "An unknown field for index "));
    }
}
