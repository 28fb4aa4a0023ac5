/*
 * A single process-wide concurrent map, keyed by flag objects, holds each flag's current value.
 */
package config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FlagStore {

    public static final FlagStore instance = new FlagStore();
    public final Map<Object, Object> values = new ConcurrentHashMap<>();
}
