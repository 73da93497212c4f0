/*
 * On a SendFeedback action, logs an analytics event and starts SuggestionActivity with an explicit
 * intent.
 */
package app.ui.action;

import static app.analytics.AnalyticsKt.logEvent;

import android.content.Intent;

import au.com.zalvora.squeak.ui.record.RecordActivity;
import au.com.zalvora.squeak.ui.suggestion.SuggestionActivity;

import app.analytics.AnalyticsEvent.FilterOpened;

import io.reactivex.functions.Consumer;

/**
 * Launches the suggestion activity.
 */
public final class SuggestionClickConsumer<T> implements Consumer<Action.SendFeedback> {
    public final RecordActivity activity;

    public SuggestionClickConsumer(RecordActivity activity) {
        this.activity = activity;
    }


    @Override
    public void accept(Action.SendFeedback it) {
        logEvent(FilterOpened.INSTANCE);
        // The intent names SuggestionActivity by its class, so, unlike the web-page consumers, no
        // resolveActivity check is made first.
        activity.startActivity(new Intent(activity, SuggestionActivity.class));
    }
}
