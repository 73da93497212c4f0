/*
 * Holds one immutable snapshot of what the filter screen shows: the grouped filters, the
 * background, the selected and previewing ids, and the ads and WhatsApp flags. The two subclasses
 * add nothing. ResultMapper picks SecondaryFilterState for a paused playback state and
 * PrimaryFilterState for a playing one, so the subclass itself records the playback mode.
 */
package app.filter;

import java.util.List;

import app.filter.model.FilterItem;

/**
 * [FilterState] represents the state of the entire filter feature.
 */
public abstract class FilterState {

  /**
   * Grouped as a list of lists of FilterItem. backgroundRes may be null.
   */
  public final List<List<FilterItem>> filters;
  public final Integer backgroundRes;
  public final String selectedFilterId;
  public final String previewingId;
  public final boolean showAds;
  public final boolean isWhatsAppInstalled;

  public static final class PrimaryFilterState extends FilterState {

    public PrimaryFilterState(List<? extends List<FilterItem>> filters, Integer backgroundRes, String selectedFilterId, String previewingId, boolean showAds, boolean isWhatsAppInstalled) {
      super(filters, backgroundRes, selectedFilterId, previewingId, showAds, isWhatsAppInstalled);
    }
  }

  public static final class SecondaryFilterState extends FilterState {

    public SecondaryFilterState(List<? extends List<FilterItem>> filters, Integer backgroundRes, String selectedFilterId, String previewingId, boolean showAds, boolean isWhatsAppInstalled) {
      super(filters, backgroundRes, selectedFilterId, previewingId, showAds, isWhatsAppInstalled);
    }
  }

  /**
   * Takes a raw List so both subclasses can pass their List<? extends List<FilterItem>> straight
   * through. The list is stored as given, not copied.
   */
  public FilterState(List filters, Integer backgroundRes, String selectedFilterId, String previewingId, boolean showAds, boolean isWhatsAppInstalled) {
    this.filters = filters;
    this.backgroundRes = backgroundRes;
    this.selectedFilterId = selectedFilterId;
    this.previewingId = previewingId;
    this.showAds = showAds;
    this.isWhatsAppInstalled = isWhatsAppInstalled;
  }
}
