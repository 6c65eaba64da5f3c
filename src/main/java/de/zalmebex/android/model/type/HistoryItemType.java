/*
 * Because the ordinals are stored, a new kind must be appended after CATEGORY so that existing
 * rows keep their meaning.
 */
package de.zalmebex.android.model.type;

/**
 * Kinds of entries in the item history. The ordinal is stored in the database (item_type), so the
 * order must not change; the names of PRODUCT, OFFER and CLUSTER match SearchItem.ResultType.
 */
public enum HistoryItemType {
    PRODUCT,
    OFFER,
    CLUSTER,
    CATEGORY
}
