/*
 * Runs when the user accepts the rate-app prompt. It logs an OK interaction with the share count,
 * opens the app's store listing, then records that the user has rated.
 */
package app.aftershare;

import android.content.Intent;
import android.net.Uri;

import au.com.zalvora.squeak.ui.aftershare.AfterShareActivity;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsKt;
import app.analytics.AppPrefs;

import com.f2prateek.rx.preferences2.Preference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AfterShareRateAppAction extends Lambda<Unit> implements Function0<Unit> {
    public final AfterShareActivity activity;
    public final long shareCount;

    public AfterShareRateAppAction(AfterShareActivity afterShareActivity, long shareCount) {
        super(0);
        this.activity = afterShareActivity;
        this.shareCount = shareCount;
    }

    @Override
    public Unit invoke() {
        AnalyticsKt.logEvent(new AnalyticsEvent.RateAppDialogInteraction(this.shareCount, AnalyticsEvent.Interaction.OK));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.squeak"));
        // Limiting the intent to this package means startActivity throws ActivityNotFoundException
        // if nothing in that package handles it, and the preference below is then never set.
        intent.setPackage("com.android.vending");
        this.activity.startActivity(intent);
        Preference<Boolean> hasRatedApp = AppPrefs.INSTANCE.getHasRatedApp();
        hasRatedApp.set(Boolean.valueOf(true));
        // Returns Unit because it is called as a Kotlin no-argument function.
        return Unit.INSTANCE;
    }
}
