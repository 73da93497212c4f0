package app.filter.model;

/**
 * Looks a filter up by its id; FilterRepository implements it.
 */
public interface Catalog
{
	FilterItem findFilter(String id);
}
