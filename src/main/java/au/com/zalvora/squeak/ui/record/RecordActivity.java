/*
 * Runs the recording screen. onCreate loads the native Recorder library, sets the layout and
 * action bar, keeps one subscription to the shared FilterStore states alive until onDestroy, and
 * creates and loads the rewarded and interstitial ads. onStart renders store states into the view,
 * passes view effects to a consumer, feeds the view's event stream into the store's actions, and
 * sends Start taps, combined with the record permission stream, to a toggle consumer on the main
 * thread. onStop stops native audio, releases the preview player and clears those subscriptions,
 * so each start and stop pair rebuilds them. Recording and preview state sits in public fields
 * that the listener and consumer classes read and write through the static accessors.
 */
package au.com.zalvora.squeak.ui.record;

import static kotterknife.ButterKnifeKt.bindView;

import android.media.MediaPlayer;
import android.os.Bundle;

import app.permission.RecordPermissionHandler;
import app.filter.presenter.Event;
import app.filter.presenter.FilterStore;
import app.ui.action.Action;
import app.ui.action.AdsRewardCallback;
import app.ui.action.EventDispatchConsumer;
import app.ui.action.EventToActionMapper;
import app.ui.action.PermissionRequestConsumer;
import app.ui.action.PremiumDialogConsumer;
import app.ui.action.PrivacyClickConsumer;
import app.ui.action.RationaleFilter;
import app.ui.action.RecordCloseAction;
import app.ui.action.RecordToggleConsumer;
import app.ui.action.RecordViewStateConsumer;
import app.ui.action.RemoveAdsClickConsumer;
import app.ui.action.ResultTransformerHolder;
import app.ui.action.SuggestionClickConsumer;
import app.ui.action.ToggleCombiner;
import app.ui.action.ValidEventFilter;
import app.ui.action.WebsiteClickConsumer;
import app.filter.adapter.BaseBillingActivity;
import app.analytics.RxSchedulers;

import au.com.zalvora.squeak.R;
import au.com.zalvora.squeak.SqueakApp;
import au.com.zalvora.squeak.ui.shared.ScreenHelpers;

import com.getkeepsafe.relinker.ReLinker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.EmptyDisposable;

import java.io.File;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

/**
 * Recording screen. It wires the shared FilterStore to RecordView, owns the preview MediaPlayer
 * state and holds the rewarded and interstitial ads. The listener classes reach its fields through
 * the static helpers below.
 */
public final class RecordActivity extends BaseBillingActivity {

    /**
     * Holds the single property reference, for view; getView hands index 0 to the delegate
     * together with this activity.
     */
    public static final KProperty[] properties;
    /**
     * Binds the view with id record_drawer_layout; getView reads it, and onCreate first calls
     * getView only after setContentView has set the layout that contains it.
     */
    public final ReadOnlyProperty delegate;

    /**
     * Set from outside through setPendingPath. releasePlayer hands it back and clears it,
     * and onStop turns a non-null value into a PreviewClick.
     */
    public String pendingPath;
    /**
     * Starts as an already disposed handle, so the first onCreate subscribes; after that it holds
     * the store state subscription until onDestroy, and a later onCreate on the same instance does
     * not subscribe again while it is live.
     */
    public Disposable results;
    public File recordFile;
    public String recordName;
    /**
     * Stored by a consumer through setPendingAction; onResume sends it to the store's actions and
     * then clears it, so each stored event is sent at most once.
     */
    public Event pendingAction;
    /**
     * Preview player set through setMediaPlayer; releasePlayer releases it and sets the field back
     * to null.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Null until onCreate creates it; getRewardedVideoAd, onPause, onResume and onDestroy throw an
     * uninitialized-property exception while it is still null.
     */
    public RewardedVideoAd rewardedVideoAd;
    public Long recordStartTime;
    public boolean isRecording;
    /**
     * Null until onCreate creates it; getInterstitialAd throws an uninitialized-property exception
     * while it is still null.
     */
    public InterstitialAd interstitialAd;
    /**
     * Both listeners are built in the constructor with this activity and attached to their ads in
     * onCreate, before each ad is loaded.
     */
    public final RewardedVideoAdListener rewardedAdListener;
    public final AdListener interstitialAdListener;
    /**
     * Created once with the activity and filled in onStart; it is cleared in onStop but never
     * replaced.
     */
    public CompositeDisposable subscriptions;

    static {
        PropertyReference1Impl viewProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RecordActivity.class), "view", "getView()Lau/com/zalvora/squeak/ui/record/RecordView;");
        Reflection.property1(viewProperty);
        properties = new KProperty[]{viewProperty};
    }

    /**
     * Sets up only state that needs no Context: the view binding, a disposed results handle, an
     * empty subscription container and the two ad listeners bound to this activity.
     */
    public RecordActivity() {
        delegate = bindView(this, R.id.record_drawer_layout);
        EmptyDisposable disposed = EmptyDisposable.INSTANCE;
        Intrinsics.checkExpressionValueIsNotNull(disposed, "Disposables.disposed()");
        results = disposed;
        subscriptions = new CompositeDisposable();
        this.rewardedAdListener = new AdsRewardCallback(this);
        this.interstitialAdListener = new RecordCloseAction(this);
    }

    /**
     * These static accessors, together with the setters at the end of the class, let the listener
     * and consumer classes read and write this activity's fields and call its audio methods.
     */
    public static final String getRecordName(RecordActivity activity) {
        return activity.recordName;
    }

    public static final File getRecordFile(RecordActivity activity) {
        return activity.recordFile;
    }

    /**
     * Throws instead of returning null when onCreate has not yet created the ad, so callers never
     * receive null here.
     */
    public static final InterstitialAd getInterstitialAd(RecordActivity activity) {
        InterstitialAd ad = activity.interstitialAd;
        if (ad == null) {
            Intrinsics.throwUninitializedPropertyAccessException("interstitialAd");
            throw null;
        }
        return ad;
    }

    public static final MediaPlayer getMediaPlayer(RecordActivity activity) {
        return activity.mediaPlayer;
    }

    public static final Long getRecordStartTime(RecordActivity activity) {
        return activity.recordStartTime;
    }

    public static final RewardedVideoAd getRewardedVideoAd(RecordActivity activity) {
        RewardedVideoAd ad = activity.rewardedVideoAd;
        if (ad == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rewardedVideoAd");
            throw null;
        }
        return ad;
    }

    public static final RecordView getRecordView(RecordActivity activity) {
        return activity.getView();
    }

    public static final boolean isRecording(RecordActivity activity) {
        return activity.isRecording;
    }

    public static final void stopAudioFrom(RecordActivity activity) {
        activity.stopAudio();
    }

    public static final String releasePlayerFrom(RecordActivity activity) {
        return activity.releasePlayer();
    }

    /**
     * Casts the delegate's value to RecordView; a view of another type under record_drawer_layout
     * fails here with ClassCastException.
     */
    public final RecordView getView() {
        return (RecordView) this.delegate.getValue(this, properties[0]);
    }

    /**
     * Native method, resolved from the Recorder library that onCreate loads; a call made before
     * that load fails with UnsatisfiedLinkError.
     */
    public final native void startAudio(int sampleRate, int framesPerBuffer, String tempPath, String destinationPath);

    /**
     * onStop calls this on every stop, and releasePlayer calls it only when the preview player is
     * still playing.
     */
    public final native void stopAudio();

    /**
     * Returns the pending path and clears it, then, if a player exists, stops native audio when it
     * is playing and releases it, and finally drops the reference. Example: pendingPath "a.wav"
     * with a playing player returns "a.wav" and leaves both fields null; a second call then
     * returns null and touches nothing.
     */
    public final String releasePlayer() {
        String path = pendingPath;
        pendingPath = null;
        MediaPlayer player = mediaPlayer;

        if (player != null) {
            if (player.isPlaying()) {
                stopAudio();
            }
            player.release();
        }

        mediaPlayer = null;

        return path;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Loads Recorder before any startAudio or stopAudio call can reach the native code.
        ReLinker.loadLibrary(this, "Recorder", null, null);

        // setContentView must come before getView, because the bound view is looked up in this
        // layout.
        setContentView(R.layout.activity_record);
        getView().setupActionbar(this);

        // The permission handler is installed here; onStart combines Start taps with its permission
        // state stream, so recording waits on that stream.
        RecordPermissionHandler.Companion.install(this);

        FilterStore domain = SqueakApp.getInstance().getComponent().getFilterStore();

        // A live handle from an earlier onCreate is kept as it is; only a disposed one, as on
        // first creation, gets a new subscribe with no consumer, which keeps the states stream
        // subscribed until onDestroy.
        Disposable current = this.results;
        if (current.isDisposed()) {
            current = domain.states.subscribe();
            Intrinsics.checkExpressionValueIsNotNull(current, "domain.results.subscribe()");
            this.results = current;
        }

        // The rewarded ad instance for this activity; its listener is the AdsRewardCallback built
        // in the constructor.
        RewardedVideoAd createdAd = MobileAds.getRewardedVideoAdInstance(this);
        Intrinsics.checkExpressionValueIsNotNull(createdAd, "MobileAds.getRewardedVideoAdInstance(this)");

        // The listener is set on the rewarded ad before it is loaded, and the interstitial gets its
        // unit id and listener before it is loaded as well.
        this.rewardedVideoAd = createdAd;
        RewardedVideoAd rewardedAd = this.rewardedVideoAd;

        // Each nested null check covers a field assigned just above; when all of them pass, the
        // method returns right after loading the interstitial, so the throws below run only if one
        // of those fields is still null.
        if (rewardedAd != null) {
            RewardedVideoAdListener listener = this.rewardedAdListener;
            rewardedAd.setRewardedVideoAdListener(listener);
            RewardedVideoAd loadingRewardedAd = this.rewardedVideoAd;
            if (loadingRewardedAd != null) {
                ScreenHelpers.loadAd(loadingRewardedAd);
                this.interstitialAd = new InterstitialAd(this);
                InterstitialAd ad = this.interstitialAd;
                String propertyName = "interstitialAd";

                if (ad != null) {
                    ad.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                    ad = this.interstitialAd;

                    if (ad != null) {
                        AdListener adListener = this.interstitialAdListener;
                        ad.setAdListener(adListener);
                        InterstitialAd loadingAd = this.interstitialAd;

                        if (loadingAd != null) {
                            ScreenHelpers.loadAd(loadingAd);
                            return;
                        }
                    }

                    Intrinsics.throwUninitializedPropertyAccessException(propertyName);
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException(propertyName);
                throw null;
            }
        }

        Intrinsics.throwUninitializedPropertyAccessException("rewardedVideoAd");
        throw null;
    }

    @Override
    public void onDestroy() {
        // Disposes the onCreate state subscription only while it is live, then destroys the
        // rewarded ad before the superclass call; without an ad from onCreate this method throws.
        if (ScreenHelpers.isNotDisposed(this.results)) {
            this.results.dispose();
        }

        RewardedVideoAd ad = this.rewardedVideoAd;
        if (ad != null) {
            ad.destroy(this);
            super.onDestroy();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("rewardedVideoAd");
        throw null;
    }

    @Override
    public void onPause() {
        // Pauses the rewarded ad after the superclass pause; this needs the ad created in
        // onCreate.
        super.onPause();
        RewardedVideoAd ad = this.rewardedVideoAd;
        if (ad != null) {
            ad.pause(this);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("rewardedVideoAd");
            throw null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clearing after the accept means a second onResume with no new setPendingAction sends
        // nothing.
        Event event = this.pendingAction;
        if (event != null) {
            SqueakApp.getInstance().getComponent().getFilterStore().actions.accept(event);
        }
        this.pendingAction = null;

        RewardedVideoAd ad = this.rewardedVideoAd;
        if (ad != null) {
            ad.resume(this);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("rewardedVideoAd");
            throw null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Everything subscribed here goes into subscriptions and lives until onStop. States pass
        // through ResultTransformerHolder before RecordViewStateConsumer renders them, and view
        // effects reach EventDispatchConsumer together with the store.
        FilterStore domain = SqueakApp.getInstance().getComponent().getFilterStore();
        CompositeDisposable compositeDisposable = this.subscriptions;
        Disposable subscribe = domain.states.compose(ResultTransformerHolder.INSTANCE).subscribe(new RecordViewStateConsumer(this));
        Intrinsics.checkExpressionValueIsNotNull(subscribe, "domain.results\n         \u2026 -> view.display(state) }");
        ScreenHelpers.add(compositeDisposable, subscribe);
        CompositeDisposable compositeDisposable2 = this.subscriptions;
        Disposable subscribe2 = domain.viewEffects.subscribe(new EventDispatchConsumer(this, domain));
        Intrinsics.checkExpressionValueIsNotNull(subscribe2, "domain.viewEffects.subsc\u2026}\n            }\n        }");
        ScreenHelpers.add(compositeDisposable2, subscribe2);

        // share lets the branches below use one upstream subscription to the view's events instead
        // of one per branch.
        Observable<Action> sharedEvents = getView().getEvents().share();
        CompositeDisposable compositeDisposable3 = this.subscriptions;

        // Events that pass ValidEventFilter are mapped by EventToActionMapper and handed to the
        // store's actions, used directly as the subscriber's Consumer.
        subscribe2 = sharedEvents.filter(ValidEventFilter.INSTANCE).map(EventToActionMapper.INSTANCE).subscribe((Consumer) domain.actions);

        Intrinsics.checkExpressionValueIsNotNull(subscribe2, "sharedEvents\n           \u2026subscribe(domain.actions)");
        ScreenHelpers.add(compositeDisposable3, subscribe2);

        CompositeDisposable compositeDisposable4 = this.subscriptions;

        Intrinsics.checkExpressionValueIsNotNull(sharedEvents, "sharedEvents");
        Observable<Action.Start> ofType = sharedEvents.ofType(Action.Start.class);
        Intrinsics.checkExpressionValueIsNotNull(ofType, "ofType(R::class.java)");
        TimeUnit milliseconds = TimeUnit.MILLISECONDS;
        // A Start within 100 ms of the last one let through is dropped, so a double tap toggles
        // once.
        Observable startEvents = ofType.throttleFirst(100L, milliseconds);
        Intrinsics.checkExpressionValueIsNotNull(startEvents, "sharedEvents.ofType<Reco\u20260, TimeUnit.MILLISECONDS)");

        // combineLatest waits until both the throttled Start stream and the permission stream have
        // emitted, then emits on every new item from either, paired with the latest from the
        // other, so a permission change alone emits again with the last Start; ToggleCombiner
        // merges each pair.
        Observable toggleEvents = Observable.combineLatest(startEvents, RecordPermissionHandler.Companion.getRecordPermissionEnabled(), new ToggleCombiner());
        if (toggleEvents == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(toggleEvents, "Observable.combineLatest\u2026bineFunction(t1, t2) })!!");

        // observeOn moves toggle handling to the main thread, whatever thread the permission
        // stream emits on.
        Disposable toggleSubscription = toggleEvents.observeOn(RxSchedulers.mainThread()).subscribe(new RecordToggleConsumer(this, domain));
        Intrinsics.checkExpressionValueIsNotNull(toggleSubscription, "Observables\n            \u2026          }\n            }");
        ScreenHelpers.add(compositeDisposable4, toggleSubscription);
        compositeDisposable = this.subscriptions;

        // Blocked-permission values that pass RationaleFilter go to PermissionRequestConsumer with
        // this activity.
        subscribe2 = RecordPermissionHandler.Companion.getPermissionBlocked().filter(RationaleFilter.INSTANCE)
                .subscribe(new PermissionRequestConsumer(this));
        Intrinsics.checkExpressionValueIsNotNull(subscribe2, "RecordPermissionHandler.\u2026view, this)\n            }");
        ScreenHelpers.add(compositeDisposable, subscribe2);

        compositeDisposable = this.subscriptions;

        // This and the branches below each route one Action subtype from the shared events to its
        // own consumer: RemoveAds, ShareApp, SendFeedback, Dismiss and Reload.
        Observable<Action.RemoveAds> ofType2 = sharedEvents.ofType(Action.RemoveAds.class);
        Intrinsics.checkExpressionValueIsNotNull(ofType2, "ofType(R::class.java)");
        subscribe2 = ofType2.subscribe(new RemoveAdsClickConsumer(this));
        Intrinsics.checkExpressionValueIsNotNull(subscribe2, "sharedEvents.ofType<Reco\u2026          }\n            }");
        ScreenHelpers.add(compositeDisposable, subscribe2);

        compositeDisposable = this.subscriptions;

        Observable<Action.ShareApp> ofType3 = sharedEvents.ofType(Action.ShareApp.class);
        Intrinsics.checkExpressionValueIsNotNull(ofType3, "ofType(R::class.java)");
        subscribe2 = ofType3.subscribe(new PremiumDialogConsumer(this));
        Intrinsics.checkExpressionValueIsNotNull(subscribe2, "sharedEvents.ofType<Reco\u2026lert.show()\n            }");
        ScreenHelpers.add(compositeDisposable, subscribe2);

        compositeDisposable = this.subscriptions;

        Observable<Action.SendFeedback> ofType4 = sharedEvents.ofType(Action.SendFeedback.class);

        Intrinsics.checkExpressionValueIsNotNull(ofType4, "ofType(R::class.java)");
        subscribe2 = ofType4.subscribe(new SuggestionClickConsumer(this));
        Intrinsics.checkExpressionValueIsNotNull(subscribe2, "sharedEvents.ofType<Reco\u2026lass.java))\n            }");
        ScreenHelpers.add(compositeDisposable, subscribe2);

        compositeDisposable = this.subscriptions;

        Observable<Action.Dismiss> ofType5 = sharedEvents.ofType(Action.Dismiss.class);
        Intrinsics.checkExpressionValueIsNotNull(ofType5, "ofType(R::class.java)");
        subscribe2 = ofType5.subscribe(new PrivacyClickConsumer(this));
        Intrinsics.checkExpressionValueIsNotNull(subscribe2, "sharedEvents.ofType<Reco\u2026          }\n            }");
        ScreenHelpers.add(compositeDisposable, subscribe2);

        compositeDisposable = this.subscriptions;

        Observable<Action.Reload> ofType6 = sharedEvents.ofType(Action.Reload.class);
        Intrinsics.checkExpressionValueIsNotNull(ofType6, "ofType(R::class.java)");
        subscribe2 = ofType6.subscribe(new WebsiteClickConsumer(this));
        Intrinsics.checkExpressionValueIsNotNull(subscribe2, "sharedEvents.ofType<Reco\u2026          }\n            }");
        ScreenHelpers.add(compositeDisposable, subscribe2);
    }

    @Override
    public void onStop() {
        // Native audio is stopped first, then the player is released and any pending path is sent
        // to the store; the subscriptions are cleared last, after that send.
        super.onStop();

        stopAudio();
        String path = releasePlayer();
        if (path != null) {
            SqueakApp.getInstance().getComponent().getFilterStore().actions.accept(new Event.PreviewClick(path));
        }

        // clear disposes every onStart subscription but keeps the container, so the next onStart
        // can add to it again.
        this.subscriptions.clear();
    }

    /**
     * Setters used by the consumer classes; they store values without checks, so passing null
     * clears recordName, recordFile, pendingAction, mediaPlayer, pendingPath or recordStartTime.
     */
    public static final void setRecordName(RecordActivity activity, String recordName) {
        activity.recordName = recordName;
    }

    public static final void setPendingPath(RecordActivity activity, String pendingPath) {
        activity.pendingPath = pendingPath;
    }

    public static final void setRecordFile(RecordActivity activity, File recordFile) {
        activity.recordFile = recordFile;
    }

    public static final void setPendingAction(RecordActivity activity, Event pendingAction) {
        activity.pendingAction = pendingAction;
    }

    public static final void setMediaPlayer(RecordActivity activity, MediaPlayer mediaPlayer) {
        activity.mediaPlayer = mediaPlayer;
    }

    public static final void setRecordStartTime(RecordActivity activity, Long recordStartTime) {
        activity.recordStartTime = recordStartTime;
    }

    public static final void setRecording(RecordActivity activity, boolean isRecording) {
        activity.isRecording = isRecording;
    }

    /**
     * Lets consumers start native recording; the Recorder library must already have been loaded by
     * onCreate.
     */
    public static final void startAudioFrom(RecordActivity activity, int sampleRate, int framesPerBuffer, String tempPath, String destinationPath) {
        activity.startAudio(sampleRate, framesPerBuffer, tempPath, destinationPath);
    }
}
