package app.filter;

import app.presenter.FilterEvent;

import io.reactivex.functions.Function;

import kotlin.NoWhenBranchMatchedException;

/**
 * Converts view events into presenter events. Unknown event types throw IllegalArgumentException.
 */
public final class FilterEventMapper<T, R> implements Function<FilterViewEvent, FilterEvent> {
    public static final FilterEventMapper INSTANCE = new FilterEventMapper<>();

    @Override
    public FilterEvent apply(FilterViewEvent viewEvent) {
        FilterEvent filterEvent;
        if (viewEvent instanceof FilterViewEvent.FabClickEvent) {
            boolean isPlaying = ((FilterViewEvent.FabClickEvent) viewEvent).isPlaying;
            // A tap on the FAB while playing dismisses playback. Otherwise it maps to Stopped.
            if (isPlaying) {
                filterEvent = FilterEvent.Dismissed.INSTANCE;
            } else {
                if (isPlaying) {
                    throw new NoWhenBranchMatchedException();
                }
                filterEvent = FilterEvent.Stopped.INSTANCE;
            }
        } else if (viewEvent instanceof FilterViewEvent.ItemClickEvent) {
            filterEvent = new FilterEvent.ItemClick(((FilterViewEvent.ItemClickEvent) viewEvent).getId());
        } else if (viewEvent instanceof FilterViewEvent.PreviewClickEvent) {
            filterEvent = new FilterEvent.PreviewClick(((FilterViewEvent.PreviewClickEvent) viewEvent).getId());
        } else {
            // Other subtypes, such as EmptyEvent or SaveEvent, are not mapped here, and reaching
            // this point with them throws.
            if (!(viewEvent instanceof FilterViewEvent.UnlockEvent)) {
                throw new IllegalArgumentException("Event not implemented: " + viewEvent.getClass().getSimpleName());
            }
            filterEvent = new FilterEvent.Unlock(((FilterViewEvent.UnlockEvent) viewEvent).getId());
        }
        return filterEvent;
    }
}
