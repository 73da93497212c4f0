/*
 * Static helpers the screens call instead of repeating platform calls. audioOutputConfig reads two
 * AudioManager properties and falls back separately for each missing value. Each loadAd overload
 * builds a fresh default AdRequest on every call. hide and setVisible use GONE, so a hidden view
 * gives up its layout space, and dpToPx rounds to the nearest pixel.
 */
package au.com.zalvora.squeak.ui.shared;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;

import kotlin.Pair;

/**
 * Small static helpers shared by the screens: audio output properties, ad loading, visibility,
 * disposables and resource lookups.
 */
public final class ScreenHelpers {

    /**
     * Passed with every rewarded-video load; the interstitial and banner overloads pass no unit id
     * of their own.
     */
    public static final String REWARDED_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    /**
     * Private, so the class is never instantiated.
     */
    private ScreenHelpers() {
    }

    /**
     * The device's output sample rate and frames per buffer, 44100 and 512 where it gives none.
     */
    public static Pair<Integer, Integer> audioOutputConfig(Context context) {
        // getSystemService may return null, in which case both property reads below are skipped
        // and the defaults apply.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        String sampleRate = audioManager != null ? audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE) : null;
        String framesPerBuffer = audioManager != null ? audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER) : null;
        // Each value falls back on its own: a device reporting "48000" but no buffer size gives
        // (48000, 512). A non-numeric property makes parseInt throw.
        return new Pair<>(sampleRate != null ? Integer.parseInt(sampleRate) : 44100,
                framesPerBuffer != null ? Integer.parseInt(framesPerBuffer) : 512);
    }

    /**
     * The result of File.delete is dropped, so callers cannot tell whether the file went away.
     */
    public static void delete(File file) {
        file.delete();
    }

    public static void loadAd(InterstitialAd ad) {
        ad.loadAd(new AdRequest.Builder().build());
    }

    public static void loadAd(RewardedVideoAd ad) {
        ad.loadAd(REWARDED_AD_UNIT_ID, new AdRequest.Builder().build());
    }

    public static void loadAd(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static boolean isNotDisposed(Disposable disposable) {
        return !disposable.isDisposed();
    }

    public static void add(CompositeDisposable disposables, Disposable disposable) {
        disposables.add(disposable);
    }

    public static int getColor(View view, int colorRes) {
        return ContextCompat.getColor(view.getContext(), colorRes);
    }

    public static String getString(View view, int stringRes) {
        return view.getContext().getString(stringRes);
    }

    /**
     * Converts dp to whole pixels with the view's display density.
     */
    public static int dpToPx(View view, int dp) {
        // For example, at density 2.75, 16 dp is 44.0 px and 5 dp is 13.75, which rounds to 14.
        return Math.round(dp * view.getResources().getDisplayMetrics().density);
    }
}
