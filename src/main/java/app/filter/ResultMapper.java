/*
 * Converts each PlaybackState into a FilterState by copying its fields across and adding whether
 * the com.whatsapp package is installed. PausedState becomes SecondaryFilterState and PlayingState
 * becomes PrimaryFilterState.
 */
package app.filter;

import android.content.pm.PackageManager;

import au.com.zalvora.squeak.SqueakApp;

import app.filter.presenter.PlaybackState;
import io.reactivex.functions.Function;
import kotlin.NoWhenBranchMatchedException;

public final class ResultMapper<T, R> implements Function<T, R> {

  public static final ResultMapper INSTANCE = new ResultMapper();

  @Override
  public final Object apply(Object t) {
    PlaybackState result = (PlaybackState) t;
    // The flag starts false and becomes true only if getPackageInfo returns without throwing. The
    // check runs again for every state mapped, so an install or removal shows up on the next
    // emission.
    boolean isWhatsAppInstalled = false;
    try {
      //noinspection ConstantConditions
      SqueakApp.getInstance().getPackageManager().getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
      isWhatsAppInstalled = true;
    } catch (Exception ignored) {}

    FilterState result2;
    if (result instanceof PlaybackState.PausedState) {
      // The constructor arguments are positional, in the order filters, backgroundRes,
      // selectedFilterId, previewingId, showAds, isWhatsAppInstalled.
      result2 = new FilterState.SecondaryFilterState(((PlaybackState.PausedState)result).filters, ((PlaybackState.PausedState)result).backgroundRes, ((PlaybackState.PausedState)result).selectedFilterId, ((PlaybackState.PausedState)result).previewingId, ((PlaybackState.PausedState)result).showAds, isWhatsAppInstalled);
    } else if (result instanceof PlaybackState.PlayingState) {
      // Same positional order as the paused branch; only the resulting subclass differs.
      result2 = new FilterState.PrimaryFilterState(((PlaybackState.PlayingState)result).filters, ((PlaybackState.PlayingState)result).backgroundRes, ((PlaybackState.PlayingState)result).selectedFilterId, ((PlaybackState.PlayingState)result).previewingId, ((PlaybackState.PlayingState)result).showAds, isWhatsAppInstalled);
    } else {
      // Any other PlaybackState subtype throws, which ends the results stream with an error.
      throw new NoWhenBranchMatchedException();
    }
    return result2;
  }
}
