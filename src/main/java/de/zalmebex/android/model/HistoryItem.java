/*
 * Immutable record of one viewed item, normally made through Companion.builder(). The Builder
 * collects the fields, and build() checks that an item type was given, stores that type as its
 * enum ordinal, and stamps the current time when none was set. The public constructor takes the
 * ordinal and the time directly and skips those checks and defaults. Companion is a single static
 * holder whose only job is to hand out new Builders.
 */
package de.zalmebex.android.model;

import de.zalmebex.android.model.type.HistoryItemType;

/**
 * An entry of the item history: an item (product, offer, cluster or category) of a site viewed at
 * a time. itemTypeId is the ordinal of its HistoryItemType; clusterQuery is set for clusters only.
 * Built with {@code HistoryItem.Companion.builder()}.
 */
public class HistoryItem {

    public static final Companion Companion = new Companion();

    /**
     * Holder of the builder factory.
     */
    public static final class Companion {
        private Companion() {
        }

        public Builder builder() {
            return new Builder();
        }
    }

    /**
     * Builder; the time defaults to the time of build().
     */
    public static final class Builder {
        private long id;
        private long siteId;
        private HistoryItemType itemType;
        private long itemId;
        private String clusterQuery;
        /**
         * Boxed so that null means "not set"; build() then falls back to
         * System.currentTimeMillis(), whereas an explicit time(0) is kept as 0.
         */
        private Long time;

        Builder() {
        }

        public Builder id(final long id) {
            this.id = id;
            return this;
        }

        public Builder siteId(final long siteId) {
            this.siteId = siteId;
            return this;
        }

        public Builder itemType(final HistoryItemType itemType) {
            this.itemType = itemType;
            return this;
        }

        public Builder itemId(final long itemId) {
            this.itemId = itemId;
            return this;
        }

        public Builder clusterQuery(final String clusterQuery) {
            this.clusterQuery = clusterQuery;
            return this;
        }

        public Builder time(final long time) {
            this.time = time;
            return this;
        }

        public HistoryItem build() {
            // Checked first because itemType.ordinal() below would otherwise throw a
            // NullPointerException; id, siteId and itemId default to 0 and clusterQuery to null
            // without any check.
            if (itemType == null) {
                throw new IllegalStateException("itemType must be set");
            }
            // The ordinal follows the declaration order of HistoryItemType, so reordering that
            // enum changes which itemTypeId a given type maps to.
            return new HistoryItem(id, siteId, itemType.ordinal(), itemId, clusterQuery,
                    time != null ? time : System.currentTimeMillis());
        }
    }

    private final long id;
    private final long siteId;
    private final int itemTypeId;
    private final long itemId;
    private final String clusterQuery;
    private final long time;

    public HistoryItem(final long id, final long siteId, final int itemTypeId, final long itemId, final String clusterQuery,
                       final long time) {
        this.id = id;
        this.siteId = siteId;
        this.itemTypeId = itemTypeId;
        this.itemId = itemId;
        this.clusterQuery = clusterQuery;
        this.time = time;
    }

    public long getId() {
        return id;
    }

    public long getSiteId() {
        return siteId;
    }

    /**
     * Ordinal of the entry's HistoryItemType.
     */
    public int getItemTypeId() {
        return itemTypeId;
    }

    public long getItemId() {
        return itemId;
    }

    public String getClusterQuery() {
        return clusterQuery;
    }

    /**
     * When the item was viewed (milliseconds since the epoch).
     */
    public long getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "HistoryItem{id=" + id + ", siteId=" + siteId + ", itemTypeId=" + itemTypeId + ", itemId=" + itemId
                + ", clusterQuery=" + clusterQuery + ", time=" + time + "}";
    }
}
