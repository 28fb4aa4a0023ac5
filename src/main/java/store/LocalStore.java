/*
 * Holds the string keys the local store contains; adding a key twice keeps one.
 */
package store;

import java.util.HashSet;
import java.util.Set;

public class LocalStore {

    public final Set<String> keys = new HashSet<>();
}
