/*
 * Callback handed to the share dialog for a locked filter. When invoked, it stores a PreviewClick
 * for that filter's id as the activity's pending action and returns Unit. The effect must be a
 * ShowUnlock because invoke casts it; EventDispatchConsumer creates this action only for that
 * effect.
 */
package app.ui.action;

import au.com.zalvora.squeak.ui.record.RecordActivity;

import app.filter.presenter.Event;
import app.filter.presenter.FilterEffect;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PlaybackFinishedAction extends Lambda<Unit> implements Function0<Unit> {
    public final EventDispatchConsumer presenter;
    public final FilterEffect event;

    public PlaybackFinishedAction(EventDispatchConsumer eventDispatchConsumer, FilterEffect event) {
        super(0);
        this.presenter = eventDispatchConsumer;
        this.event = event;
    }

    @Override
    public Unit invoke() {
        RecordActivity.setPendingAction(presenter.activity, new Event.PreviewClick(((FilterEffect.ShowUnlock) event).id));
        return Unit.INSTANCE;
    }
}
