/*
 * A Runnable that starts SuperpoweredSplashActivity from the held SqueakSplashActivity and then
 * finishes that activity, so the first splash does not stay behind the new screen.
 */
package app.splash;

import android.app.Activity;
import android.content.Intent;

import au.com.zalvora.squeak.ui.splash.SqueakSplashActivity;
import au.com.zalvora.squeak.ui.splash.SuperpoweredSplashActivity;

public final class SplashNavigator implements Runnable {
   public final SqueakSplashActivity activity;

   @Override
   public final void run() {
      Activity current = activity;
      Intent intent = new Intent(current, SuperpoweredSplashActivity.class);
      current.startActivity(intent);
      activity.finish();
   }

   public SplashNavigator(SqueakSplashActivity activity) {
      this.activity = activity;
   }
}
