package de.zalmebex.tracker.data;

/**
 * Kind of a tracked product.
 */
public enum ProductTypeEnum {
    /** A product that has variants. */
    main,
    /** A variant of another product. */
    variant,
    /** A product without variants. */
    nonVaried
}
