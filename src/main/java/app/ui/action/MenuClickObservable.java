package app.ui.action;

import au.com.zalvora.squeak.ui.record.RecordView;

import e.e.b.a.h.g.ld;

import io.reactivex.Observable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MenuClickObservable extends Lambda implements Function0<Observable<Action>> {
    public final RecordView recordView;

    public MenuClickObservable(RecordView recordView) {
        super(0);
        this.recordView = recordView;
    }

    @Override
    public Observable<Action> invoke() {
        // Merges the record view's click sources into one Action stream in arrival order; an error
        // from any one source terminates the merged stream.
        return Observable.mergeArray(ld.a(RecordView.getSharedLayoutFrom(recordView).getFab()).map(StartMapper.instance),
                RecordView.getSharedLayoutFrom(recordView).getAdapter().events().map(EventMapper.instance),
                new e.f.a.b.a_2(RecordView.getNavViewFrom(recordView)).map(NavItemMapper.instance),
                ld.a(RecordView.getPrivacyPolicyView(recordView)).map(ShowAdsEventMapper.INSTANCE),
                ld.a(RecordView.getIllustrationsView(recordView)).map(HideAdsEventMapper.INSTANCE));
    }
}
