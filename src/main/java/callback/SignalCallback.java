/*
 * Callback that receives the collected signal query string on success.
 */
package callback;

public interface SignalCallback {

    void onSuccess(String query);
}
