/*
 * Describes one filter group and serves as the key type of SearchFilters. Equality and hash use
 * only id and type, so name, position and combinationStrategy may change while a group is a map
 * key. Changing id or type while it is a key breaks lookups.
 */
package de.zalmebex.android.model.searchfilter;

import org.parceler.Parcel;

/**
 * A group of search filters (e.g. "Manufacturer" or a technical attribute). Groups are equal when
 * class, type and id are equal; id 0 stands for filters whose group is not known yet.
 */
@Parcel
public class SearchFilterGroup {

    /**
     * Whether a hit needs any (OR) or all (AND) of the selected filters of the group.
     */
    public enum CombinationStrategy {
        OR,
        AND
    }

    /**
     * PRODUCT_SEARCHFILTER groups filter products, OFFER_ATTRIBUTE groups filter offers by attribute.
     */
    public enum Type {
        PRODUCT_SEARCHFILTER,
        OFFER_ATTRIBUTE
    }

    long id;
    String name;
    int position;
    /**
     * May be null; equals compares it by reference and hashCode treats null as 0.
     */
    Type type;
    CombinationStrategy combinationStrategy;

    public long getId() {
        return id;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(final int position) {
        this.position = position;
    }

    public Type getType() {
        return type;
    }

    public void setType(final Type type) {
        this.type = type;
    }

    public CombinationStrategy getCombinationStrategy() {
        return combinationStrategy;
    }

    public void setCombinationStrategy(final CombinationStrategy combinationStrategy) {
        this.combinationStrategy = combinationStrategy;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so a ManufacturerSearchFilterGroup never equals a
        // plain SearchFilterGroup even with the same id and type. SearchFilters therefore keeps
        // them as separate keys.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final SearchFilterGroup other = (SearchFilterGroup) o;
        return id == other.id && type == other.type;
    }

    @Override
    public int hashCode() {
        // Combines the folded id with the type's hash, counting a null type as 0. For example, id
        // 5 with a null type gives 31 * 5 = 155. Leaving the class out is still consistent with
        // equals, because equal groups always share id and type.
        return 31 * (int) (id ^ (id >>> 32)) + (type != null ? type.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "SearchFilterGroup{id=" + id + ", name=" + name + ", type=" + type + ", position=" + position + "}";
    }
}
