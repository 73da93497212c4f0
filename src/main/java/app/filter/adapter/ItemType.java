/*
 * Row kinds; their ordinals are the adapter's view type ints.
 */
package app.filter.adapter;

public enum ItemType {
    TYPE_AD,
    TYPE_REMOVE_ADS,
    TYPE_FILTER
}
