/*
 * Three consent states, each tagged with the single character that encodes it.
 */
package measurement;

public enum ConsentState {
    UNINITIALIZED('-'),
    DENIED('0'),
    GRANTED('1');

    public final char code;

    ConsentState(char code) {
        this.code = code;
    }
}
