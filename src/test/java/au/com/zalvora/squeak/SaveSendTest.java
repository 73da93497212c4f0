package au.com.zalvora.squeak;

import static au.com.zalvora.squeak.TestViews.find;
import static au.com.zalvora.squeak.TestViews.layOutTall;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AppPrefs;
import app.analytics.ProviderKind;
import app.analytics.RxSchedulers;
import au.com.zalvora.squeak.ui.aftershare.AfterShareActivity;
import au.com.zalvora.squeak.ui.filter.FilterActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SaveSendTest {

    private static final byte[] RECORDING = {'R', 'I', 'F', 'F', 1, 2, 3};
    private static final byte[] FILTERED = {'R', 'I', 'F', 'F', 9, 8, 7, 6};

    private Application app;
    private File recording;

    @Before
    public void setUp() throws Exception {
        RxSchedulers.mode = ProviderKind.Cancelled.INSTANCE;
        app = RuntimeEnvironment.getApplication();
        recording = new File(app.getCacheDir(), "clip.wav");
        Files.write(recording.toPath(), RECORDING);
    }

    private ActivityController<FilterActivity> open() {
        ActivityController<FilterActivity> controller = Robolectric.buildActivity(FilterActivity.class,
                FilterActivity.Companion.createIntent(app, recording, 3L)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static Toolbar toolbar(FilterActivity activity) {
        return find(activity.getWindow().getDecorView(), Toolbar.class).get(0);
    }

    private static void menu(FilterActivity activity, int id) {
        assertTrue(toolbar(activity).getMenu().performIdentifierAction(id, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void selectFirstFilter(FilterActivity activity) {
        RecyclerView list = find(activity.getWindow().getDecorView(), RecyclerView.class).get(0);
        layOutTall(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String snackbar(FilterActivity activity) {
        for (TextView text : find(activity.getWindow().getDecorView(), TextView.class)) {
            if (text.getId() == com.google.android.material.R.id.snackbar_text) {
                return text.getText().toString();
            }
        }
        return null;
    }

    /** The one copy in Downloads, removed after reading so the next save starts clean. */
    private static byte[] takeDownloadsCopy(String appName) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File[] copies = dir.listFiles();
        assertEquals(1, copies.length);
        assertTrue(copies[0].getName(), copies[0].getName().matches(appName + "-\\d{4}(-\\d\\d){5}\\.wav"));
        byte[] bytes = Files.readAllBytes(copies[0].toPath());
        assertTrue(copies[0].delete());
        return bytes;
    }

    @Test
    public void explore() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<FilterActivity> controller = open();
        FilterActivity activity = controller.get();
        System.out.println("menu size " + toolbar(activity).getMenu().size());
        menu(activity, R.id.filter_menu_save);
        System.out.println("snack " + snackbar(activity));
        assertArrayEquals(RECORDING, takeDownloadsCopy(activity.getString(R.string.app_name)));

        selectFirstFilter(activity);
        View send = activity.findViewById(R.id.filter_send);
        System.out.println("send vis " + send.getVisibility() + " wa " + activity.findViewById(R.id.filter_send_whatsapp).getVisibility());
        Files.write(FilterActivity.getFilteredFile(activity).toPath(), FILTERED);
        menu(activity, R.id.filter_menu_save);
        assertArrayEquals(FILTERED, takeDownloadsCopy(activity.getString(R.string.app_name)));

        long before = AppPrefs.INSTANCE.getClipShareCount().get();
        send.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        System.out.println("chooser " + chooser);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        System.out.println("share " + share + " " + share.getParcelableExtra(Intent.EXTRA_STREAM));
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        System.out.println("bytes " + app.getContentResolver().openInputStream(uri).available());
        assertEquals(before + 1, (long) AppPrefs.INSTANCE.getClipShareCount().get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        System.out.println("next " + shadowOf(activity).getNextStartedActivity());
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        Intent after = shadowOf(activity).getNextStartedActivity();
        System.out.println("after " + after + " " + (after == null ? null : after.getExtras()));
    }
}
