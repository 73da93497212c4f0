/*
 * On a Reload action, which HideAdsEventMapper emits for illustration taps, logs an analytics
 * event and opens a fixed web page with an ACTION_VIEW intent.
 */
package app.ui.action;

import static app.analytics.AnalyticsKt.logEvent;

import android.content.Intent;
import android.net.Uri;

import au.com.zalvora.squeak.ui.record.RecordActivity;

import app.analytics.AnalyticsEvent.ShareButtonClick;

import io.reactivex.functions.Consumer;

/**
 * Opens the website in a browser.
 */
public final class WebsiteClickConsumer<T> implements Consumer<Action.Reload> {
    public final RecordActivity activity;

    public WebsiteClickConsumer(RecordActivity activity) {
        this.activity = activity;
    }


    @Override
    public void accept(Action.Reload reload) {
        logEvent(ShareButtonClick.INSTANCE);
        Uri uri = Uri.parse("https://www.artist-site.example/");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // When no installed app can handle the intent, nothing is started, so
        // ActivityNotFoundException cannot be thrown.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
