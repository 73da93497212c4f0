package au.com.zalvora.squeak;

import static au.com.zalvora.squeak.TestViews.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.recyclerview.widget.RecyclerView;

import au.com.zalvora.squeak.ui.splash.SqueakSplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: does the host's part of starting the app under Robolectric. Not a
 * test (the test run leaves it out). It starts the launcher, lets the first splash hand over, ends
 * the video splash (Robolectric plays no video) and reaches the record screen, printing each screen.
 */
@RunWith(StartApp.Host.class)
public class StartApp {

    /** Robolectric's native graphics load on x86-64 only: there each screen is also drawn to a PNG. */
    public static class Host extends RobolectricTestRunner {
        static final boolean DRAW = "amd64".equals(System.getProperty("os.arch"))
                || "x86_64".equals(System.getProperty("os.arch"));

        static {
            if (DRAW) {
                System.setProperty("robolectric.graphicsMode", "NATIVE");
            }
        }

        public Host(Class<?> testClass) throws InitializationError {
            super(testClass);
        }
    }

    @Test
    public void start() throws IOException {
        Activity screen = Robolectric.buildActivity(SqueakSplashActivity.class).setup().get();
        show(screen);
        shadowOf(Looper.getMainLooper()).idle();
        screen = open(shadowOf(screen).getNextStartedActivity());
        show(screen);
        shadowOf(find(screen.getWindow().getDecorView(), VideoView.class).get(0))
                .getOnCompletionListener().onCompletion(null);
        screen = open(shadowOf(screen).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        show(screen);
    }

    private static Activity open(Intent intent) throws IOException {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        }
    }

    private static void show(Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        for (RecyclerView list : find(root, RecyclerView.class)) {
            TestViews.layOutTall(list);   // every row, not just the first screenful
        }
        System.out.println("== " + activity.getClass().getName());
        for (TextView text : find(root, TextView.class)) {
            if (text.isShown() && text.getText().length() > 0) {
                System.out.println("   " + text.getText());
            }
        }
        if (Host.DRAW && root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   (drawn to " + png.getPath() + ")");
        }
    }
}
