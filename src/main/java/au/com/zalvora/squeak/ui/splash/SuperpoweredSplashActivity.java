/*
 * Plays a splash video and then moves on to RecordActivity. onCreate builds the layout in code: a
 * full-screen vertical LinearLayout holding a VideoView that starts fully transparent. The
 * VideoView gets a prepared listener that is given the view and a completion listener that is
 * given this activity. If any step throws, the exception is logged to Crashlytics and the activity
 * goes straight to RecordActivity.
 */
package au.com.zalvora.squeak.ui.splash;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.VideoView;

import au.com.zalvora.squeak.R;
import au.com.zalvora.squeak.ui.record.RecordActivity;

import app.splash.SplashCompletionListener;
import app.splash.VideoStartListener;

import androidx.core.content.ContextCompat;

import com.crashlytics.android.Crashlytics;

public final class SuperpoweredSplashActivity extends Activity {

    /**
     * Starts RecordActivity and finishes the splash. The isFinishing check stops a second launch
     * when the activity is already closing.
     */
    public static final void startRecordActivity(SuperpoweredSplashActivity activity) {
        if (!activity.isFinishing()) {
            activity.startActivity(new Intent(activity, RecordActivity.class));
            activity.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            LinearLayout rootLayout = new LinearLayout(this);
            rootLayout.setBackgroundColor(Color.parseColor("#92D3F2"));
            rootLayout.setOrientation(LinearLayout.VERTICAL);
            rootLayout.setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            rootLayout.setWeightSum(6.0F);
            rootLayout.setLayoutParams(layoutParams);
            VideoView videoView = new VideoView(this);
            videoView.setAlpha(0.0F);
            videoView.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
            rootLayout.addView(videoView);
            setContentView(rootLayout);
            videoView.setOnPreparedListener(new VideoStartListener(videoView));
            videoView.setOnCompletionListener(new SplashCompletionListener(this));
            // The URI is set last, so both listeners are in place before the raw splash resource
            // starts loading.
            videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.splash));
        }
        catch (Exception exception) {
            Crashlytics.logException(exception);
            if (!isFinishing()) {
                startActivity(new Intent(this, RecordActivity.class));
                finish();
            }
        }

    }
}
