/*
 * On a Dismiss action, which ShowAdsEventMapper emits for privacy policy taps, logs an analytics
 * event and opens a fixed web page with an ACTION_VIEW intent.
 */
package app.ui.action;

import static app.analytics.AnalyticsKt.logEvent;

import android.content.Intent;
import android.net.Uri;

import au.com.zalvora.squeak.ui.record.RecordActivity;

import app.analytics.AnalyticsEvent.RecordPressed;

import io.reactivex.functions.Consumer;

/**
 * Launches the privacy policy when it gets a notification of the user clicking it.
 */
public final class PrivacyClickConsumer<T> implements Consumer<Action.Dismiss> {
    public final RecordActivity activity;

    public PrivacyClickConsumer(RecordActivity activity) {
            this.activity = activity;
    }

    @Override
    public void accept(Action.Dismiss action) {
            logEvent(RecordPressed.INSTANCE);
        Uri uri = Uri.parse("http://privacy-site.example/privacy/");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // resolveActivity returns null when no installed app can handle the intent; the tap is
        // then dropped, so startActivity never throws ActivityNotFoundException.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
