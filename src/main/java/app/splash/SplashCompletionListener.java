/*
 * Calls startRecordActivity on the held SuperpoweredSplashActivity when MediaPlayer playback
 * completes, so the next screen opens only once the clip has finished.
 */
package app.splash;

import android.media.MediaPlayer;

import au.com.zalvora.squeak.ui.splash.SuperpoweredSplashActivity;

public final class SplashCompletionListener implements MediaPlayer.OnCompletionListener {
   public final SuperpoweredSplashActivity activity;

   @Override
   public final void onCompletion(MediaPlayer it) {
      SuperpoweredSplashActivity.startRecordActivity(activity);
   }

   public SplashCompletionListener(SuperpoweredSplashActivity activity) {
      this.activity = activity;
   }
}
