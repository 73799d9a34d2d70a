/*
 * A single-method contract that maps a query string to an untyped result.
 */
package handlers;

/**
 * Answers a query string.
 */
public interface QueryHandler {
    Object handle(String query);
}
