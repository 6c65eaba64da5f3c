/*
 * Supplies the current time in milliseconds, and lets callers choose where that time comes from.
 */
package unnamed;

/**
 * The time source of the caches, in milliseconds.
 */
public interface Clock {

    long now();
}
