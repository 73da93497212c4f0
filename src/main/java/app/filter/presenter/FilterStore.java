/*
 * Wires the filter screen's event streams into one shared stream of states and a stream of view
 * effects. Preference changes and view actions are merged, seeded with the repository's filters,
 * and folded by RecordActionTransformer. Both click reducers publish effects to the one relay
 * exposed as viewEffects.
 */
package app.filter.presenter;

import androidx.annotation.NonNull;
import app.analytics.AppPrefs;
import app.analytics.RxSchedulers;
import app.filter.model.Catalog;
import app.filter.model.FilterItem;
import app.filter.model.FilterRepository;
import com.jakewharton.rxrelay2.PublishRelay;
import io.reactivex.Observable;
import java.util.ArrayList;
import java.util.List;

public final class FilterStore {

  /**
   * View events are pushed here; a PublishRelay never emits errors or completion.
   */
  @NonNull public final PublishRelay<Event> actions = PublishRelay.create();
  @NonNull public final Observable<Event> mergedActions;
  @NonNull public final PublishRelay<FilterEffect> viewEffectRelay =
      PublishRelay.create();
  @NonNull public final Observable<FilterState> states;
  @NonNull public final Observable<FilterEffect> viewEffects;
  @NonNull public final Event.FiltersUpdated initialFilters;

  public FilterStore(@NonNull Catalog filterRepository) {
    mergedActions = Observable.merge(
        AppPrefs.INSTANCE.getShowAds().asObservable().map(StartMapper.INSTANCE),
        AppPrefs.INSTANCE.getFilterEvents().map(ResultStartMapper.INSTANCE),
        AppPrefs.INSTANCE.getOwnedFilters()
            .asObservable()
            .map(SetStartMapper.INSTANCE),
        actions);
    // Not buffered: an effect pushed while nothing subscribes is lost, and no observeOn is
    // applied, so effects arrive on the thread the reducer ran on.
    viewEffects = viewEffectRelay;

    List<List<FilterItem>> filters = new ArrayList<>(1);
    filters.add(((FilterRepository) filterRepository).filters);
    initialFilters = new Event.FiltersUpdated(filters);

    PreviewToggleReducer reducer =
        new PreviewToggleReducer(filterRepository, AppPrefs.INSTANCE, viewEffectRelay);
    FilterState.IdleState initialState = new FilterState.IdleState(
        FilterRepository.getSections(), AppPrefs.INSTANCE.shouldShowAds(), null);
    // replay(1).refCount() shares one scan among all subscribers, hands the latest state to late
    // subscribers, and disconnects when the last one leaves. Because of the seeded FiltersUpdated,
    // the second state rebuilds the idle state from the repository's list.
    states = mergedActions.startWith(initialFilters)
        .compose(new RecordActionTransformer(initialState,
                AppPrefs.INSTANCE,
                filterRepository,
                viewEffectRelay,
                reducer))
        .subscribeOn(RxSchedulers.INSTANCE.io())
        .observeOn(RxSchedulers.INSTANCE.mainThread())
        .replay(1)
        .refCount();
  }
}
