/*
 * Hosts a screen that runs a recording through a native audio engine with selectable filters and
 * lets the user save or share either the untouched recording or the filtered output. onCreate
 * loads the native library, gives both file paths to the engine and prepares two ads. onStart
 * sends view events to the presenter, to local consumers and to storage-permission streams, and
 * onStop clears those subscriptions so that each start rebuilds them. Work held back while the
 * screen is hidden sits in pendingEvent and pendingEffect and is replayed in onResume. Saving and
 * sharing both go through createOutputFile, which copies one of the two files into the public
 * Downloads folder, and the companion's static functions expose private state and native calls to
 * the separate listener and consumer classes.
 */
package au.com.zalvora.squeak.ui.filter

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.view.Menu
import androidx.core.content.FileProvider
import au.com.zalvora.squeak.R
import au.com.zalvora.squeak.SqueakApp
import au.com.zalvora.squeak.data.SqueakFileProvider
import au.com.zalvora.squeak.ui.shared.ScreenHelpers
import com.crashlytics.android.Crashlytics
import com.getkeepsafe.relinker.ReLinker
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.material.snackbar.Snackbar
import kotterknife.ButterKnifeKt.bindView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType
import app.filter.presenter.FilterEvent as FilterAction
import app.permission.StoragePermissionHandler
import app.filter.adapter.BaseBillingActivity
import app.filter.EventFilter
import app.filter.FilterActionConsumer
import app.filter.FilterApplyQueryAction
import app.filter.FilterClipConsumer
import app.filter.FilterEvent
import app.filter.FilterEventMapper
import app.filter.FilterLoadShareCountRunnable
import app.filter.FilterNotRationalePredicate
import app.filter.FilterPermissionConsumer
import app.filter.FilterRationaleConsumer
import app.filter.FilterRemoveAdsConsumer
import app.filter.FilterResultConsumer
import app.filter.FilterRewardListener
import app.filter.FilterStateConsumer
import app.filter.ResultsTransformer
import app.analytics.AnalyticsEvent
import app.analytics.AppPrefs
import app.analytics.TempFilesKt.createRecordingFile
import app.analytics.AnalyticsKt.logEvent
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.channels.FileChannel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FilterActivity : BaseBillingActivity() {

    /**
     * Resolved lazily from the layout set in onCreate, so it must not be read before
     * setContentView has run.
     */
    private val viewProperty: FilterView by bindView(this, R.id.filter_layout)

    private lateinit var recordingFile: File
    private var recordingTitle: String? = null
    private var filterName: String? = null

    /**
     * Created when the activity object is constructed, before onCreate runs. Its path is given to
     * the native engine as the filtered output, and it is the file copied when a save or share
     * carries an id.
     */
    private var filteredFile: File = createRecordingFile()
    /**
     * Passed to the native onForeground on every resume, and Java callers read and change it
     * through the companion functions.
     */
    private var isForeground = true

    /**
     * Starts out already disposed so that the check in onCreate subscribes to the presenter state,
     * and onDestroy disposes that subscription.
     */
    private var disposables = Disposables.disposed()
    /**
     * Holds every subscription made in onStart. onStop clears it, which disposes the members but
     * leaves the container usable for the next onStart.
     */
    private val resultsSubscription = CompositeDisposable()

    /**
     * onResume replays this event and then resets it to null. Only Save and Send events are
     * accepted there, and any other type throws.
     */
    private var pendingEvent: FilterEvent? = null
    /**
     * Set through setPendingEffect, pushed into the presenter's action relay on the next onResume,
     * and then cleared.
     */
    private var pendingEffect: FilterAction? = null

    private var mediaPlayer: MediaPlayer? = null

    // Handle ads
    private lateinit var rewardedVideoAd: RewardedVideoAd
    private val rewardedVideoListener = FilterRewardListener(this)

    private lateinit var interstitialAd: InterstitialAd
    private val interstitialAdListener = FilterApplyQueryAction(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The native library must be loaded before any external function below is called, starting
        // with setupAudio.
        ReLinker.loadLibrary(this, "AudioEngine")

        setContentView(R.layout.activity_filter)
        viewProperty.setupActionbar(this)

        StoragePermissionHandler.attach(this)

        // The extra is put there by createIntent, and a missing extra makes the cast throw.
        recordingFile = intent.getSerializableExtra("recordingFile") as File

        val (sampleRate, framesPerBuffer) = ScreenHelpers.audioOutputConfig(this)

        setupAudio(sampleRate, framesPerBuffer, recordingFile.absolutePath, filteredFile.absolutePath)

        val app = SqueakApp.getInstance()
        val presenter = app.component.getFilterPresenter()

        // Subscribes to the presenter state only while no live subscription exists, which is the
        // case on first creation because of the field's initial value.
        if (disposables.isDisposed) {
            disposables = presenter.state.subscribe()
        }

        // Create and load the ad.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this)
        rewardedVideoAd.rewardedVideoAdListener = rewardedVideoListener
        ScreenHelpers.loadAd(rewardedVideoAd)

        interstitialAd = InterstitialAd(this)
        interstitialAd.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        interstitialAd.adListener = interstitialAdListener
        ScreenHelpers.loadAd(interstitialAd)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        return viewProperty.createOptionsMenu(menu, inflater)
    }

    override fun onDestroy() {
        if (ScreenHelpers.isNotDisposed(disposables)) {
            disposables.dispose()
        }
        releaseNative()
        rewardedVideoAd.destroy(this)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        onBackground()
        // A true result means playback was running and has been stopped, so the presenter is told
        // the screen was dismissed.
        if (releaseMediaPlayer()) {
            SqueakApp.getInstance().component.getFilterPresenter().actionRelay.accept(FilterAction.Dismissed.INSTANCE)
        }
        rewardedVideoAd.pause(this)
    }

    override fun onResume() {
        super.onResume()
        onForeground(isForeground)
        // The stored effect is delivered only now, after the native engine has been told it is in
        // the foreground.
        pendingEffect?.let { event -> SqueakApp.getInstance().component.getFilterPresenter().actionRelay.accept(event) }
        pendingEffect = null
        pendingEvent?.let { event ->
            when (event) {
                is FilterEvent.SaveEvent -> {
                    saveRecording(event)
                }
                is FilterEvent.SendEvent, is FilterEvent.SendWhatsAppEvent -> {
                    shareRecording(event)
                }
                else -> throw IllegalArgumentException("Unhandled event")
            }
        }
        pendingEvent = null
        rewardedVideoAd.resume(this)
    }

    override fun onStart() {
        super.onStart()
        val app = SqueakApp.getInstance()
        val presenter = app.component.getFilterPresenter()
        // Each subscription goes into resultsSubscription so that onStop can drop them all at
        // once.
        ScreenHelpers.add(resultsSubscription, presenter.state.compose(ResultsTransformer.INSTANCE).subscribe(FilterStateConsumer<Any>(this)))
        ScreenHelpers.add(resultsSubscription, presenter.viewEffects.subscribe(FilterActionConsumer<Any>(this, presenter)))
        // share makes the many chains below use one subscription to the view's event stream
        // instead of one each.
        val events = viewProperty.getEvents().share()
        // Clear, Empty, Save and Send events are kept away from the presenter and are handled
        // locally below.
        ScreenHelpers.add(resultsSubscription, events
                .filter(EventFilter.notClosingFilter)
                .map(FilterEventMapper.INSTANCE)
                .subscribe(presenter.actionRelay))
        ScreenHelpers.add(resultsSubscription, events.ofType<FilterEvent.ClearEvent>().subscribe(FilterResultConsumer(this)))
        ScreenHelpers.add(resultsSubscription, events.ofType<FilterEvent.EmptyEvent>().subscribe(FilterRemoveAdsConsumer<Any>(this)))
        // combineLatest emits only after both a save event and a permission value have arrived,
        // and again whenever either one changes. So a permission granted after a tap replays the
        // latest save event.
        val saveEvents = Observables.combineLatest(events.ofType<FilterEvent.SaveEvent>(), StoragePermissionHandler.permissionGranted()) { event, permission -> Pair(event, permission) }
        ScreenHelpers.add(resultsSubscription, saveEvents.subscribe(FilterPermissionConsumer<Any>(this)))
        // Plain sends and single-package sends are merged into one stream and gated by permission
        // in the same way as saves.
        val sendEvents = Observables.combineLatest(
                events.filter { event -> event is FilterEvent.SendEvent || event is FilterEvent.SendWhatsAppEvent },
                StoragePermissionHandler.permissionGranted()) { event, permission -> Pair(event, permission) }
        ScreenHelpers.add(resultsSubscription, sendEvents.subscribe(FilterClipConsumer<Any>(this)))
        ScreenHelpers.add(resultsSubscription, StoragePermissionHandler.rationaleRequests().filter(FilterNotRationalePredicate.INSTANCE).subscribe(FilterRationaleConsumer<Any>(this)))
    }

    override fun onStop() {
        super.onStop()
        resultsSubscription.clear()
    }

    // Native methods
    private external fun setupAudio(sampleRate: Int, framesPerBuffer: Int, recordingFile: String, filteredFile: String)
    /**
     * Implemented in the AudioEngine library loaded in onCreate, and all of these act on the
     * engine configured by setupAudio.
     */
    private external fun startAudio()
    private external fun stopAudio()
    private external fun onForeground(nativeAudio: Boolean)
    private external fun onBackground()
    private external fun enableFilter(name: String)
    private external fun disableFilter()
    private external fun releaseNative()

    // Did we need to stop playback?
    private fun releaseMediaPlayer(): Boolean {
        // Returns true only when a player existed and was playing. The player is released and the
        // field set to null either way, so a second call returns false.
        var ret = false
        mediaPlayer?.let { mp ->
            if (mp.isPlaying) {
                // Stops the native engine rather than the MediaPlayer itself, and the release call
                // below ends the player.
                stopAudio()
                ret = true
            }
            mp.release()
        }
        mediaPlayer = null
        return ret
    }

    private fun saveRecording(event: FilterEvent.SaveEvent) {
        // The value is -1 when the extra is absent, which happens when the intent was not built by
        // createIntent.
        val lengthSeconds = intent.getLongExtra("lengthSeconds", -1)
        logEvent(AnalyticsEvent.AudioSaved(lengthSeconds, recordingTitle))
        // An event without an id copies the original recording, and one with an id copies the
        // filtered output.
        val result = createOutputFile(event.id == null)
        Snackbar.make(viewProperty,
                if (result == null) R.string.save_error else R.string.save_successful,
                Snackbar.LENGTH_LONG).show()
    }

    private fun shareRecording(event: FilterEvent) {
        // Guards Java callers of invokeShareRecording, whose parameter type admits any
        // FilterEvent.
        if (event !is FilterEvent.SendWhatsAppEvent && event !is FilterEvent.SendEvent) {
            throw IllegalArgumentException("Unhandled event type")
        }

        val isWhatsApp = event is FilterEvent.SendWhatsAppEvent
        val lengthSeconds = intent.getLongExtra("lengthSeconds", -1)
        val id = FilterEvent.idOf(event)

        // The single-package send always logs fromMenu as false with the last flag true, while a
        // plain send passes its own fromMenu value with that flag false.
        logEvent(when (event) {
            is FilterEvent.SendEvent -> AnalyticsEvent.AudioSent(lengthSeconds, recordingTitle, event.fromMenu, false)
            is FilterEvent.SendWhatsAppEvent -> AnalyticsEvent.AudioSent(lengthSeconds, recordingTitle, false, true)
            else -> throw IllegalArgumentException("Unhandled event")
        })

        val result = createOutputFile(id == null)
        if (result == null) {
            Snackbar.make(viewProperty, R.string.save_error, Snackbar.LENGTH_LONG).show()
        } else {

            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "audio/wav"
            // setPackage limits which installed app can receive the intent.
            if (isWhatsApp) {
                intent.setPackage("com.whatsapp")
            }
            // The authority string is the provider class's full name, so it must match the
            // authority the provider is registered under. The receiving app gets a content URI
            // instead of a file path.
            val uri = FileProvider.getUriForFile(SqueakApp.getInstance(), SqueakFileProvider::class.java.name, result)

            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.created_with))
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.created_with))
            startActivity(Intent.createChooser(intent, getString(R.string.share_file)))

            // Increment the share count
            val share = AppPrefs.INSTANCE.getClipShareCount()
            // This is a read-modify-write of the stored count, for example 4 becomes 5. After it,
            // a runnable bound to this activity is posted on the current thread's looper to run
            // 200 ms later.
            share.set(share.get() + 1)
            Handler().postDelayed(FilterLoadShareCountRunnable(this), 200)
        }
    }

    private fun createOutputFile(original: Boolean): File? {
        // original true selects recordingFile, and false selects filteredFile.
        val src = if (original) recordingFile else filteredFile
        var dest: File?
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        if (dir != null) {
            dir.mkdirs()
            val name = SqueakApp.getInstance().getString(R.string.app_name)
            // Locale.US keeps the digits fixed whatever the device locale is. Names differ only
            // down to the second, so two saves in the same second share one name, and the later
            // copy overwrites the earlier one.
            val date = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(Date())
            // A file that cannot be made here leaves the copy below to fail and return null.
            dest = File(dir, "$name-$date.wav").apply { runCatching { this.createNewFile() } }
        } else {
            dest = null
        }

        // Returns null early when no public Downloads directory is available.
        dest = dest ?: return null

        // Repeats the directory and file creation in case the earlier attempt failed.
        if (!dest.parentFile.exists()) {
            dest.parentFile.mkdirs()
        }

        if (!dest.exists()) {
            runCatching { dest.createNewFile() }
        }

        var result = false
        var source: FileChannel? = null
        var destination: FileChannel? = null
        try {
            source = FileInputStream(src).channel
            destination = FileOutputStream(dest).channel
            // Copies source.size() bytes into the destination starting at position 0. Any
            // exception is logged and leaves result false.
            destination!!.transferFrom(source!!, 0, source.size())
            result = true
        } catch (e: Exception) {
            e.printStackTrace()
            Crashlytics.logException(e)
        } finally {
            // Each close has its own try, so a failure closing the source still lets the
            // destination close.
            try {
                source?.close()
            } catch (ignored: Exception) {
            }
            try {
                destination?.close()
            } catch (ignored: Exception) {
            }
        }

        // Returns null on any failure, which saveRecording and shareRecording turn into the
        // save_error snackbar.
        return if (result) dest else null
    }

    private fun showInterstitialAd(name: String): Boolean {
        // The name is stored even when no ad is shown.
        filterName = name
        val presenter = SqueakApp.getInstance().component.getFilterPresenter()
        // apply returns isLoaded unchanged. Only when it is true is the presenter sent Dismissed
        // and the ad shown.
        return interstitialAd.isLoaded.apply {
            if (this) {
                presenter.actionRelay.accept(FilterAction.Dismissed.INSTANCE)
                interstitialAd.show()
            }
        }
    }

    companion object {
        /**
         * The extra keys here must match the ones read in onCreate, saveRecording and
         * shareRecording.
         */
        fun createIntent(context: Context, recordingFile: File, lengthSeconds: Long): Intent {
            return Intent(context, FilterActivity::class.java).apply {
                putExtra("recordingFile", recordingFile)
                putExtra("lengthSeconds", lengthSeconds)
            }
        }

        // Static accessors for the Java callers
        @JvmStatic fun getRecordingTitle(activity: FilterActivity) = activity.recordingTitle
        /**
         * Setters here write the activity's fields directly. For example, an effect given to
         * setPendingEffect is delivered on the next onResume.
         */
        @JvmStatic fun setRecordingTitle(activity: FilterActivity, title: String?) { activity.recordingTitle = title }
        @JvmStatic fun applyFilter(activity: FilterActivity, name: String) = activity.enableFilter(name)
        @JvmStatic fun invokeDisableFilter(activity: FilterActivity) = activity.disableFilter()
        @JvmStatic fun invokeReleaseMediaPlayer(activity: FilterActivity) = activity.releaseMediaPlayer()
        @JvmStatic fun invokeStartAudio(activity: FilterActivity) = activity.startAudio()
        @JvmStatic fun invokeStopAudio(activity: FilterActivity) = activity.stopAudio()
        @JvmStatic fun isForegroundOf(activity: FilterActivity) = activity.isForeground
        @JvmStatic fun setForeground(activity: FilterActivity, foreground: Boolean) { activity.isForeground = foreground }
        @JvmStatic fun getMediaPlayer(activity: FilterActivity) = activity.mediaPlayer
        @JvmStatic fun setMediaPlayer(activity: FilterActivity, mediaPlayer: MediaPlayer?) { activity.mediaPlayer = mediaPlayer }
        @JvmStatic fun getFilterName(activity: FilterActivity) = activity.filterName
        @JvmStatic fun setFilterName(activity: FilterActivity, name: String?) { activity.filterName = name }
        @JvmStatic fun getRewardedVideoAd(activity: FilterActivity) = activity.rewardedVideoAd
        @JvmStatic fun getInterstitialAd(activity: FilterActivity) = activity.interstitialAd
        @JvmStatic fun getViewOf(activity: FilterActivity) = activity.viewProperty
        @JvmStatic fun invokeShowInterstitialAd(activity: FilterActivity, name: String) = activity.showInterstitialAd(name)
        @JvmStatic fun setPendingEffect(activity: FilterActivity, effect: FilterAction?) { activity.pendingEffect = effect }
        @JvmStatic fun getPendingEvent(activity: FilterActivity) = activity.pendingEvent
        @JvmStatic fun invokeShareRecording(activity: FilterActivity, event: FilterEvent) = activity.shareRecording(event)
        @JvmStatic fun invokeSaveRecording(activity: FilterActivity, event: FilterEvent.SaveEvent) = activity.saveRecording(event)
        /**
         * Returns the same file whose path the native engine received in onCreate.
         */
        @JvmStatic fun getFilteredFile(activity: FilterActivity) = activity.filteredFile
    }
}
