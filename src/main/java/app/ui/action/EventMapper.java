package app.ui.action;

import app.filter.adapter.FilterEvent;

import io.reactivex.functions.Function;

import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

public final class EventMapper implements Function<FilterEvent, Action> {
    public static final EventMapper instance = new EventMapper();

    @Override
    public Action apply(FilterEvent event) {
        Action obj;
        // ShowPayment is matched by equality with its shared instance and becomes RemoveAds. The other
        // events are matched by type and keep their id.
        if (Objects.equals(event, FilterEvent.ShowPayment.INSTANCE)) {
            obj = Action.RemoveAds.instance;
        } else if (event instanceof FilterEvent.ItemClick) {
            obj = new Action.ItemClick(((FilterEvent.ItemClick) event).getId());
        } else if (event instanceof FilterEvent.PreviewClick) {
            obj = new Action.PreviewClick(((FilterEvent.PreviewClick) event).getId());
        } else {
            // Any FilterEvent type not listed above throws here.
            if (!(event instanceof FilterEvent.Unlock)) {
                throw new NoWhenBranchMatchedException();
            }
            obj = new Action.Unlock(((FilterEvent.Unlock) event).getId());
        }
        return obj;
    }
}
