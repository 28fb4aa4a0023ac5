/*
 * Pairs a local store, null until assigned, with a registry mapping item keys to store entries,
 * matched by key identity.
 */
package sync;

import java.util.HashMap;

import model.ItemKey;
import store.LocalStore;
import store.StoreEntry;

public class SyncController {

    public LocalStore store;
    public final Registry registry = new Registry();

    public static class Registry {

        public final HashMap<ItemKey, StoreEntry> entries = new HashMap<>();
    }
}
