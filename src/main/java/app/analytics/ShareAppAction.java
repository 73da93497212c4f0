/*
 * Serves as the OK-button action of the share-app dialog. It opens a system chooser with a
 * plain-text share of the app, records in AppPrefs that the app was shared, logs an OK interaction
 * for the dialog's shown event, and then runs the optional follow-up. The steps run in that order
 * on the caller's thread, and the action returns Unit.
 */
package app.analytics;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import au.com.zalvora.squeak.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShareAppAction extends Lambda implements Function0 {
        public final AppCompatActivity activity;
        public final AnalyticsEvent.ShareDialogShown shownEvent;
        public final Function0 nextAction;

        @Override
        public final Object invoke() {
                Intent shareAppIntent = new Intent(Intent.ACTION_SEND);
                shareAppIntent.setType("text/plain");
                shareAppIntent.putExtra(Intent.EXTRA_SUBJECT, this.activity.getString(R.string.sharing_subject));
                shareAppIntent.putExtra(Intent.EXTRA_TEXT, this.activity.getString(R.string.sharing_text, "https://play.google.com/store/apps/details?id=com.example.squeak"));
                shareAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Activity host = this.activity;
                host.startActivity(Intent.createChooser(shareAppIntent, host.getString(R.string.share_app_using)));
                // startActivity returns once the chooser is launched, so sharedApp turns true
                // whether or not the user finishes a share.
                AppPrefs.INSTANCE.getSharedApp().set(true);
                AnalyticsEvent.ShareDialogShown event = this.shownEvent;
                // The interaction reuses the shown event's screen and filter id, so it pairs
                // with that shown event.
                AnalyticsKt.logEvent(new AnalyticsEvent.ShareDialogInteraction(event.getScreen(), event.getFilterId(), AnalyticsEvent.Interaction.OK));
                // nextAction is null when createShareDialog$default left it out, and the action
                // then stops after logging.
                Function0 next = this.nextAction;
                if (next != null) {
                        next.invoke();
                }

                return Unit.INSTANCE;
        }

        public ShareAppAction(AppCompatActivity activity, AnalyticsEvent.ShareDialogShown shownEvent, Function0 nextAction) {
                super(0);
                this.activity = activity;
                this.shownEvent = shownEvent;
                this.nextAction = nextAction;
        }
}
