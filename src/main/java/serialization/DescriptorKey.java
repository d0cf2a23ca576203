package serialization;

/**
 * Subtype of SerialDescriptor that adds no members of its own.
 */
public interface DescriptorKey extends SerialDescriptor { }
