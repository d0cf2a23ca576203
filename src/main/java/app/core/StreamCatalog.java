/*
 * Holder for four collections: categories, streams grouped by category, all streams, and URLs by
 * id. The four references are fixed at construction, and equality and hashing are computed over
 * the contents of all four.
 */
package app.core;

import java.util.ArrayList;
import java.util.HashMap;

public final class StreamCatalog {
    public final ArrayList categories;
    public final HashMap streamsByCategory;
    public final ArrayList allStreams;
    public final HashMap urlById;

    public StreamCatalog(ArrayList arrayList, HashMap hashMap, ArrayList arrayList2, HashMap hashMap2) {
        this.categories = arrayList;
        this.streamsByCategory = hashMap;
        this.allStreams = arrayList2;
        this.urlById = hashMap2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof StreamCatalog) {
            StreamCatalog streamCatalog = (StreamCatalog) obj;
            // Equal only when all four collections are equal element by element, so two catalogs
            // built separately from the same data compare equal.
            return this.categories.equals(streamCatalog.categories) && this.streamsByCategory.equals(streamCatalog.streamsByCategory) && this.allStreams.equals(streamCatalog.allStreams) && this.urlById.equals(streamCatalog.urlById);
        }
        return false;
    }

    public final int hashCode() {
        // Combines the four hashes as ((c*31 + s)*31 + a)*31 + u; e.g. hashes 1, 2, 3 and 4 give
        // ((31+2)*31+3)*31+4 = 31810.
        int hashCode = this.categories.hashCode() * 31;
        return this.urlById.hashCode() + ((this.allStreams.hashCode() + ((this.streamsByCategory.hashCode() + hashCode) * 31)) * 31);
    }

    public final String toString() {
        // Prints with the label Data rather than the class name.
        return "Data(categories=" + this.categories + ", streamsByCategory=" + this.streamsByCategory + ", allStreams=" + this.allStreams + ", urlById=" + this.urlById + ")";
    }
}
