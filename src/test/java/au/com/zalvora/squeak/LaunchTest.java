/*
 * Follows the app's launch path across three activities, each built from the intent the one before
 * it started. The first splash starts the video splash; the test fires the VideoView's completion
 * listener by hand, and that starts the record screen. The record screen's filter list is then
 * laid out tall, and the name labels it shows are compared, in order, with FilterRepository's
 * filters resolved to strings.
 */
package au.com.zalvora.squeak;

import static org.junit.Assert.assertEquals;
import static au.com.zalvora.squeak.TestViews.find;
import static au.com.zalvora.squeak.TestViews.layOutTall;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.ProviderKind;
import app.analytics.RxSchedulers;
import au.com.zalvora.squeak.ui.record.RecordActivity;
import au.com.zalvora.squeak.ui.splash.SqueakSplashActivity;
import au.com.zalvora.squeak.ui.splash.SuperpoweredSplashActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void synchronousSchedulers() {
        // Set before any activity is built, so each screen subscribes under this scheduler mode.
        RxSchedulers.mode = ProviderKind.Cancelled.INSTANCE;
    }

    /** The launcher hands over to the video splash, whose end opens the record screen and its 14 filters. */
    @Test
    public void launcherReachesRecordScreenWithAllFilters() {
        SqueakSplashActivity splash = Robolectric.buildActivity(SqueakSplashActivity.class).setup().get();
        // Lets the splash's posted work run so its next activity is queued.
        shadowOf(Looper.getMainLooper()).idle();
        Intent video = shadowOf(splash).getNextStartedActivity();
        assertEquals(SuperpoweredSplashActivity.class.getName(), video.getComponent().getClassName());

        SuperpoweredSplashActivity videoSplash = Robolectric.buildActivity(SuperpoweredSplashActivity.class, video).setup().get();
        VideoView videoView = find(videoSplash.getWindow().getDecorView(), VideoView.class).get(0);
        // The video is never played here; the listener is called directly, with null as the
        // player.
        shadowOf(videoView).getOnCompletionListener().onCompletion(null);
        Intent record = shadowOf(videoSplash).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), record.getComponent().getClassName());

        RecordActivity activity = Robolectric.buildActivity(RecordActivity.class, record).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = find(activity.getWindow().getDecorView(), RecyclerView.class).get(0);
        // Without a layout the list binds no rows, so no labels would be found.
        layOutTall(list);
        List<String> names = new ArrayList<>();
        // find walks every descendant view; only views with the filter_item_name id count, so rows
        // without a name label add nothing.
        for (View row : find(list, View.class)) {
            if (row.getId() == R.id.filter_item_name) {
                names.add(((TextView) row).getText().toString());
            }
        }
        List<String> expected = new ArrayList<>();
        for (app.filter.model.FilterItem item : new app.filter.model.FilterRepository().filters) {
            expected.add(activity.getString(item.nameRes));
        }
        // List equality checks both count and order, so every filter must appear once, in
        // repository order.
        assertEquals(expected, names);
    }
}
