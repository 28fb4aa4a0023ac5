/*
 * Fieldless key, so map lookups match only the very same instance.
 */
package model;

public class ItemKey {
}
