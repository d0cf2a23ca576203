/*
 * Serialization exception that also carries a list of elements and a serial name. The parent
 * descriptor is passed on as the cause.
 */
package serialization;

import java.util.List;

public final class PolymorphicDescriptor extends SerialException {
    public final List elements;
    public final String serialName;

    public PolymorphicDescriptor(String message, PolymorphicDescriptor parent, List elements, String serialName) {
        super(message, parent);
        this.elements = elements;
        this.serialName = serialName;
    }
}
