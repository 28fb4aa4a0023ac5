/*
 * Gives access to a content payload's clip data and its flag bits.
 */
package compat;

import android.content.ClipData;

public interface ContentPayload {

    ClipData getClip2();

    int getFlags2();
}
