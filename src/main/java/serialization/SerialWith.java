/*
 * Runtime-retained annotation naming a serializer class, which defaults to KSerializer.
 */
package serialization;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlinx.serialization.KSerializer;

@Retention(RetentionPolicy.RUNTIME)
public @interface SerialWith {
    Class with() default KSerializer.class;
}
