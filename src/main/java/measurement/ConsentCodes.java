/*
 * Finds the ConsentState whose code matches the character by linear search, falling back to
 * UNINITIALIZED.
 */
package measurement;

public class ConsentCodes {

    public static ConsentState fromChar(char code) {
        for (ConsentState state : ConsentState.values()) {
            if (state.code == code) {
                return state;
            }
        }
        return ConsentState.UNINITIALIZED;
    }
}
