/*
 * Models the filter screen's state as one of two immutable variants with identical fields: the
 * filter rows, the selected filter id, a background resource, the id whose preview is playing, and
 * whether ads should show. The reducers produce PlayingState when a filter is chosen or cleared
 * and on Stopped, and PausedState on Dismissed and preview clicks; other events keep the variant.
 * The static getters read a shared field from either variant so reducers can copy it without
 * knowing which one they hold.
 */
package app.filter.presenter;

import app.filter.model.FilterItem;
import java.util.List;
import java.util.Objects;
import kotlin.NoWhenBranchMatchedException;

public abstract class PlaybackState {

  /**
   * Each getter checks the two variants in turn; null or any other subclass fails both instanceof
   * tests and throws NoWhenBranchMatchedException.
   */
  public static final Integer getBackgroundRes(PlaybackState result) {
    if (result instanceof PlayingState) {
      return ((PlayingState) result).backgroundRes;
    }
    if (result instanceof PausedState) {
      return ((PausedState) result).backgroundRes;
    }
    throw new NoWhenBranchMatchedException();
  }

  public static final List<List<FilterItem>> getFilters(PlaybackState result) {
    if (result instanceof PlayingState) {
      return ((PlayingState) result).filters;
    }
    if (result instanceof PausedState) {
      return ((PausedState) result).filters;
    }
    throw new NoWhenBranchMatchedException();
  }

  public static final String getPreviewingId(PlaybackState result) {
    if (result instanceof PlayingState) {
      return ((PlayingState) result).previewingId;
    }
    if (result instanceof PausedState) {
      return ((PausedState) result).previewingId;
    }
    throw new NoWhenBranchMatchedException();
  }

  public static final String getSelectedFilterId(PlaybackState result) {
    if (result instanceof PlayingState) {
      return ((PlayingState) result).selectedFilterId;
    }
    if (result instanceof PausedState) {
      return ((PausedState) result).selectedFilterId;
    }
    throw new NoWhenBranchMatchedException();
  }

  public static final class PlayingState extends PlaybackState {
    public final List<List<FilterItem>> filters;
    public final String selectedFilterId;
    /**
     * backgroundRes is nullable: SelectionReducer sets it to the FilterItem's headerRes when a
     * filter applies and to null when the selection clears.
     */
    public final Integer backgroundRes;
    /**
     * previewingId names the filter whose sample is playing; StateReducer compares it on a
     * PreviewClick to decide between starting and stopping a preview.
     */
    public final String previewingId;
    /**
     * showAds is re-read from the store on each reduction that builds a new state, not carried
     * over.
     */
    public final boolean showAds;

    public PlayingState(List<? extends List<FilterItem>> filters, String selectedFilterId,
        Integer backgroundRes, String previewingId, boolean showAds) {
      // Reference cast only; the list is shared, not copied.
      this.filters = (List<List<FilterItem>>) (List) filters;
      this.selectedFilterId = selectedFilterId;
      this.backgroundRes = backgroundRes;
      this.previewingId = previewingId;
      this.showAds = showAds;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof PlayingState)) {
        return false;
      }
      PlayingState other = (PlayingState) o;
      return Objects.equals(filters, other.filters)
          && Objects.equals(selectedFilterId, other.selectedFilterId)
          && Objects.equals(backgroundRes, other.backgroundRes)
          && Objects.equals(previewingId, other.previewingId)
          && showAds == other.showAds;
    }

    @Override
    public int hashCode() {
      // Combines the fields with the usual 31 multiplier, e.g. all references null and showAds
      // true gives 1; the type is not mixed in, so a PlayingState and a PausedState with equal
      // fields hash alike but are not equal.
      int result = (filters != null ? filters.hashCode() : 0) * 31;
      result = (result + (selectedFilterId != null ? selectedFilterId.hashCode() : 0)) * 31;
      result = (result + (backgroundRes != null ? backgroundRes.hashCode() : 0)) * 31;
      result = (result + (previewingId != null ? previewingId.hashCode() : 0)) * 31;
      return result + (showAds ? 1 : 0);
    }

    @Override
    public String toString() {
      return "Playing(filters=" + filters + ", selectedFilterId=" + selectedFilterId
          + ", backgroundRes=" + backgroundRes + ", previewingId=" + previewingId
          + ", showAds=" + showAds + ")";
    }
  }

  /**
   * Mirrors PlayingState field for field; only its type, and so equals and toString, differs.
   * ActionTransformer's seed is one of these.
   */
  public static final class PausedState extends PlaybackState {
    public final List<List<FilterItem>> filters;
    public final String selectedFilterId;
    public final Integer backgroundRes;
    public final String previewingId;
    public final boolean showAds;

    public PausedState(List<? extends List<FilterItem>> filters, String selectedFilterId,
        Integer backgroundRes, String previewingId, boolean showAds) {
      this.filters = (List<List<FilterItem>>) (List) filters;
      this.selectedFilterId = selectedFilterId;
      this.backgroundRes = backgroundRes;
      this.previewingId = previewingId;
      this.showAds = showAds;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof PausedState)) {
        return false;
      }
      PausedState other = (PausedState) o;
      return Objects.equals(filters, other.filters)
          && Objects.equals(selectedFilterId, other.selectedFilterId)
          && Objects.equals(backgroundRes, other.backgroundRes)
          && Objects.equals(previewingId, other.previewingId)
          && showAds == other.showAds;
    }

    @Override
    public int hashCode() {
      int result = (filters != null ? filters.hashCode() : 0) * 31;
      result = (result + (selectedFilterId != null ? selectedFilterId.hashCode() : 0)) * 31;
      result = (result + (backgroundRes != null ? backgroundRes.hashCode() : 0)) * 31;
      result = (result + (previewingId != null ? previewingId.hashCode() : 0)) * 31;
      return result + (showAds ? 1 : 0);
    }

    @Override
    public String toString() {
      return "Paused(filters=" + filters + ", selectedFilterId=" + selectedFilterId
          + ", backgroundRes=" + backgroundRes + ", previewingId=" + previewingId
          + ", showAds=" + showAds + ")";
    }
  }
}
