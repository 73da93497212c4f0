/*
 * Builds the after-share screen's single event stream by turning clicks on four of the view's
 * widgets into typed events and merging them. Each invoke call creates new click bindings on those
 * widgets.
 */
package app.aftershare;

import au.com.zalvora.squeak.ui.aftershare.AfterShareView;

import com.jakewharton.rxbinding3.appcompat.RxToolbar;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.Observable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AfterShareEventStream extends Lambda<Observable<AfterShareEvent>> implements Function0<Observable<AfterShareEvent>> {
    public final AfterShareView view;

    public AfterShareEventStream(AfterShareView afterShareView) {
        super(0);
        this.view = afterShareView;
    }

    @Override
    public Observable<AfterShareEvent> invoke() {
        // Toolbar navigation clicks become back events, and the other three use plain view clicks,
        // each mapped to its own event singleton.
        Observable backClicks = RxToolbar.navigationClicks(AfterShareView.accessToolbar(this.view)).map(AfterShareBackMapper.INSTANCE);
        Observable recordClicks = RxView.clicks(AfterShareView.accessNew(this.view)).map(AfterShareRecordMapper.INSTANCE);
        Observable upgradeClicks = RxView.clicks(AfterShareView.accessShareApp(this.view)).map(AfterShareUpgradeMapper.INSTANCE);
        Observable removeAdsClicks = RxView.clicks(AfterShareView.accessRemoveAds(this.view)).map(AfterShareRemoveAdsMapper.INSTANCE);
        // merge passes events on in arrival order and completes only after all four sources
        // complete. An error from any source ends the merged stream.
        return Observable.merge(backClicks, recordClicks, upgradeClicks, removeAdsClicks);
    }
}
