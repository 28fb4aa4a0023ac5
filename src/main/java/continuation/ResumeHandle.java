/*
 * Marker type for the continuation handle passed through stream collection calls.
 */
package continuation;

public interface ResumeHandle {
}
