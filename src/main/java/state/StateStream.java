/*
 * Stream subtype adding no methods, so any Stream lambda shape fits it.
 */
package state;

import stream.Stream;

public interface StateStream extends Stream {
}
