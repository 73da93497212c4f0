/*
 * Drives the feedback screen: it fills the text and email fields, taps send, then checks the entry
 * written under files/database/feedback, the toast and whether the screen finishes. Each entry is
 * a directory holding one JSON file per field; read fetches a field and onlyEntry asserts exactly
 * one entry exists. open and send idle the main looper, so a click's posted work has finished
 * before anything is checked. The second test shows the email is optional but, when given, must
 * pass validation before anything is written.
 */
package au.com.zalvora.squeak;

import static au.com.zalvora.squeak.TestViews.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageButton;
import androidx.appcompat.widget.Toolbar;

import app.analytics.ProviderKind;
import app.analytics.RxSchedulers;
import au.com.zalvora.squeak.ui.suggestion.SuggestionActivity;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /**
     * Root directory where entries are expected; it may not exist before the first send.
     */
    private File feedback;

    @Before
    public void setUp() {
        RxSchedulers.mode = ProviderKind.Cancelled.INSTANCE;
        // Each Robolectric test gets a fresh application and files dir, so no entries carry over
        // between tests.
        feedback = new File(RuntimeEnvironment.getApplication().getFilesDir(), "database/feedback");
    }

    private static ActivityController<SuggestionActivity> open() {
        ActivityController<SuggestionActivity> controller = Robolectric.buildActivity(SuggestionActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static void send(SuggestionActivity activity, String text, String email) {
        ((EditText) activity.findViewById(R.id.suggestion_text)).setText(text);
        ((EditText) activity.findViewById(R.id.suggestion_email)).setText(email);
        // The send button reads both fields at click time, so they are filled first.
        activity.findViewById(R.id.suggestion_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static CharSequence emailError(SuggestionActivity activity) {
        // Null while the layout shows no error.
        return ((TextInputLayout) activity.findViewById(R.id.suggestion_email_input_layout)).getError();
    }

    /** The one entry written so far, as the database stand-in stores it. */
    private File onlyEntry() {
        // The single-entry check means a send must write exactly one directory, whatever its
        // generated name.
        File[] entries = feedback.listFiles();
        assertEquals(1, entries.length);
        return entries[0];
    }

    private static String read(File entry, String child) throws Exception {
        // Fields are stored as JSON values: strings keep their quotes and the timestamp is a bare
        // number, as the assertions below show.
        return new String(Files.readAllBytes(new File(entry, child + ".json").toPath()), StandardCharsets.UTF_8);
    }

    /** Text and email are written under feedback/<uuid>, the toast shows, the screen closes; back closes it too. */
    @Test
    public void feedbackIsSentAndScreenCloses() throws Exception {
        // Taken before the screen opens, so the stored created time can be bounded on both sides.
        long before = System.currentTimeMillis();
        SuggestionActivity activity = open().get();
        send(activity, "More robot voices please", "fan@example.com");

        File entry = onlyEntry();
        assertEquals("\"More robot voices please\"", read(entry, "text"));
        assertEquals("\"fan@example.com\"", read(entry, "email"));
        // created has no quotes, so it parses as a long and must lie between before and now.
        long created = Long.parseLong(read(entry, "created"));
        assertTrue(created >= before && created <= System.currentTimeMillis());
        assertEquals(activity.getString(R.string.feedback_send), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        SuggestionActivity other = open().get();
        Toolbar toolbar = find(other.getWindow().getDecorView(), Toolbar.class).get(0);
        // The first ImageButton inside the toolbar is its navigation button.
        find(toolbar, ImageButton.class).get(0).performClick();
        assertTrue(other.isFinishing());
        // Leaving through the toolbar writes nothing, so the count stays at the one entry from the
        // first send.
        assertEquals(1, feedback.listFiles().length);
    }

    /** A non-empty invalid email shows the error and sends nothing; an empty one is sent without email. */
    @Test
    public void emailIsOptionalButMustBeValid() throws Exception {
        ActivityController<SuggestionActivity> controller = open();
        SuggestionActivity activity = controller.get();
        // Three failing shapes: no at-sign, no dot after it, and a space in place of it.
        for (String invalid : new String[]{"fan", "fan@example", "fan example.com"}) {
            send(activity, "Hello", invalid);
            // The input doubles as the assertion message, and String.valueOf turns a missing error
            // into "null" so that case fails as a mismatch.
            assertEquals(invalid, activity.getString(R.string.invalid_email), String.valueOf(emailError(activity)));
        }
        // When nothing was sent the directory may not exist at all, hence the exists check before
        // listing it.
        assertFalse(feedback.exists() && feedback.listFiles().length > 0);
        assertNull(ShadowToast.getLatestToast());
        assertFalse(activity.isFinishing());

        // Coming back to the form clears the error.
        controller.stop().start();
        assertNull(emailError(activity));

        // An empty email passes validation and is left out of the entry.
        send(activity, "Hello", "");
        File entry = onlyEntry();
        assertEquals("\"Hello\"", read(entry, "text"));
        // The email field gets no file at all, not an empty string.
        assertFalse(new File(entry, "email.json").exists());
        assertTrue(activity.isFinishing());
    }
}
