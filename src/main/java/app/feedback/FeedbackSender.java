/*
 * Handles a send request from the suggestion screen. It validates the email, writes the feedback
 * to Firebase Realtime Database under a fresh random key, logs an analytics event, closes the
 * activity and shows a confirmation toast. An empty email skips validation. A non-empty email that
 * fails the platform email pattern shows InvalidEmailMessage and returns before anything is
 * written.
 */
package app.feedback;

import android.util.Patterns;
import android.widget.Toast;

import au.com.zalvora.squeak.R;
import au.com.zalvora.squeak.ui.suggestion.SuggestionActivity;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsKt;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.utilities.Validation;

import io.reactivex.functions.Consumer;

import java.util.UUID;

public final class FeedbackSender<T> implements Consumer {
   public final SuggestionActivity activity;

   @Override
   public void accept(Object o) {
      // The unchecked cast means the subscribed stream must deliver only SendEvent; any other type
      // throws ClassCastException.
      SuggestionEvent.SendEvent it = (SuggestionEvent.SendEvent) o;
      int emailLength = it.email.length();
      // an empty email is allowed, a non-empty one must be valid
      if (emailLength != 0) {
         String email = it.email;
         if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            SuggestionActivity.viewOf(this.activity).applyState(SuggestionMessage.InvalidEmailMessage.instance);
            return;
         }
      }

      // The reference is resolved step by step. A missing default app throws DatabaseException,
      // and the path is validated as a root path before a DatabaseReference is built over the
      // database's repo.
      FirebaseApp app = FirebaseApp.getInstance();
      if (app == null) {
         throw new DatabaseException("You must call FirebaseApp.initialize() first.");
      }
      FirebaseDatabase database = FirebaseDatabase.getInstance(app, app.getOptions().getDatabaseUrl());
      // A new random UUID on each send places separate submissions under separate nodes.
      String path = "feedback/" + UUID.randomUUID();
      database.ensureRepo();
      if (path == null) {
         throw new NullPointerException("Can't pass null for argument 'pathString' in FirebaseDatabase.getReference()");
      }
      Validation.validateRootPathString(path);
      Path feedbackPath = new Path(path);
      DatabaseReference reference = new DatabaseReference(database.repo, feedbackPath);
      // created holds the send time in epoch milliseconds. email is written only when it is
      // non-empty, so feedback with an empty email has no email child.
      reference.child("created").setValue(System.currentTimeMillis());
      if (it.email.length() > 0) {
         reference.child("email").setValue(it.email);
      }

      reference.child("text").setValue(it.text);
      // setValue is asynchronous, so the event is logged and the activity closes without waiting
      // for the writes to finish.
      AnalyticsKt.logEvent(AnalyticsEvent.RateAppDialogOpened.INSTANCE);
      this.activity.finish();
      Toast.makeText(this.activity, R.string.feedback_send, Toast.LENGTH_LONG).show();
   }

   public FeedbackSender(SuggestionActivity activity) {
      this.activity = activity;
   }
}
