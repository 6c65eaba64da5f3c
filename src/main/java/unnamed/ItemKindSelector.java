/*
 * A package-private callback, so only classes in this package can implement it.
 */
package unnamed;

/**
 * Gets the kind of items the user chose to search for (see {@link SearchFilterGroupFragment.ItemKind}).
 */
interface ItemKindSelector {

    void onItemKindSelected(SearchFilterGroupFragment.ItemKind itemKind);
}
