/*
 * Single-value marker returned in place of a result when collection suspends.
 */
package intrinsics;

public enum SuspendState {
    COROUTINE_SUSPENDED
}
