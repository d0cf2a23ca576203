/*
 * Provides one shared default sign-in options object. Its equals accepts only DefaultSignInOptions
 * instances, and its hashCode is one fixed value for every instance, taken from an array of false
 * flags and nulls.
 */
package auth.options;

import java.util.Arrays;

import common.EpgEntryDetailed;

public final class DefaultSignInOptions implements api.Options {
    public static final DefaultSignInOptions instance = new DefaultSignInOptions();

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DefaultSignInOptions)) {
            return false;
        }
        // Every optional value of the default options is unset, so all comparisons are on nulls
        return EpgEntryDetailed.valuesEqual(null, null)
                && EpgEntryDetailed.valuesEqual(null, null)
                && EpgEntryDetailed.valuesEqual(null, null)
                && EpgEntryDetailed.valuesEqual(null, null)
                && EpgEntryDetailed.valuesEqual(null, null);
    }

    @Override
    public final int hashCode() {
        // The array's contents never change, so every call returns the same hash.
        return Arrays.hashCode(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }
}
