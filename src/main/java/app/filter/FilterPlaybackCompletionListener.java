/*
 * When a preview clip finishes, releases the activity's media player and sends Dismissed through
 * the presenter's relay, the same event a fab click during playback maps to.
 */
package app.filter;

import android.media.MediaPlayer;

import au.com.zalvora.squeak.ui.filter.FilterActivity;

import app.filter.presenter.FilterEvent;

public final class FilterPlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final FilterActionConsumer consumer;

    public FilterPlaybackCompletionListener(FilterActionConsumer filterActionConsumer) {
        this.consumer = filterActionConsumer;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        FilterActivity.invokeReleaseMediaPlayer(this.consumer.activity);
        // The player is released before the presenter receives the event.
        this.consumer.presenter.actionRelay.accept(FilterEvent.Dismissed.INSTANCE);
    }
}
