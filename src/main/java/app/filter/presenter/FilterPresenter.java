/*
 * Builds the filter screen's state stream from user events and preference changes. Events pushed
 * into actionRelay and Refresh signals from three preference streams are merged, preceded by
 * Started and a FiltersUpdated carrying the catalog. ActionTransformer then folds them with
 * SelectionReducer into PlaybackState values, while side effects travel separately through
 * viewEffectRelay.
 */
package app.filter.presenter;

import app.analytics.AppPrefs;
import app.analytics.RxSchedulers;
import app.filter.model.Catalog;
import app.filter.model.FilterItem;
import app.filter.model.FilterRepository;

import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.Observable;
import io.reactivex.internal.functions.ObjectHelper;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class FilterPresenter {
    public final Observable<FilterEvent> actionStream;
    public final Observable<FilterEvent> actions;
    public final Observable<PlaybackState> state;
    public final Observable<Effect> viewEffects;
    public final PublishRelay<Effect> viewEffectRelay;
    public final PublishRelay<FilterEvent> actionRelay;

    /**
     * The catalog must be a FilterRepository because its filters list is read directly; another
     * Catalog implementation throws ClassCastException at the cast. A null argument throws through
     * checkNotNullParameter.
     */
    public FilterPresenter(Catalog filterRepository) {
        if (filterRepository != null) {
            PublishRelay<FilterEvent> create = PublishRelay.create();
            Intrinsics.checkExpressionValueIsNotNull(create, "PublishRelay.create()");
            this.actionRelay = create;
            // A change to show-ads, the filter event stream or owned filters becomes Refresh,
            // merged with events pushed into actionRelay.
            Observable merge = Observable.merge(AppPrefs.INSTANCE.getShowAds().asObservable().map(BooleanSignalMapper.INSTANCE), AppPrefs.INSTANCE.getFilterEvents().map(SignalMapper.INSTANCE), AppPrefs.INSTANCE.getOwnedFilters().asObservable().map(SetSignalMapper.INSTANCE), this.actionRelay);
            Intrinsics.checkExpressionValueIsNotNull(merge, "Observable.merge(\n      \u2026 },\n        actions\n    )");
            this.actionStream = merge;
            PublishRelay<Effect> effectRelay = PublishRelay.create();
            Intrinsics.checkExpressionValueIsNotNull(effectRelay, "PublishRelay.create()");
            this.viewEffectRelay = effectRelay;
            this.viewEffects = this.viewEffectRelay;
            FilterEvent.Started started = FilterEvent.Started.INSTANCE;
            FilterRepository repository = (FilterRepository) filterRepository;
            // Capacity 1 because the whole catalog forms a single section, for example [[santa,
            // julius, ..., radio]].
            ArrayList filtersBySection = new ArrayList<>(1);
            filtersBySection.add(repository.filters);
            FilterEvent.FiltersUpdated filtersUpdated = new FilterEvent.FiltersUpdated(filtersBySection);
            ObjectHelper.requireNonNull(started, "The first item is null");
            ObjectHelper.requireNonNull(filtersUpdated, "The second item is null");
            // fromArray emits in array order, so Started always reaches the transformer before
            // FiltersUpdated.
            Observable initialActions = Observable.fromArray(new Object[]{started, filtersUpdated});
            Intrinsics.checkExpressionValueIsNotNull(initialActions, "Observable.just(\n       \u2026FiltersBySection())\n    )");
            this.actions = initialActions;
            // startWith puts the two initial events ahead of every merged event, so the
            // transformer sees Started and the catalog before any Refresh or user event.
            Observable<FilterEvent> mergedActions = this.actionStream.startWith(this.actions);
            PublishRelay<Effect> effects = this.viewEffectRelay;
            AppPrefs prefs = AppPrefs.INSTANCE;
            // The reducer and the transformer share the same effect relay, so effects sent from
            // either reach viewEffects subscribers.
            SelectionReducer reducer = new SelectionReducer(effects, prefs, filterRepository);
            List<List<FilterItem>> sections = FilterRepository.getSections();
            boolean shouldShowAds = prefs.shouldShowAds();
            // Starts with the one empty section from getSections, three null fields and the
            // current show-ads flag; the FiltersUpdated event that follows supplies the catalog.
            PlaybackState.PausedState initialState = new PlaybackState.PausedState(sections, null, null, null, shouldShowAds);
            Observable transformed = mergedActions.compose(new ActionTransformer(initialState, prefs, effects, reducer, filterRepository));
            Observable subscribed = transformed.subscribeOn(RxSchedulers.io());
            // Work runs on the io scheduler and results arrive on the main thread. replay(1) hands
            // the latest state to each new subscriber, and refCount drops the upstream when the
            // last subscriber leaves; the next subscriber starts it again, beginning once more
            // with Started and FiltersUpdated.
            Observable refCount = subscribed.observeOn(RxSchedulers.mainThread()).replay(1).refCount();
            Intrinsics.checkExpressionValueIsNotNull(refCount, "mergedActions\n        .s\u2026ay(1)\n        .refCount()");
            this.state = refCount;
            return;
        }
        Intrinsics.checkNotNullParameter(filterRepository, "filterRepository");
        throw null;
    }
}
