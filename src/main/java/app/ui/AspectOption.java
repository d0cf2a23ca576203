/*
 * Immutable value holding an int mode, a label and a description, compared and hashed on all three
 * fields so equal options match in sets and maps.
 */
package app.ui;


public final class AspectOption {
    public final int mode;
    public final String label;
    public final String description;

    public AspectOption(int i, String str, String str2) {
        this.mode = i;
        this.label = str;
        this.description = str2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AspectOption)) {
            return false;
        }
        AspectOption aspectOption = (AspectOption) obj;
        // Two options are equal only when mode, label and description all match; a null label or
        // description on this side throws NullPointerException.
        return this.mode == aspectOption.mode && this.label.equals(aspectOption.label) && this.description.equals(aspectOption.description);
    }

    public final int hashCode() {
        // Mode 1, label "a" (hash 97) and description "b" (hash 98) give (1 * 31 + 97) * 31 + 98 =
        // 4066.
        return this.description.hashCode() + (this.mode * 31 + this.label.hashCode()) * 31;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("AspectOption(mode=");
        sb.append(this.mode);
        sb.append(", label=");
        sb.append(this.label);
        sb.append(", description=");
        return sb.append(this.description).append(")").toString();
    }
}
