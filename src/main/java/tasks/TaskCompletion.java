/*
 * Owns one source whose volatile finished flag becomes true once finish is called.
 */
package tasks;

public class TaskCompletion {

    public final Source source = new Source();

    public static class Source {

        public volatile boolean finished;

        public void finish() {
            finished = true;
        }
    }
}
