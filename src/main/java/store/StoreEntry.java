/*
 * Registry entry naming, by its string key, a record in a LocalStore.
 */
package store;

public class StoreEntry {

    public final String key;

    public StoreEntry(String key) {
        this.key = key;
    }
}
