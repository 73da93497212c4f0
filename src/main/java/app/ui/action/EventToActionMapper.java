/*
 * Translates view actions into filter store events, copying the filter id: ItemClick, PreviewClick
 * and Unlock each map to the event of the same name. Any other action throws
 * IllegalArgumentException with its class name, so the upstream stream should pass only these
 * three, as ValidEventFilter does.
 */
package app.ui.action;

import app.filter.presenter.Event;

import io.reactivex.functions.Function;

public final class EventToActionMapper<T, R> implements Function<Action, Event> {
    public static final EventToActionMapper INSTANCE = new EventToActionMapper();

    @Override
    public Event apply(Action event) {
        if (event instanceof Action.ItemClick) {
            return new Event.ItemClick(((Action.ItemClick) event).id);
        } else if (event instanceof Action.PreviewClick) {
            return new Event.PreviewClick(((Action.PreviewClick) event).id);
        } else if (event instanceof Action.Unlock) {
            return new Event.Unlock(((Action.Unlock) event).id);
        } else {
            throw new IllegalArgumentException("Unhandled event '" + event.getClass().getSimpleName() + '\'');
        }
    }
}
