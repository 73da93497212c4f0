package app.filter;

import java.util.List;

import app.filter.model.FilterItem;

/**
 * [FilterState] represents the state of the entire filter feature.
 */
public abstract class FilterState {

  /**
   * Grouped as a list of lists of FilterItem. count may be null.
   */
  public final List<List<FilterItem>> filters;
  public final Integer count;
  public final String title;
  public final String subtitle;
  public final boolean isEnabled;
  public final boolean isWhatsAppInstalled;

  public static final class PrimaryFilterState extends FilterState {

    public PrimaryFilterState(List<? extends List<FilterItem>> filters, Integer count, String title, String subtitle, boolean isEnabled, boolean isWhatsAppInstalled) {
      super(filters, count, title, subtitle, isEnabled, isWhatsAppInstalled);
    }
  }

  public static final class SecondaryFilterState extends FilterState {

    public SecondaryFilterState(List<? extends List<FilterItem>> filters, Integer count, String title, String subtitle, boolean isEnabled, boolean isWhatsAppInstalled) {
      super(filters, count, title, subtitle, isEnabled, isWhatsAppInstalled);
    }
  }

  /**
   * Stores the lists by reference.
   */
  public FilterState(List filters, Integer count, String title, String subtitle, boolean isEnabled, boolean isWhatsAppInstalled) {
    this.filters = filters;
    this.count = count;
    this.title = title;
    this.subtitle = subtitle;
    this.isEnabled = isEnabled;
    this.isWhatsAppInstalled = isWhatsAppInstalled;
  }
}
