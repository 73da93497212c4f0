/*
 * Callback given to the share dialog for a locked filter. When invoked, it queues an ItemClick
 * with the locked effect's id on the activity.
 */
package app.filter;

import au.com.zalvora.squeak.ui.filter.FilterActivity;

import app.filter.presenter.Effect;
import app.filter.presenter.FilterEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FilterShowFilterAction extends Lambda<Unit> implements Function0<Unit> {
    public final FilterActionConsumer consumer;
    public final Effect effect;

    public FilterShowFilterAction(FilterActionConsumer filterActionConsumer, Effect effect) {
        super(0);
        this.consumer = filterActionConsumer;
        this.effect = effect;
    }

    @Override
    public Unit invoke() {
        // The stored effect must be a ShowUnlockEffect, as FilterActionConsumer passes here. Any
        // other type would throw ClassCastException at this cast.
        FilterActivity.setPendingEffect(this.consumer.activity, new FilterEvent.ItemClick(((Effect.ShowUnlockEffect) this.effect).id));
        return Unit.INSTANCE;
    }
}
