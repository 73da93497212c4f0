/*
 * Runs the screen shown after a clip is shared. On start it may offer a rating dialog, then
 * connects the ads preference and the view's user events to handler objects, and on stop it
 * disposes those subscriptions. The share count arrives as the "clipShareCount" intent extra,
 * which Companion.createIntent writes and onStart reads. Every subscription made in onStart goes
 * into one CompositeDisposable that onStop clears, so each start/stop cycle subscribes again.
 */
package au.com.zalvora.squeak.ui.aftershare;

import static kotterknife.ButterKnifeKt.bindView;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import au.com.zalvora.squeak.R;
import au.com.zalvora.squeak.ui.shared.ScreenHelpers;

import app.aftershare.AfterShareDialogShowListener;
import app.aftershare.AfterShareEvent;
import app.aftershare.AfterShareFinishConsumer;
import app.aftershare.AfterShareRateAppAction;
import app.aftershare.AfterShareRecordConsumer;
import app.aftershare.AfterShareRemoveAdsConsumer;
import app.aftershare.AfterShareShowAdsConsumer;
import app.aftershare.AfterShareUpgradeConsumer;
import app.aftershare.TimedConsentAction;
import app.analytics.AppPrefs;
import app.analytics.DialogFactory;
import app.filter.adapter.BaseBillingActivity;

import com.f2prateek.rx.preferences2.Preference;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class AfterShareActivity extends BaseBillingActivity {

    /**
     * Holds a single property reference, for the view. It is passed to the delegate so the
     * delegate can resolve the bound child.
     */
    public static final KProperty[] properties;
    public static final AfterShareActivity.Companion companion;

    /**
     * Delegate for the AfterShareView child with id after_share_view. getView and onStart read it
     * through getValue with properties[0].
     */
    public final ReadOnlyProperty viewDelegate = bindView(this, R.id.after_share_view);
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Per-instance guard, so a later onStart on the same activity, such as after returning from
     * another screen, does not show the rating dialog again.
     */
    public boolean ratingShown;

    static {
        KProperty[] props = new KProperty[1];
        PropertyReference1Impl prop = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AfterShareActivity.class), "view", "getView()Lau/com/zalvora/squeak/ui/aftershare/AfterShareView;");
        Reflection.property1(prop);
        props[0] = prop;
        properties = props;
        companion = new AfterShareActivity.Companion(null);
    }

    /**
     * Static accessor that reads the bound view through the same delegate and property that
     * onStart uses.
     */
    public static final AfterShareView getView(AfterShareActivity activity) {
        return (AfterShareView) activity.viewDelegate.getValue(activity, properties[0]);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_share);
    }

    @Override
    public void onStart() {
        // Offer the rating dialog on the first share and on every third share after it,
        // unless the app was already rated or the dialog was shown for a later share
        super.onStart();
        if (!this.ratingShown) {
            boolean showRatingDialog;
            // A missing extra gives -1, so remainder is -2, and -2 % 3 is -2 in Java, so no dialog
            // is offered.
            long clipShareCount = getIntent().getLongExtra("clipShareCount", -1L);
            long remainder = clipShareCount - 1L;
            // Example: a count of 4 gives remainder 3, and 3 % 3 == 0, so it qualifies; a count of
            // 5 gives remainder 4 and does not.
            if (!(Boolean) AppPrefs.INSTANCE.getHasRatedApp().get() && (remainder == 0L || remainder % 3L == 0L)) {
                Object last = AppPrefs.INSTANCE.getRatingDialogLastShown().get();
                // The count must be strictly greater than the stored one. A recreated activity for
                // the same share starts with ratingShown false again, but it fails this test
                // because the stored count then equals the current one.
                showRatingDialog = clipShareCount > ((Number) last).longValue();
            } else {
                showRatingDialog = false;
            }
            if (showRatingDialog) {
                long clipCount = getIntent().getLongExtra("clipShareCount", -1L);
                Preference<Long> lastShown = AppPrefs.INSTANCE.getRatingDialogLastShown();
                // The count is stored before the dialog is built and shown, so the check above
                // already sees it on any later start.
                lastShown.set(Long.valueOf(clipCount));
                // clipCount is passed to the button actions and to the show listener, so each of
                // them knows which share raised the dialog.
                Dialog ratingDialog = DialogFactory.INSTANCE.createDialog(this, R.drawable.ic_rate_image, R.string.rate_app_title, R.string.rate_app_message, new TimedConsentAction(0, clipCount), new AfterShareRateAppAction(this, clipCount), new TimedConsentAction(1, clipCount));
                ratingDialog.setOnShowListener(new AfterShareDialogShowListener(clipCount));
                ratingDialog.show();
                this.ratingShown = true;
            }
        }
        // Ad visibility follows the showAds preference for as long as the activity is started.
        CompositeDisposable adDisposables = this.disposables;
        Disposable subscribe = AppPrefs.INSTANCE.getShowAds().asObservable().subscribe(new AfterShareShowAdsConsumer(this));
        ScreenHelpers.add(adDisposables, subscribe);
        // share() lets the four ofType subscriptions below use one subscription to the view's
        // event stream, instead of one each.
        Observable<AfterShareEvent> sharedEvents = ((AfterShareView) this.viewDelegate.getValue(this, properties[0])).getEvents().share();
        CompositeDisposable eventDisposables = this.disposables;
        // ofType passes on only events of the given class, so each consumer receives a single kind
        // of event.
        Observable ofType = sharedEvents.ofType(AfterShareEvent.AfterShareEventBack.class);
        Disposable subscription = ofType.subscribe(new AfterShareFinishConsumer(this));
        ScreenHelpers.add(eventDisposables, subscription);
        eventDisposables = this.disposables;
        ofType = sharedEvents.ofType(AfterShareEvent.AfterShareEventRecord.class);
        subscription = ofType.subscribe(new AfterShareRecordConsumer(this));
        ScreenHelpers.add(eventDisposables, subscription);
        eventDisposables = this.disposables;
        ofType = sharedEvents.ofType(AfterShareEvent.AfterShareEventUpgrade.class);
        subscription = ofType.subscribe(new AfterShareUpgradeConsumer(this));
        ScreenHelpers.add(eventDisposables, subscription);
        eventDisposables = this.disposables;
        ofType = sharedEvents.ofType(AfterShareEvent.AfterShareEventRemoveAds.class);
        subscription = ofType.subscribe(new AfterShareRemoveAdsConsumer(this));
        ScreenHelpers.add(eventDisposables, subscription);
    }

    /**
     * clear() disposes every subscription but leaves the CompositeDisposable usable, and the next
     * onStart relies on that when it adds new ones. dispose() would instead make any later
     * addition be disposed at once.
     */
    @Override
    public void onStop() {
        super.onStop();
        this.disposables.clear();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Builds the intent that starts this activity, carrying clipCount under the key that
         * onStart reads.
         */
        public final Intent createIntent(Context context, long clipCount) {
            Intent intent = new Intent(context, AfterShareActivity.class);
            intent.putExtra("clipShareCount", clipCount);
            return intent;
        }
    }
}
