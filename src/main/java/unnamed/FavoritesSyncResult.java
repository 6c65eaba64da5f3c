/*
 * Mutable tally of one sync pass: changes still to push to the server, changes applied locally,
 * the rows added or altered locally, the timestamp to store and the outcome. syncFavorites reads
 * changesOnRemote to decide whether to publish.
 */
package unnamed;

import de.zalmebex.android.model.favorites.FavoriteRow;

import java.util.ArrayList;
import java.util.List;

public final class FavoritesSyncResult {
    public long lastSync;
    public int changesOnRemote;
    private int changesOnLocal;
    public boolean success;

    private final List<FavoriteRow> localRows = new ArrayList<>();

    public int recordRemoteChange() {
        return ++changesOnRemote;
    }

    public int recordLocalChange() {
        return ++changesOnLocal;
    }

    public void addRow(final FavoriteRow row) {
        localRows.add(row);
    }

    @Override
    public String toString() {
        return "FavoritesSyncResult{" +
                "lastSync=" + lastSync +
                ", changesOnRemote=" + changesOnRemote +
                ", changesOnLocal=" + changesOnLocal +
                ", success=" + success +
                '}';
    }
}
