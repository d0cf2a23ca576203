package app.core;


public final class ErrorResult implements AppResult {

    public final String message;

    public ErrorResult(String str) {
        this.message = str;
    }

    /**
     * Equality depends on message alone. message must be non-null, or equals and hashCode throw
     * NullPointerException.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return !false;
        }
        if (obj instanceof ErrorResult) {
            ErrorResult other = (ErrorResult) obj;
            if (this.message.equals(other.message)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String str = this.message;
        // 1231 is Boolean.hashCode(true), which matches the canRetry=true that toString prints.
        return (str.hashCode() * 31) + 1231;
    }

    @Override
    public final String toString() {
        return "Error(message=" + this.message + ", canRetry=true)";
    }
}
