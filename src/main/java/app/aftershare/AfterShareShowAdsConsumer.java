/*
 * Re-renders the after-share view each time the show-ads flag emits, wrapping the flag in a new
 * idle state.
 */
package app.aftershare;

import au.com.zalvora.squeak.ui.aftershare.AfterShareActivity;
import au.com.zalvora.squeak.ui.aftershare.AfterShareView;

import io.reactivex.functions.Consumer;

public final class AfterShareShowAdsConsumer<T> implements Consumer<Boolean> {
    public final AfterShareActivity activity;

    public AfterShareShowAdsConsumer(AfterShareActivity afterShareActivity) {
        this.activity = afterShareActivity;
    }

    @Override
    public void accept(Boolean showAds) {
        AfterShareView view = AfterShareActivity.getView(this.activity);
        // Unboxing throws on a null flag. Equal flags build equal states, because Idle compares by
        // showAds alone.
        view.applyState(new AfterShareState.AfterShareStateIdle(showAds.booleanValue()));
    }
}
