/*
 * Translates view events from app.filter.FilterEvent into the presenter's FilterEvent types, which
 * share that simple name, so the view types are written fully qualified. Fab clicks map by play
 * state. Item, preview and unlock events carry their id across into the matching presenter event.
 */
package app.filter;

import app.filter.presenter.FilterEvent;

import io.reactivex.functions.Function;

import kotlin.NoWhenBranchMatchedException;

public final class FilterEventMapper<T, R> implements Function<app.filter.FilterEvent, FilterEvent> {
    public static final FilterEventMapper INSTANCE = new FilterEventMapper<>();

    @Override
    public FilterEvent apply(app.filter.FilterEvent viewEvent) {
        FilterEvent filterEvent;
        if (viewEvent instanceof app.filter.FilterEvent.FabClickEvent) {
            boolean isPlaying = ((app.filter.FilterEvent.FabClickEvent) viewEvent).isPlaying;
            // A fab click while playing becomes Dismissed. With isPlaying false it becomes
            // Stopped.
            if (isPlaying) {
                filterEvent = FilterEvent.Dismissed.INSTANCE;
            } else {
                if (isPlaying) {
                    throw new NoWhenBranchMatchedException();
                }
                filterEvent = FilterEvent.Stopped.INSTANCE;
            }
        } else if (viewEvent instanceof app.filter.FilterEvent.ItemClickEvent) {
            filterEvent = new FilterEvent.ItemClick(((app.filter.FilterEvent.ItemClickEvent) viewEvent).getId());
        } else if (viewEvent instanceof app.filter.FilterEvent.PreviewClickEvent) {
            filterEvent = new FilterEvent.PreviewClick(((app.filter.FilterEvent.PreviewClickEvent) viewEvent).getId());
        } else {
            if (!(viewEvent instanceof app.filter.FilterEvent.UnlockEvent)) {
                // Any other view event type throws IllegalArgumentException naming its class.
                // Inside an Rx map, that error ends the stream.
                throw new IllegalArgumentException("Event not implemented: " + viewEvent.getClass().getSimpleName());
            }
            filterEvent = new FilterEvent.Unlock(((app.filter.FilterEvent.UnlockEvent) viewEvent).getId());
        }
        return filterEvent;
    }
}
