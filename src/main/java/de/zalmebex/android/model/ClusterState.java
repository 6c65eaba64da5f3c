/*
 * Immutable value object: all three fields are final and set only by the constructor, so a state
 * is built once from the cluster details and the two flags and then only read through the getters.
 */
package de.zalmebex.android.model;

import de.zalmebex.android.model.search.ClusterDetails;

/**
 * Favourite state of an offer: its cluster details (may be null), whether it stands for a cluster
 * of offers, and whether it (or its cluster) is a favourite.
 */
public class ClusterState {

    /**
     * Null is accepted and stored unchanged, so callers of getDetails() must check for it.
     */
    private final ClusterDetails details;
    private final boolean cluster;
    private final boolean favorite;

    public ClusterState(final ClusterDetails details, final boolean cluster, final boolean favorite) {
        this.details = details;
        this.cluster = cluster;
        this.favorite = favorite;
    }

    public ClusterDetails getDetails() {
        return details;
    }

    public boolean isCluster() {
        return cluster;
    }

    public boolean isFavorite() {
        return favorite;
    }
}
