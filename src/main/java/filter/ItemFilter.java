/*
 * Decides, for one item key, whether that item should be collected.
 */
package filter;

import model.ItemKey;

public interface ItemFilter {

    boolean shouldCollect(ItemKey key);
}
