/*
 * Drives the filter screen under Robolectric to check that a clip is saved to public Downloads and
 * sent through a share chooser. setUp points external storage and its public directory at one temp
 * folder, empties Downloads and writes a small recording into the cache. Each test opens
 * FilterActivity on that recording, triggers actions through the toolbar menu or buttons, and
 * drains the main looper after each one so the result can be seen. Helpers read back the newest
 * snackbar, take and delete the single Downloads copy, and unwrap the chooser to check that the
 * SEND stream points at that copy. Permission answers are fed back as activity results.
 */
package au.com.zalvora.squeak;

import static au.com.zalvora.squeak.TestViews.find;
import static au.com.zalvora.squeak.TestViews.layOutTall;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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
import au.com.zalvora.squeak.data.SqueakFileProvider;
import au.com.zalvora.squeak.ui.aftershare.AfterShareActivity;
import au.com.zalvora.squeak.ui.filter.FilterActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/** The save and send job: the filter screen saves the clip to Downloads and sends it through the share chooser. */
@RunWith(RobolectricTestRunner.class)
public class SaveSendTest {

    /**
     * The two byte arrays differ in length and tail, so a saved or shared copy of the wrong source
     * fails assertArrayEquals.
     */
    private static final byte[] RECORDING = {'R', 'I', 'F', 'F', 1, 2, 3};
    private static final byte[] FILTERED = {'R', 'I', 'F', 'F', 9, 8, 7, 6};

    /** One storage root for the whole run: FileProvider keeps the first root it resolves. */
    private static Path storage;

    /**
     * These fields are set afresh by setUp before every test.
     */
    private Application application;
    private File recording;
    private File downloads;

    @Before
    public void setUp() throws Exception {
        RxSchedulers.mode = ProviderKind.Cancelled.INSTANCE;
        // On a device public Downloads lies under the external storage root (FileProvider's
        // external-path); the sandbox gives the two unrelated folders unless told one.
        if (storage == null) {
            storage = Files.createTempDirectory("squeak-storage");
        }
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        // Downloads resolves under the temp root set just above, so it is the folder the app
        // writes into and that the provider serves.
        downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Files from an earlier test are removed here, so takeDownloadsCopy's check for exactly
        // one file holds.
        for (File old : downloads.listFiles()) {
            old.delete();
        }
        application = RuntimeEnvironment.getApplication();
        // The recording is rewritten for each test, with fixed bytes in the application's cache
        // directory.
        recording = new File(application.getCacheDir(), "clip.wav");
        Files.write(recording.toPath(), RECORDING);
    }

    /**
     * Builds FilterActivity from the intent its companion makes for the recording and 3L, and
     * takes it through setup(). It then drains posted work so the list and menu are ready.
     */
    private ActivityController<FilterActivity> open() {
        ActivityController<FilterActivity> controller = Robolectric.buildActivity(FilterActivity.class,
                FilterActivity.Companion.createIntent(application, recording, 3L)).setup();
        idle();
        return controller;
    }

    /**
     * Runs every task due on the paused main looper. Actions that post work show their result only
     * after this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * performIdentifierAction returns false when no item handles the id, so the assert catches a
     * missing or disabled menu entry.
     */
    private static void menu(FilterActivity activity, int id) {
        Toolbar toolbar = find(activity.getWindow().getDecorView(), Toolbar.class).get(0);
        assertTrue(toolbar.getMenu().performIdentifierAction(id, 0));
        idle();
    }

    private static void click(FilterActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void selectFirstFilter(FilterActivity activity) {
        RecyclerView list = find(activity.getWindow().getDecorView(), RecyclerView.class).get(0);
        // Without a layout, findViewHolderForAdapterPosition returns null; the tall layout binds
        // row 0.
        layOutTall(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
    }

    /** The text of the newest snackbar on the screen. */
    private static String snackbar(FilterActivity activity) {
        // With no snackbar text in the tree, this returns null.
        String last = null;
        for (TextView text : find(activity.getWindow().getDecorView(), TextView.class)) {
            if (text.getId() == com.google.android.material.R.id.snackbar_text) {
                // Each match overwrites the last, so the snackbar latest in tree order wins.
                last = text.getText().toString();
            }
        }
        return last;
    }

    /** The one `<app_name>-<date>.wav` copy in Downloads, removed once read. */
    private byte[] takeDownloadsCopy() throws Exception {
        File[] copies = downloads.listFiles();
        // This expects exactly one file, which is why every read copy is deleted before the next
        // save.
        assertEquals(1, copies.length);
        String name = application.getString(R.string.app_name);
        // The name must be the app name followed by a four-digit group and five two-digit groups,
        // joined by dashes. The file name is the failure message, so a mismatch shows it.
        assertTrue(copies[0].getName(), copies[0].getName().matches(name + "-\\d{4}(-\\d\\d){5}\\.wav"));
        byte[] bytes = Files.readAllBytes(copies[0].toPath());
        assertTrue(copies[0].delete());
        return bytes;
    }

    /** The ACTION_SEND inside the chooser the activity started; its stream is the Downloads copy. */
    private Intent takeShare(FilterActivity activity, byte[] expected) throws Exception {
        // getNextStartedActivity removes the intent from the queue, so each share needs its own
        // call.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real ACTION_SEND in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("audio/wav", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals(SqueakFileProvider.class.getName(), stream.getAuthority());
        // The path is the provider's downloads segment plus the file name. It is read before
        // takeDownloadsCopy deletes the file.
        assertEquals("/downloads/" + downloads.listFiles()[0].getName(), stream.getPath());
        assertArrayEquals(expected, takeDownloadsCopy());
        return share;
    }

    /**
     * The permission request is recorded as an activity started for result. Replying with
     * RESULT_OK and the two extras that the AndroidX permission contract reads delivers one
     * WRITE_EXTERNAL_STORAGE result with the given grant code.
     */
    private static void answerPermission(FilterActivity activity, int result) {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
        idle();
    }

    /**
     * The counter persists across tests, so tests compare against the value read before the share.
     */
    private static long shareCount() {
        return AppPrefs.INSTANCE.getClipShareCount().get();
    }

    /** Menu Save copies the original clip, or the filtered one once a filter is selected; a failed copy, or a Downloads that cannot be written, says so. */
    @Test
    public void menuSaveCopiesOriginalOrFilteredClipToDownloads() throws Exception {
        // The permission is granted up front, so Save copies at once instead of asking first.
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FilterActivity activity = open().get();

        menu(activity, R.id.filter_menu_save);
        assertEquals(activity.getString(R.string.save_successful), snackbar(activity));
        assertArrayEquals(RECORDING, takeDownloadsCopy());

        // A Downloads that cannot be written shows the error too: here it leads to /proc, where
        // no file can be made, even by root.
        assertTrue(downloads.delete());
        // The symlink keeps the path the app resolves the same while making every write under it
        // fail.
        Files.createSymbolicLink(downloads.toPath(), Paths.get("/proc"));
        try {
            menu(activity, R.id.filter_menu_save);
            assertEquals(activity.getString(R.string.save_error), snackbar(activity));
        } finally {
            // File.delete on a symlink removes the link, not /proc. An empty real folder is then
            // made again for the later steps.
            assertTrue(downloads.delete() && downloads.mkdir());
        }

        selectFirstFilter(activity);
        File filtered = FilterActivity.getFilteredFile(activity);
        // The test writes known bytes to the file the activity saves once a filter is chosen, so
        // the copy can be checked.
        Files.write(filtered.toPath(), FILTERED);
        menu(activity, R.id.filter_menu_save);
        assertArrayEquals(FILTERED, takeDownloadsCopy());

        assertTrue(filtered.delete());
        // With the filtered source deleted, the copy fails and the error snackbar shows.
        menu(activity, R.id.filter_menu_save);
        assertEquals(activity.getString(R.string.save_error), snackbar(activity));
    }

    /** Send shows with a filter, shares the filtered copy, counts the share, and back on the screen opens the after-share screen. */
    @Test
    public void sendSharesFilteredClipThenAfterShareOpensWithCount() throws Exception {
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<FilterActivity> controller = open();
        FilterActivity activity = controller.get();
        // Send starts hidden and shows only after a filter is selected.
        assertEquals(View.GONE, activity.findViewById(R.id.filter_send).getVisibility());

        selectFirstFilter(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.filter_send).getVisibility());
        // The WhatsApp button stays hidden because no WhatsApp package is installed in this test.
        assertEquals(View.GONE, activity.findViewById(R.id.filter_send_whatsapp).getVisibility());
        Files.write(FilterActivity.getFilteredFile(activity).toPath(), FILTERED);
        long before = shareCount();
        click(activity, R.id.filter_send);

        // A null package leaves the chooser open to any app.
        assertNull(takeShare(activity, FILTERED).getPackage());
        // One send adds exactly one to the stored count.
        assertEquals(before + 1, shareCount());

        // The user comes back from the chooser.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        controller.pause().resume();
        idle();
        Intent afterShare = shadowOf(activity).getNextStartedActivity();
        assertEquals(AfterShareActivity.class.getName(), afterShare.getComponent().getClassName());
        // The extra carries the count after the share. The -1 default would show that the extra is
        // missing.
        assertEquals(before + 1, afterShare.getLongExtra("clipShareCount", -1));
    }

    /** With WhatsApp installed its button shows and targets WhatsApp; menu Send without a filter shares the original. */
    @Test
    public void whatsAppButtonAndMenuSendShareOriginalClip() throws Exception {
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Installing a bare PackageInfo makes the package manager report com.whatsapp, which is
        // enough to show the button.
        shadowOf(application.getPackageManager()).installPackage(whatsApp);
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FilterActivity activity = open().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.filter_send_whatsapp).getVisibility());
        long before = shareCount();

        click(activity, R.id.filter_send_whatsapp);
        // The WhatsApp button sets the package on the SEND intent, so the share goes straight to
        // that app.
        assertEquals("com.whatsapp", takeShare(activity, RECORDING).getPackage());

        menu(activity, R.id.filter_menu_send);
        // Menu Send with no filter selected shares the original recording to any app.
        assertNull(takeShare(activity, RECORDING).getPackage());
        // Two shares were made, so the count rose by two.
        assertEquals(before + 2, shareCount());
    }

    /** Save without storage permission asks for it and saves nothing; a refusal points to Settings, a grant saves. */
    @Test
    public void saveWithoutPermissionRequestsItAndSavesOnceGranted() throws Exception {
        // With the permission denied, Save must request it rather than copy.
        shadowOf(application).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FilterActivity activity = open().get();

        menu(activity, R.id.filter_menu_save);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // The refusal comes back as a denied result, which shows the Settings hint and writes
        // nothing.
        answerPermission(activity, PackageManager.PERMISSION_DENIED);
        assertEquals(activity.getString(R.string.storage_permission_disabled), snackbar(activity));
        assertEquals(0, downloads.listFiles().length);

        menu(activity, R.id.filter_menu_save);
        // The grant is set on the application before answering, so a permission check made when
        // the result arrives sees it granted.
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answerPermission(activity, PackageManager.PERMISSION_GRANTED);
        assertEquals(activity.getString(R.string.save_successful), snackbar(activity));
        assertArrayEquals(RECORDING, takeDownloadsCopy());
    }
}
