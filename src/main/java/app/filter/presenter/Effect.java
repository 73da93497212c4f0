/*
 * Defines the one-shot side effects the presenter pushes into its Relay: play or clear a filter,
 * play a preview sample, or show an unlock, rewarded ad, interstitial ad, after-share or in-app
 * purchase screen. Each variant with data is an immutable value compared by all its fields, with
 * null ids equal to each other and hashing to 0; NoEffect carries no data and is used as a shared
 * singleton.
 */
package app.filter.presenter;

import java.util.Objects;

public abstract class Effect {

  /**
   * Asks to play the filter with this id; SelectionReducer sends a null id when a selection is
   * cleared, and StateReducer sends the current selection, possibly null, when playback stops.
   */
  public static final class PlayEffect extends Effect {
    public final String id;

    public PlayEffect(String id) {
      this.id = id;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      return o instanceof PlayEffect && Objects.equals(id, ((PlayEffect) o).id);
    }

    @Override
    public int hashCode() {
      return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
      return "Play(id=" + id + ")";
    }
  }

  /**
   * NoEffect has no equals override, so equality is by identity: only INSTANCE equals INSTANCE,
   * and StateReducer always sends INSTANCE.
   */
  public static final class NoEffect extends Effect {
    public static final NoEffect INSTANCE = new NoEffect();
  }

  /**
   * previewRes comes from the FilterItem's sampleRes in StateReducer's preview branch.
   */
  public static final class PlayPreviewEffect extends Effect {
    public final String id;
    public final int previewRes;

    public PlayPreviewEffect(String id, int previewRes) {
      this.id = id;
      this.previewRes = previewRes;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof PlayPreviewEffect)) {
        return false;
      }
      PlayPreviewEffect other = (PlayPreviewEffect) o;
      return Objects.equals(id, other.id) && previewRes == other.previewRes;
    }

    @Override
    public int hashCode() {
      // With a null id the hash is just previewRes, e.g. previewRes 5 gives 5; otherwise it is
      // id's hash times 31 plus previewRes, wrapping on int overflow.
      return (id != null ? id.hashCode() : 0) * 31 + previewRes;
    }

    @Override
    public String toString() {
      return "PlayPreview(id=" + id + ", previewRes=" + previewRes + ")";
    }
  }

  /**
   * Sent by SelectionReducer for a Subscription-locked filter when store.isSharedApp() returns
   * false.
   */
  public static final class ShowUnlockEffect extends Effect {
    public final String id;

    public ShowUnlockEffect(String id) {
      this.id = id;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      return o instanceof ShowUnlockEffect && Objects.equals(id, ((ShowUnlockEffect) o).id);
    }

    @Override
    public int hashCode() {
      return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
      return "ShowUnlock(id=" + id + ")";
    }
  }

  /**
   * Sent for a Share-locked filter whose isRewardExpired(id) check returns false.
   */
  public static final class ShowRewardedAdEffect extends Effect {
    public final String id;

    public ShowRewardedAdEffect(String id) {
      this.id = id;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      return o instanceof ShowRewardedAdEffect && Objects.equals(id, ((ShowRewardedAdEffect) o).id);
    }

    @Override
    public int hashCode() {
      return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
      return "ShowRewardedAd(id=" + id + ")";
    }
  }

  /**
   * Sent for an Ad-locked filter whose isRewardExpired(id) check returns false.
   */
  public static final class ShowInterstitialAdEffect extends Effect {
    public final String id;

    public ShowInterstitialAdEffect(String id) {
      this.id = id;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      return o instanceof ShowInterstitialAdEffect
          && Objects.equals(id, ((ShowInterstitialAdEffect) o).id);
    }

    @Override
    public int hashCode() {
      return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
      return "ShowInterstitialAd(id=" + id + ")";
    }
  }

  /**
   * Forwarded by StateReducer from a ShowAfterShare event without changing the state.
   */
  public static final class ShowAfterShareEffect extends Effect {
    public final long clipShareCount;

    public ShowAfterShareEffect(long clipShareCount) {
      this.clipShareCount = clipShareCount;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      return o instanceof ShowAfterShareEffect
          && clipShareCount == ((ShowAfterShareEffect) o).clipShareCount;
    }

    @Override
    public int hashCode() {
      // Folds the high 32 bits onto the low 32 bits, as Long.hashCode does; for example 1L << 32
      // becomes (1L << 32) ^ 1, whose low 32 bits, and so the hash, are 1.
      return (int) (clipShareCount ^ clipShareCount >>> 32);
    }

    @Override
    public String toString() {
      return "ShowAfterShare(clipShareCount=" + clipShareCount + ")";
    }
  }

  /**
   * Sent for an InAppPurchase-locked filter the store does not own, carrying the sku that
   * ownsFilter was checked against.
   */
  public static final class ShowIapEffect extends Effect {
    public final String id;
    public final String sku;

    public ShowIapEffect(String id, String sku) {
      this.id = id;
      this.sku = sku;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof ShowIapEffect)) {
        return false;
      }
      ShowIapEffect other = (ShowIapEffect) o;
      return Objects.equals(id, other.id) && Objects.equals(sku, other.sku);
    }

    @Override
    public int hashCode() {
      int result = (id != null ? id.hashCode() : 0) * 31;
      return result + (sku != null ? sku.hashCode() : 0);
    }

    @Override
    public String toString() {
      return "ShowIAP(id=" + id + ", sku=" + sku + ")";
    }
  }
}
