/*
 * A single-method contract that maps a string key to an untyped value.
 */
package lookup;

/**
 * Looks up the value for a string.
 */
public interface StringLookup {
    Object lookup(String key);
}
