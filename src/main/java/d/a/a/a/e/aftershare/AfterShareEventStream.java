package d.a.a.a.e.aftershare;

import au.com.zalvora.squeak.ui.aftershare.AfterShareView;

import e.e.b.a.h.g.ld;

import io.reactivex.Observable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds a single stream of all after-share user events from the view's controls.
 */
public final class AfterShareEventStream extends Lambda implements Function0<Observable<AfterShareEvent>> {
    public final AfterShareView view;

    public AfterShareEventStream(AfterShareView afterShareView) {
        super(0);
        this.view = afterShareView;
    }

    @Override
    public Observable<AfterShareEvent> invoke() {
        Observable backClicks = ld.a(AfterShareView.toolbarOf(this.view)).map(AfterShareBackMapper.INSTANCE);
        Observable recordClicks = ld.a(AfterShareView.newButtonOf(this.view)).map(AfterShareRecordMapper.INSTANCE);
        Observable upgradeClicks = ld.a(AfterShareView.shareAppOf(this.view)).map(AfterShareUpgradeMapper.INSTANCE);
        Observable removeAdsClicks = ld.a(AfterShareView.removeAdsOf(this.view)).map(AfterShareRemoveAdsMapper.INSTANCE);
        // Events come out in arrival order across the four sources. An error in any source ends
        // the merged stream.
        return Observable.merge(backClicks, recordClicks, upgradeClicks, removeAdsClicks);
    }
}
