/*
 * Records a change action, UPDATE or DELETE, for one server entry id in a favorites list. It also
 * holds the lastSync timestamp that the sync code compares with the remote modification date. Only
 * entryId can change after construction.
 */
package unnamed;

public final class ChangeLogEntry {
    public long entryId;
    public final long remoteId;
    public final long lastSync;
    public final ChangeAction action;
    public final long favoritesListId;

    public enum ChangeAction {UPDATE, DELETE}

    public ChangeLogEntry(long remoteId, long lastSync, ChangeAction action, long favoritesListId) {
        this.remoteId = remoteId;
        this.lastSync = lastSync;
        this.action = action;
        this.favoritesListId = favoritesListId;
    }

    @Override
    public int hashCode() {
        // Folds both halves of the 64-bit remoteId into an int. This matches equals, which
        // compares remoteId alone, so entries differing only in action, list or entryId are equal.
        return 679 + (int) (remoteId ^ (remoteId >>> 32));
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ChangeLogEntry other = (ChangeLogEntry) obj;
        return this.remoteId == other.remoteId;
    }

    @Override
    public String toString() {
        return "ChangeLogEntry{" +
                "id=" + entryId +
                ", remoteId=" + remoteId +
                ", lastSync=" + lastSync +
                ", action=" + action +
                ", favoritesListId=" + favoritesListId +
                '}';
    }
}
