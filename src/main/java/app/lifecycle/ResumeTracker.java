/*
 * Logs a StartRecording event when an activity resumes more than one second after the last pause
 * or resume.
 */
package app.lifecycle;

import android.app.Activity;

import app.analytics.ActivityCallbacks;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsKt;

public final class ResumeTracker extends ActivityCallbacks {
    /**
     * Starting at -1 means the first resume always logs, because -1 + 1000 is far below the
     * current time.
     */
    public long pausedAt = -1L;

    @Override
    public void onActivityPaused(Activity activity) {
        this.pausedAt = System.currentTimeMillis();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (this.pausedAt + 1000L < System.currentTimeMillis()) {
            AnalyticsKt.logEvent(AnalyticsEvent.StartRecording.INSTANCE);
        }

        this.pausedAt = System.currentTimeMillis();
    }
}
