package au.com.zalvora.squeak;

import android.app.Application;

import app.analytics.TempFilesKt;
import app.filter.presenter.FilterComponent;
import app.lifecycle.ResumeTracker;

import com.google.firebase.FirebaseApp;

/**
 * The application. Holds the one instance and the one FilterComponent for the whole app.
 */
public final class SqueakApp extends Application {
    private static SqueakApp instance;

    private final FilterComponent component = new FilterComponent();

    public static SqueakApp getInstance() {
        return instance;
    }

    public FilterComponent getComponent() {
        return component;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FirebaseApp.initializeApp(this);
        registerActivityLifecycleCallbacks(new ResumeTracker());
        // Recordings left in temp/ by an earlier run are dropped on every start.
        TempFilesKt.clearTempFiles();
    }
}
