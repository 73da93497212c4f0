/*
 * Runs when a filter preview finishes playing. It releases the activity's player, then sends a
 * PreviewClick for the previewed id into the filter store's actions. The stored effect must be a
 * PlayPreview because onCompletion casts it; EventDispatchConsumer attaches this listener only on
 * that path.
 */
package app.ui.action;

import android.media.MediaPlayer;

import au.com.zalvora.squeak.ui.record.RecordActivity;

import app.filter.presenter.Event;
import app.filter.presenter.FilterEffect;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final EventDispatchConsumer presenter;
    public final FilterEffect event;

    public PlaybackCompletionListener(EventDispatchConsumer eventDispatchConsumer, FilterEffect event) {
        this.presenter = eventDispatchConsumer;
        this.event = event;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        RecordActivity.releasePlayerFrom(presenter.activity);
        presenter.stateStore.actions.accept(new Event.PreviewClick(((FilterEffect.PlayPreview) event).id));
    }
}
