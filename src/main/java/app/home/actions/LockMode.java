/*
 * Two lock modes, MANDATORY and ONLY_LOCK, with no fields or methods.
 */
package app.home.actions;

public enum LockMode {
    MANDATORY,
    ONLY_LOCK
}
