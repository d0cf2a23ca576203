/*
 * A profile state with no fields that stands for a failed configuration load, with a fixed message
 * in toString.
 */
package app.profiles;

public final class ConfigError implements ProfileState {
    /**
     * Any two ConfigError instances are equal, which matches the constant hashCode.
     */
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof ConfigError);
    }

    public final int hashCode() {
        return 1132853292;
    }

    public final String toString() {
        return "ConfigError(message=We couldn't load your profiles. Check your connection and try again.)";
    }
}
