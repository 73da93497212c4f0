package au.com.zalvora.squeak;

import static au.com.zalvora.squeak.TestViews.find;
import static au.com.zalvora.squeak.TestViews.layOutTall;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AppPrefs;
import app.analytics.ProviderKind;
import app.analytics.RxSchedulers;
import app.filter.adapter.FilterAdapter;
import app.filter.model.FilterItem;
import app.filter.model.FilterRepository;
import au.com.zalvora.squeak.ui.filter.FilterActivity;
import au.com.zalvora.squeak.ui.record.RecordActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class FilterPickTest {

    private static final byte[] VOICE = {'R', 'I', 'F', 'F', 1, 2, 3, 4, 5, 6, 7, 8};

    private final List<Throwable> streamErrors = new ArrayList<>();
    private File recording;

    @Before
    public void setUp() throws Exception {
        RxSchedulers.mode = ProviderKind.Cancelled.INSTANCE;
        // A stream that dies (an event type a mapper or reducer cannot take) fails the test.
        RxJavaPlugins.setErrorHandler(streamErrors::add);
        AppPrefs.INSTANCE.getSharedApp().delete();
        AppPrefs.INSTANCE.getShowAds().delete();
        AppPrefs.INSTANCE.getOwnedFilters().delete();
        // MediaPlayer.create finds a sample only when its data source is known to the shadow. The
        // samples are long: the header animation's frames move the test clock along.
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        for (FilterItem item : new FilterRepository().filters) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + pkg + "/" + item.sampleRes),
                    new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        }
        recording = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice.wav");
        Files.write(recording.toPath(), VOICE);
    }

    @After
    public void noStreamDied() {
        RxJavaPlugins.setErrorHandler(null);
        assertEquals(new ArrayList<Throwable>(), streamErrors);
    }

    /** Tap a filter: it is played through the engine, marked current, the header and send buttons show; the FAB pauses and resumes; a second tap clears it. */
    @Test
    public void tappingFilterAppliesPlaysPausesAndClears() throws Exception {
        FilterActivity activity = startFilterScreen();
        File filtered = FilterActivity.getFilteredFile(activity);
        View root = activity.getWindow().getDecorView();
        View send = root.findViewById(R.id.filter_send);
        View header = root.findViewById(R.id.shared_animated_background);
        FloatingActionButton fab = root.findViewById(R.id.shared_fab);
        assertEquals(View.GONE, send.getVisibility());

        row(activity, "filter_julius").performClick();
        idle();
        assertArrayEquals(VOICE, Files.readAllBytes(filtered.toPath()));
        assertEquals("filter_julius", FilterActivity.getRecordingTitle(activity));
        assertEquals(activity.getString(R.string.current), callToAction(row(activity, "filter_julius")));
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals(View.VISIBLE, send.getVisibility());

        // The FAB pauses (nothing is played again) and resumes the same filter.
        Files.write(filtered.toPath(), new byte[0]);
        fab.performClick();
        idle();
        assertEquals(0, filtered.length());
        assertEquals(View.VISIBLE, send.getVisibility());
        fab.performClick();
        idle();
        assertArrayEquals(VOICE, Files.readAllBytes(filtered.toPath()));
        assertEquals("filter_julius", FilterActivity.getRecordingTitle(activity));

        row(activity, "filter_julius").performClick();
        idle();
        assertNull(FilterActivity.getRecordingTitle(activity));
        assertEquals(activity.getString(R.string.tap_to_apply), callToAction(row(activity, "filter_julius")));
        assertEquals(View.GONE, header.getVisibility());
        assertEquals(View.GONE, send.getVisibility());
    }

    /** A clip recorded and filtered within one second keeps its samples: the filtered file is another file. */
    @Test
    public void shortClipKeepsItsRecordingWhenFiltered() throws Exception {
        // Drives the 100 ms window of the record screen's throttleFirst on the taps.
        TestScheduler tapClock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> tapClock);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<RecordActivity> controller = Robolectric.buildActivity(RecordActivity.class).setup();
        View fab = controller.get().findViewById(R.id.shared_fab);
        fab.performClick();
        idle();
        tapClock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
        fab.performClick();
        idle();
        Intent filter = shadowOf(controller.get()).getNextStartedActivity();
        controller.pause().stop().destroy();
        RxJavaPlugins.setComputationSchedulerHandler(null);
        File recorded = (File) filter.getSerializableExtra("recordingFile");

        FilterActivity activity = Robolectric.buildActivity(FilterActivity.class, filter).setup().get();
        idle();
        row(activity, "filter_julius").performClick();
        idle();
        assertArrayEquals(RecordJobTest.samples(new File("src/test/resources/mic.wav")), RecordJobTest.samples(recorded));
        assertNotEquals(recorded, FilterActivity.getFilteredFile(activity));
    }

    /** A row's play button previews its sample on the filter screen and a second tap stops it; applying or clearing a filter ends a preview, which can then start again. */
    @Test
    public void filterScreenPreviewStartsStopsAndEndsOnApplyOrClear() throws Exception {
        FilterActivity activity = startFilterScreen();
        MediaPlayer first = preview(activity, "filter_sam");
        assertEquals(item("filter_sam").sampleRes, shadowOf(first).getSourceResId());
        assertTrue(first.isPlaying());

        preview(activity, "filter_sam");
        assertNull(FilterActivity.getMediaPlayer(activity));
        assertFalse(first.isPlaying());

        MediaPlayer second = preview(activity, "filter_sam");
        row(activity, "filter_julius").performClick();
        idle();
        assertFalse(second.isPlaying());
        // The row no longer counts as previewing: its play button previews again.
        MediaPlayer third = preview(activity, "filter_sam");
        assertTrue(third.isPlaying());
        // Clearing the filter ends the preview the same way.
        row(activity, "filter_julius").performClick();
        idle();
        assertFalse(third.isPlaying());
        assertTrue(preview(activity, "filter_sam").isPlaying());
    }

    /** On the record screen a row's play button previews its sample, labelled "Stop preview", and a second tap stops it; each row's item id is its filter's. */
    @Test
    public void recordScreenPreviewStartsAndStops() {
        RecordActivity activity = Robolectric.buildActivity(RecordActivity.class).setup().get();
        idle();

        MediaPlayer player = preview(activity, "filter_santa");
        assertEquals(item("filter_santa").sampleRes, shadowOf(player).getSourceResId());
        assertTrue(player.isPlaying());
        assertEquals(activity.getString(R.string.stop_preview), callToAction(row(activity, "filter_santa")));

        assertNull(preview(activity, "filter_santa"));
        assertFalse(player.isPlaying());
        assertEquals(activity.getString(R.string.preview), callToAction(row(activity, "filter_santa")));

        // With the ad and remove-ads rows in the list, each filter row's item id is its own filter's.
        RecyclerView list = find(activity.getWindow().getDecorView(), RecyclerView.class).get(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof FilterAdapter.FilterItemViewHolder) {
                assertEquals(((FilterAdapter.FilterItemViewHolder) holder).filterId.hashCode(),
                        list.getAdapter().getItemId(holder.getAdapterPosition()));
            }
        }
    }

    /** The toolbar's back arrow deletes the recording and the filtered file and closes the screen. */
    @Test
    public void backArrowDeletesBothFilesAndCloses() {
        FilterActivity activity = startFilterScreen();
        File filtered = FilterActivity.getFilteredFile(activity);
        assertTrue(filtered.exists());
        Toolbar toolbar = activity.findViewById(R.id.shared_toolbar);

        find(toolbar, ImageButton.class).get(0).performClick();
        idle();
        assertFalse(recording.exists());
        assertFalse(filtered.exists());
        assertTrue(activity.isFinishing());
    }

    /** On the filter screen each lock type's row shows its call to action and its unlock button; a free row neither. */
    @Test
    public void lockedRowsShowUnlockButtonAndTextPerLockType() {
        FilterActivity activity = startFilterScreen();

        String[][] expected = {
                {"filter_snail", activity.getString(R.string.ad_to_unlock), activity.getString(R.string.unlock_via_watching_an_ad)},
                {"filter_sam", activity.getString(R.string.tap_to_purchase), activity.getString(R.string.unlock_via_purchase)},
        };
        for (String[] row : expected) {
            View unlock = row(activity, row[0]).findViewById(R.id.filter_item_unlock);
            assertEquals(row[0], row[1], callToAction(row(activity, row[0])));
            assertEquals(row[0], View.VISIBLE, unlock.getVisibility());
            assertEquals(row[0], row[2], unlock.getContentDescription());
        }
        assertEquals(activity.getString(R.string.tap_to_apply), callToAction(row(activity, "filter_santa")));
        assertEquals(View.GONE, row(activity, "filter_santa").findViewById(R.id.filter_item_unlock).getVisibility());
    }

    private FilterActivity startFilterScreen() {
        FilterActivity activity = Robolectric.buildActivity(FilterActivity.class,
                FilterActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), recording, 3L)).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static FilterItem item(String id) {
        return new FilterRepository().findFilter(id);
    }

    /** The list row that shows the given filter, after laying the list out. */
    private static View row(Activity activity, String id) {
        RecyclerView list = find(activity.getWindow().getDecorView(), RecyclerView.class).get(0);
        layOutTall(list);
        String name = activity.getString(item(id).nameRes);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.filter_item_name);
            if (label != null && name.contentEquals(label.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row for " + id);
    }

    /** Taps the row's play button; returns the screen's preview player afterwards. */
    private static MediaPlayer preview(Activity activity, String id) {
        row(activity, id).findViewById(R.id.filter_item_preview).performClick();
        idle();
        return activity instanceof FilterActivity ? FilterActivity.getMediaPlayer((FilterActivity) activity)
                : RecordActivity.getMediaPlayer((RecordActivity) activity);
    }

    private static String callToAction(View row) {
        return ((TextView) row.findViewById(R.id.filter_item_call_to_action)).getText().toString();
    }
}
