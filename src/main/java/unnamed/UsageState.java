/*
 * Three mutually exclusive states a single-use code can be in.
 */
package unnamed;

/**
 * State of a code that can be used once (e.g. a voucher): not used yet, used, or not valid.
 */
public enum UsageState {
    FREE,
    USED,
    INVALID
}
