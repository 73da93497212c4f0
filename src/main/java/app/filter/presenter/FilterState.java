/*
 * Models the filter screen as one of two immutable states, idle and recording. Both carry the same
 * three values: the filter sections, whether ads are shown, and the id of the filter whose preview
 * is playing. The reducers never change a state; they build a fresh one of the same or the other
 * kind. The static accessors let them read the sections and previewing id without checking which
 * kind they hold. Both kinds compare by value, so two states with equal fields are equal.
 */
package app.filter.presenter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.filter.model.FilterItem;
import java.util.List;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public abstract class FilterState {

  /**
   * Returns the sections of either kind. Any other FilterState subclass throws
   * NoWhenBranchMatchedException, so a new subclass must be handled here and in getPreviewingId.
   */
  @NonNull
  public static final List<List<FilterItem>> getFilters(FilterState result) {
    if (result == null) {
      Intrinsics.checkNotNullParameter(result, "result");
    }

    List<List<FilterItem>> filters;
    if (result instanceof IdleState) {
      filters = ((IdleState) result).filters;
    } else {
      if (!(result instanceof RecordingState)) {
        throw new NoWhenBranchMatchedException();
      }

      filters = ((RecordingState) result).filters;
    }

    return filters;
  }

  /**
   * Null means no preview is playing; the click reducers compare this with the clicked id to
   * toggle the preview off.
   */
  @Nullable
  public static final String getPreviewingId(FilterState result) {
    if (result == null) {
      Intrinsics.checkNotNullParameter(result, "result");
    }

    String previewingId;
    if (result instanceof IdleState) {
      previewingId = ((IdleState) result).previewingId;
    } else {
      if (!(result instanceof RecordingState)) {
        throw new NoWhenBranchMatchedException();
      }

      previewingId = ((RecordingState) result).previewingId;
    }

    return previewingId;
  }

  public FilterState() {
  }

  public static final class IdleState extends FilterState {
    /**
     * Each inner list is one section of filters; FilterStore builds the first state from the
     * repository's sections.
     */
    @NonNull
    public final List<List<FilterItem>> filters;
    public final boolean showAds;
    /**
     * Null when nothing is previewing.
     */
    @Nullable
    public final String previewingId;

    public final boolean getShowAds() {
      return this.showAds;
    }

    public IdleState(@NonNull List<? extends List<FilterItem>> filters, boolean showAds,
        @Nullable String previewingId) {
      super();
      if (filters == null) {
        Intrinsics.checkNotNullParameter(filters, "filters");
      }

      // The unchecked cast only widens the wildcard type; the list reference is stored as given.
      this.filters = (List) filters;
      this.showAds = showAds;
      this.previewingId = previewingId;
    }

    public boolean equals(Object other) {
      if (this != other) {
        if (other instanceof IdleState) {
          IdleState otherState = (IdleState) other;
          if (Intrinsics.areEqual(this.filters, otherState.filters)
              && this.showAds == otherState.showAds
              && Intrinsics.areEqual(this.previewingId, otherState.previewingId)) {
            return true;
          }
        }

        return false;
      } else {
        return true;
      }
    }

    /**
     * Example: a filters hash of 2, showAds true and no preview give (2 * 31 + 1) * 31 + 0 = 1953,
     * matching equals over the same three fields.
     */
    public int hashCode() {
      List<List<FilterItem>> filters = this.filters;
      int result = (filters != null ? filters.hashCode() : 0) * 31;
      result = (result + (this.showAds ? 1 : 0)) * 31;
      String previewingId = this.previewingId;
      return result + (previewingId != null ? previewingId.hashCode() : 0);
    }

    public String toString() {
      return "Idle(filters=" + this.filters + ", showAds=" + this.showAds + ", previewingId=" + this.previewingId
          + ")";
    }
  }

  /**
   * Same fields and rules as IdleState. ActionReducer enters it on Stopped with the preview
   * cleared, and keeps it across filter updates, clicks and Started.
   */
  public static final class RecordingState extends FilterState {
    @NonNull
    public final List<List<FilterItem>> filters;
    public final boolean showAds;
    @Nullable
    public final String previewingId;

    public final boolean getShowAds() {
      return this.showAds;
    }

    public RecordingState(@NonNull List<? extends List<FilterItem>> filters, boolean showAds,
        @Nullable String previewingId) {
      super();
      if (filters == null) {
        Intrinsics.checkNotNullParameter(filters, "filters");
      }

      this.filters = (List) filters;
      this.showAds = showAds;
      this.previewingId = previewingId;
    }

    public boolean equals(Object other) {
      if (this != other) {
        if (other instanceof RecordingState) {
          RecordingState otherState = (RecordingState) other;
          if (Intrinsics.areEqual(this.filters, otherState.filters)
              && this.showAds == otherState.showAds
              && Intrinsics.areEqual(this.previewingId, otherState.previewingId)) {
            return true;
          }
        }

        return false;
      } else {
        return true;
      }
    }

    public int hashCode() {
      List<List<FilterItem>> filters = this.filters;
      int result = (filters != null ? filters.hashCode() : 0) * 31;
      result = (result + (this.showAds ? 1 : 0)) * 31;
      String previewingId = this.previewingId;
      return result + (previewingId != null ? previewingId.hashCode() : 0);
    }

    public String toString() {
      return "Recording(filters=" + this.filters + ", showAds=" + this.showAds + ", previewingId="
          + this.previewingId + ")";
    }
  }
}
