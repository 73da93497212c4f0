/*
 * Builds one stream of record-screen actions each time it is invoked, by merging five sources: fab
 * clicks, filter adapter events, navigation item selections, and taps on the privacy policy and
 * illustrations views. Each source is mapped to an Action by its own mapper. mergeArray subscribes
 * to all five and passes their items on in arrival order.
 */
package app.ui.action;

import au.com.zalvora.squeak.ui.record.RecordView;

import com.jakewharton.rxbinding3.material.RxNavigationView;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.Observable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MenuClickObservable extends Lambda<Observable<Action>> implements Function0<Observable<Action>> {
    public final RecordView recordView;

    public MenuClickObservable(RecordView recordView) {
        // super(0) declares the lambda's arity, which matches invoke taking no arguments.
        super(0);
        this.recordView = recordView;
    }

    @Override
    public Observable<Action> invoke() {
        return Observable.mergeArray(RxView.clicks(RecordView.getSharedLayoutFrom(recordView).getFab()).map(StartMapper.instance),
                RecordView.getSharedLayoutFrom(recordView).getAdapter().getEvents().map(EventMapper.instance),
                RxNavigationView.itemSelections(RecordView.getNavViewFrom(recordView)).map(NavItemMapper.instance),
                RxView.clicks(RecordView.getPrivacyPolicyView(recordView)).map(ShowAdsEventMapper.INSTANCE),
                RxView.clicks(RecordView.getIllustrationsView(recordView)).map(HideAdsEventMapper.INSTANCE));
    }
}
