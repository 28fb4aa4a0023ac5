/*
 * Shared cached thread pool for background ad work; idle threads are reused.
 */
package util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AdExecutors {

    public static final Executor background = Executors.newCachedThreadPool();
}
