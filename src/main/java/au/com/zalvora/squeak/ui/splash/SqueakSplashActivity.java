package au.com.zalvora.squeak.ui.splash;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.splash.SplashNavigator;

/**
 * The launcher. Hands over to SuperpoweredSplashActivity once the main thread is free.
 */
public final class SqueakSplashActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Handler(Looper.getMainLooper()).post(new SplashNavigator(this));
    }
}
