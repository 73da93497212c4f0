/*
 * Starts the VideoView once its media is prepared and sets its alpha to 1, so it is fully opaque
 * as playback begins.
 */
package app.splash;

import android.media.MediaPlayer;
import android.widget.VideoView;

public final class VideoStartListener implements MediaPlayer.OnPreparedListener {
   public final VideoView videoView;

   @Override
   public final void onPrepared(MediaPlayer mp) {
      videoView.start();
      videoView.setAlpha(1.0F);
   }

   public VideoStartListener(VideoView videoView) {
      this.videoView = videoView;
   }
}
