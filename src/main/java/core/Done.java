/*
 * Single-value enum returned as the marker that a stream collection finished.
 */
package core;

public enum Done {
    INSTANCE
}
