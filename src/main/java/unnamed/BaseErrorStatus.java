package unnamed;

/**
 * An error status identified by an integer id.
 */
public abstract class BaseErrorStatus {

    private final int errorId;

    protected BaseErrorStatus(int errorId) {
        this.errorId = errorId;
    }

    public final int getErrorId() {
        return errorId;
    }

    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && ((BaseErrorStatus) other).errorId == errorId;
    }

    @Override
    public int hashCode() {
        return errorId;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + errorId + ")";
    }
}
