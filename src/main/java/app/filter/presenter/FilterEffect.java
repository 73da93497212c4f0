/*
 * Defines the one-shot commands the filter presenter sends to the view through the effect relay:
 * do nothing, play a filter's preview resource, or start one of four unlock flows. Each subclass
 * that carries data compares by value over its fields. PreviewToggleReducer relies on this when it
 * checks whether the chosen effect is the preview effect. NoOp is used through its shared
 * INSTANCE.
 */
package app.filter.presenter;

import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;

public abstract class FilterEffect {

  /**
   * Keeps Object identity equality, so a comparison matches only the same object; a separately
   * constructed NoOp is not equal to INSTANCE.
   */
  public static final class NoOp extends FilterEffect {
    public static final FilterEffect.NoOp INSTANCE = new FilterEffect.NoOp();

    public NoOp() {
      super();
    }
  }

  /**
   * Carries the filter id, which the reducers store as the new previewing id, and the resource to
   * play, taken from the filter's sampleRes.
   */
  public static final class PlayPreview extends FilterEffect {
    @NonNull
    public final String id;
    public final int previewRes;

    public PlayPreview(@NonNull String id, int previewRes) {
      super();
      if (id == null) {
        Intrinsics.checkNotNullParameter(id, "id");
      }

      this.id = id;
      this.previewRes = previewRes;
    }

    public boolean equals(Object other) {
      if (this != other) {
        if (other instanceof FilterEffect.PlayPreview) {
          PlayPreview otherEffect = (PlayPreview) other;
          if (Intrinsics.areEqual(this.id, otherEffect.id) && this.previewRes == otherEffect.previewRes) {
            return true;
          }
        }

        return false;
      } else {
        return true;
      }
    }

    /**
     * Combines the fields as 31 * id.hashCode() + previewRes, consistent with equals over the same
     * two fields.
     */
    public int hashCode() {
      String id = this.id;
      return (id != null ? id.hashCode() : 0) * 31 + this.previewRes;
    }

    public String toString() {
      return "PlayPreview(id=" + this.id + ", previewRes=" + this.previewRes + ")";
    }
  }

  /**
   * Asks the view to start the purchase for the given sku; PreviewToggleReducer emits it for an
   * in-app purchase lock whose sku is not owned.
   */
  public static final class ShowIap extends FilterEffect {
    @NonNull
    public final String id;
    @NonNull
    public final String sku;

    public ShowIap(@NonNull String id, @NonNull String sku) {
      super();
      if (id == null) {
        Intrinsics.checkNotNullParameter(id, "id");
      }

      if (sku == null) {
        Intrinsics.checkNotNullParameter(sku, "sku");
      }

      this.id = id;
      this.sku = sku;
    }

    public boolean equals(Object other) {
      if (this != other) {
        if (other instanceof FilterEffect.ShowIap) {
          ShowIap otherEffect = (ShowIap) other;
          if (Intrinsics.areEqual(this.id, otherEffect.id) && Intrinsics.areEqual(this.sku, otherEffect.sku)) {
            return true;
          }
        }

        return false;
      } else {
        return true;
      }
    }

    /**
     * Same 31-based combination as the other effects: the id hash times 31 plus the sku hash.
     */
    public int hashCode() {
      String value = this.id;
      int result = (value != null ? value.hashCode() : 0) * 31;
      value = this.sku;
      return result + (value != null ? value.hashCode() : 0);
    }

    /**
     * The label reads ShowIAP rather than the class name, which matters when searching logs.
     */
    public String toString() {
      return "ShowIAP(id=" + this.id + ", sku=" + this.sku + ")";
    }
  }

  /**
   * Emitted for filters with the ad lock while the reward for that id is not expired.
   */
  public static final class ShowInterstitialAd extends FilterEffect {
    @NonNull
    public final String id;

    public ShowInterstitialAd(@NonNull String id) {
      super();
      if (id == null) {
        Intrinsics.checkNotNullParameter(id, "id");
      }

      this.id = id;
    }

    public boolean equals(Object other) {
      if (this != other) {
        if (other instanceof FilterEffect.ShowInterstitialAd) {
          ShowInterstitialAd otherEffect = (ShowInterstitialAd) other;
          if (Intrinsics.areEqual(this.id, otherEffect.id)) {
            return true;
          }
        }

        return false;
      } else {
        return true;
      }
    }

    public int hashCode() {
      String id = this.id;
      return id != null ? id.hashCode() : 0;
    }

    public String toString() {
      return "ShowInterstitialAd(id=" + this.id + ")";
    }
  }

  /**
   * Emitted for filters with the share lock while the reward for that id is not expired.
   */
  public static final class ShowRewardedAd extends FilterEffect {
    @NonNull
    public final String id;

    public ShowRewardedAd(@NonNull String id) {
      super();
      if (id == null) {
        Intrinsics.checkNotNullParameter(id, "id");
      }

      this.id = id;
    }

    public boolean equals(Object other) {
      if (this != other) {
        if (other instanceof FilterEffect.ShowRewardedAd) {
          ShowRewardedAd otherEffect = (ShowRewardedAd) other;
          if (Intrinsics.areEqual(this.id, otherEffect.id)) {
            return true;
          }
        }

        return false;
      } else {
        return true;
      }
    }

    public int hashCode() {
      String id = this.id;
      return id != null ? id.hashCode() : 0;
    }

    public String toString() {
      return "ShowRewardedAd(id=" + this.id + ")";
    }
  }

  /**
   * Emitted for subscription-locked filters when the app is not marked as shared.
   */
  public static final class ShowUnlock extends FilterEffect {
    @NonNull
    public final String id;

    public ShowUnlock(@NonNull String id) {
      super();
      if (id == null) {
        Intrinsics.checkNotNullParameter(id, "id");
      }

      this.id = id;
    }

    public boolean equals(Object other) {
      if (this != other) {
        if (other instanceof FilterEffect.ShowUnlock) {
          ShowUnlock otherEffect = (ShowUnlock) other;
          if (Intrinsics.areEqual(this.id, otherEffect.id)) {
            return true;
          }
        }

        return false;
      } else {
        return true;
      }
    }

    public int hashCode() {
      String id = this.id;
      return id != null ? id.hashCode() : 0;
    }

    public String toString() {
      return "ShowUnlock(id=" + this.id + ")";
    }
  }
}
