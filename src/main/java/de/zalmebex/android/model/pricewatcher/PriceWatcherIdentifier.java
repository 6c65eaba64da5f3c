/*
 * id and key are final and set only through the constructor. update is the one mutable flag and
 * stays false until setUpdate(true) is called.
 */
package de.zalmebex.android.model.pricewatcher;

/**
 * Identifies a price watcher at the server: its id and the secret key needed to change or delete
 * it. update is true when an existing watcher was changed rather than a new one created.
 */
public class PriceWatcherIdentifier {

    private final long id;
    private final String key;
    private boolean update;

    public PriceWatcherIdentifier(final long id, final String key) {
        this.id = id;
        this.key = key;
    }

    public long getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(final boolean update) {
        this.update = update;
    }

    @Override
    public String toString() {
        // key is left out of the printed form, so toString never shows it.
        return "PriceWatcherIdentifier{id=" + id + ", update=" + update + "}";
    }
}
