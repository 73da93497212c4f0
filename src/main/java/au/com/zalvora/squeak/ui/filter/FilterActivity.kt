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
import c.t.O
import com.crashlytics.android.Crashlytics
import com.getkeepsafe.relinker.ReLinker
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.material.snackbar.Snackbar
import e.e.b.a.h.g.ld
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType
import squeak.app.main.core.domain.FilterAction
import squeak.app.main.core.permission.StoragePermissionHandler
import app.filter.adapter.BaseBillingActivity
import app.filter.FilterActionConsumer
import app.filter.FilterClipConsumer
import squeak.app.main.core.ui.filter.FilterEvent
import app.filter.FilterEventMapper
import app.filter.FilterLoadShareCountRunnable
import app.filter.FilterNotRationalePredicate
import app.filter.FilterPermissionConsumer
import app.filter.FilterRationaleConsumer
import app.filter.FilterRemoveAdsConsumer
import app.filter.FilterResultConsumer
import app.filter.FilterRewardListener
import app.filter.FilterStateConsumer
import squeak.app.main.core.ui.filter.NotRationale
import app.filter.ResultsTransformer
import app.analytics.AnalyticsEvent
import squeak.app.main.core.util.AppPreferences
import squeak.app.main.core.util.createRecordingFile
import squeak.app.main.core.util.logEvent
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.nio.channels.FileChannel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FilterActivity : BaseBillingActivity() {

    private val viewProperty: FilterView by ld.a(this, R.id.filter_layout)

    private lateinit var recordingFile: File
    private var recordingTitle: String? = null
    private var filterName: String? = null

    private var filteredFile: File = createRecordingFile()
    private var isForeground = true

    private var disposables = Disposables.disposed()
    private val resultsSubscription = CompositeDisposable()

    private var pendingEvent: FilterEvent? = null
    private var pendingEffect: FilterAction? = null

    private var mediaPlayer: MediaPlayer? = null

    // Handle ads
    private lateinit var rewardedVideoAd: RewardedVideoAd
    private val rewardedVideoListener = FilterRewardListener(this)

    private lateinit var interstitialAd: InterstitialAd
    private val interstitialAdListener = FilterRemoveAdsConsumer(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The native library has to be loaded before any external method below is called,
        // setupAudio included, or those calls fail with UnsatisfiedLinkError.
        ReLinker.loadLibrary(this, "AudioEngine")

        setContentView(R.layout.activity_filter)
        viewProperty.setupActionbar(this)

        StoragePermissionHandler.attach(this)

        // The cast throws if the extra is missing or is not a File; createIntent is what puts it
        // there.
        recordingFile = intent.getSerializableExtra("recordingFile") as File

        val (x, y) = O.a(this)

        // The native engine gets both paths here, so this must come after recordingFile is
        // assigned. filteredFile already exists because it is created when the activity is
        // constructed.
        setupAudio(x, y, recordingFile.absolutePath, filteredFile.absolutePath)

        val app = SqueakApp.instance()
        val presenter = app.component().filterPresenter()

        // disposables starts out already disposed, so the first onCreate subscribes. This
        // subscription lives until onDestroy, unlike the ones added in onStart.
        if (disposables.isDisposed) {
            disposables = presenter.results.subscribe()
        }

        // Create and load the ad.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this)
        rewardedVideoAd.rewardedVideoAdListener = rewardedVideoListener
        O.a(rewardedVideoAd)

        interstitialAd = InterstitialAd(this)
        interstitialAd.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        interstitialAd.adListener = interstitialAdListener
        O.a(interstitialAd)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        return viewProperty.inflateMenu(menu, inflater)
    }

    /**
     * The results subscription is released before the native engine and the rewarded ad, and super
     * runs last.
     */
    override fun onDestroy() {
        if (O.a(disposables)) {
            disposables.dispose()
        }
        releaseNative()
        rewardedVideoAd.destroy(this)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        onBackground()
        // The presenter is told Dismissed only when playback was actually stopped.
        if (releaseMediaPlayer()) {
            SqueakApp.instance().component().filterPresenter().actions.accept(FilterAction.Dismissed)
        }
        rewardedVideoAd.pause(this)
    }

    override fun onResume() {
        super.onResume()
        onForeground(isForeground)
        // A stored effect is replayed once on resume and then dropped.
        pendingEffect?.let { event -> SqueakApp.instance().component().filterPresenter().actions.accept(event) }
        pendingEffect = null
        // Save and share requests deferred until resume are handled here. Any other event type
        // throws.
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
        val app = SqueakApp.instance()
        val presenter = app.component().filterPresenter()
        WeakReference(this)
        O.a(resultsSubscription, presenter.results.filter(ResultsTransformer).subscribe(FilterResultConsumer(this)))
        O.a(resultsSubscription, presenter.viewEffects.subscribe(FilterRationaleConsumer(this, presenter)))
        // share() lets all the subscribers below use one upstream subscription to the view events.
        val events = viewProperty.getEvents().share()
        // CloseEvent is kept away from the presenter and is handled locally by
        // FilterActionConsumer.
        O.a(resultsSubscription, events
                .filter { event -> event !is FilterEvent.CloseEvent }
                .map(FilterEventMapper)
                .subscribe(presenter.actions))
        O.a(resultsSubscription, events.ofType<FilterEvent.CloseEvent>().subscribe(FilterActionConsumer(this)))
        O.a(resultsSubscription, events.ofType<FilterEvent.SelectFilterEvent>().subscribe(FilterNotRationalePredicate(this)))
        // combineLatest emits nothing until both a SaveEvent and a permission value have arrived.
        // After that, a new value on either side re-pairs with the latest value of the other.
        val saveEvents = Observables.combineLatest(events.ofType<FilterEvent.SaveEvent>(), StoragePermissionHandler.permissionGranted()) { event, permission -> Pair(event, permission) }
        O.a(resultsSubscription, saveEvents.subscribe(FilterPermissionConsumer(this)))
        val sendEvents = Observables.combineLatest(
                events.filter { event -> event is FilterEvent.SendEvent || event is FilterEvent.SendWhatsAppEvent },
                StoragePermissionHandler.permissionGranted()) { event, permission -> Pair(event, permission) }
        O.a(resultsSubscription, sendEvents.subscribe(FilterClipConsumer(this)))
        O.a(resultsSubscription, StoragePermissionHandler.rationaleRequests().filter(NotRationale).subscribe(FilterStateConsumer(this)))
    }

    override fun onStop() {
        super.onStop()
        // clear() rather than dispose() keeps the composite usable for the next onStart.
        resultsSubscription.clear()
    }

    // Native methods
    private external fun setupAudio(dimen: Int, numBars: Int, recordingFile: String, filteredFile: String)
    private external fun startAudio()
    private external fun stopAudio()
    private external fun onForeground(nativeAudio: Boolean)
    private external fun onBackground()
    private external fun enableFilter(name: String)
    private external fun disableFilter()
    private external fun releaseNative()

    // Did we need to stop playback?
    private fun releaseMediaPlayer(): Boolean {
        // This is true only if the player was playing and stopAudio was called. The player is
        // released either way.
        var ret = false
        mediaPlayer?.let { mp ->
            if (mp.isPlaying) {
                stopAudio()
                ret = true
            }
            mp.release()
        }
        mediaPlayer = null
        return ret
    }

    private fun saveRecording(event: FilterEvent.SaveEvent) {
        // This is -1 when the extra was not supplied.
        val lengthSeconds = intent.getLongExtra("lengthSeconds", -1)
        logEvent(AnalyticsEvent.AudioSaved(lengthSeconds, recordingTitle))
        // An event without an id saves the unfiltered recording. Otherwise the filtered output is
        // saved.
        val result = createOutputFile(event.id == null)
        Snackbar.make(viewProperty,
                if (result == null) R.string.save_error else R.string.save_successful,
                Snackbar.LENGTH_LONG).show()
    }

    private fun shareRecording(event: FilterEvent) {
        if (event !is FilterEvent.SendWhatsAppEvent && event !is FilterEvent.SendEvent) {
            throw IllegalArgumentException("Unhandled event type")
        }

        val isWhatsApp = event is FilterEvent.SendWhatsAppEvent
        val lengthSeconds = intent.getLongExtra("lengthSeconds", -1)
        val id = FilterEvent.idOf(event)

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
            if (isWhatsApp) {
                intent.setPackage("com.whatsapp")
            }
            // The authority passed here is the fully qualified class name of SqueakFileProvider.
            val uri = FileProvider.getUriForFile(SqueakApp.instance(), SqueakFileProvider::class.java.name, result)

            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.created_with))
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.created_with))
            startActivity(Intent.createChooser(intent, getString(R.string.share_file)))

            // Increment the share count
            val share = AppPreferences.shareCount()
            // The stored count is read and then written back, with no locking between the two
            // steps.
            share.set(share.get() + 1)
            // Runs 200 ms later, after the chooser has been started.
            Handler().postDelayed(FilterLoadShareCountRunnable(this), 200)
        }
    }

    private fun createOutputFile(original: Boolean): File? {
        val src = if (original) recordingFile else filteredFile
        var dest: File?
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        if (dir != null) {
            dir.mkdirs()
            val name = SqueakApp.instance().getString(R.string.app_name)
            // The name has one-second resolution. Two outputs in the same second get the same
            // name, and the later copy writes over the earlier file.
            val date = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(Date())
            dest = File(dir, "$name-$date.wav").apply { this.createNewFile() }
        } else {
            dest = null
        }

        // Returns null when there is no public Downloads directory.
        dest = dest ?: return null

        if (!dest.parentFile.exists()) {
            dest.parentFile.mkdirs()
        }

        if (!dest.exists()) {
            dest.createNewFile()
        }

        // This becomes true only after transferFrom returns without throwing. Any failure returns
        // null and is logged to Crashlytics.
        var result = false
        var source: FileChannel? = null
        var destination: FileChannel? = null
        try {
            source = FileInputStream(src).channel
            destination = FileOutputStream(dest).channel
            destination!!.transferFrom(source!!, 0, source.size())
            result = true
        } catch (e: Exception) {
            e.printStackTrace()
            Crashlytics.logException(e)
        } finally {
            // Each close has its own try, so a failing close on the source still lets the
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

        return if (result) dest else null
    }

    private fun showInterstitialAd(name: String): Boolean {
        filterName = name
        val presenter = SqueakApp.instance().component().filterPresenter()
        // Returns whether the ad was loaded. filterName is stored either way, and Dismissed is
        // sent before showing only when the ad is loaded.
        return interstitialAd.isLoaded.apply {
            if (this) {
                presenter.actions.accept(FilterAction.Dismissed)
                interstitialAd.show()
            }
        }
    }

    companion object {
        /**
         * Writes the two extras that onCreate and the save and share paths read back by these
         * keys.
         */
        fun createIntent(context: Context, recordingFile: File, lengthSeconds: Long): Intent {
            return Intent(context, FilterActivity::class.java).apply {
                putExtra("recordingFile", recordingFile)
                putExtra("lengthSeconds", lengthSeconds)
            }
        }
    }
}
