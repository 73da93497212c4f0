package app.feedback;

import android.util.Patterns;
import android.widget.Toast;

import au.com.zalvora.squeak.R;
import au.com.zalvora.squeak.ui.suggestion.SuggestionActivity;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsKt;

import com.google.firebase.FirebaseApp;

import e.e.e.d.d.c.t;
import e.e.e.d.d.n;
import e.e.e.d.h_2;

import io.reactivex.functions.Consumer;

import java.util.UUID;

public final class FeedbackSender<T> implements Consumer {
   public final SuggestionActivity activity;

   @Override
   public void accept(Object o) {
      SuggestionEvent.SendEvent it = (SuggestionEvent.SendEvent) o;
      // An invalid non-empty email shows InvalidEmailMessage and returns before anything is
      // written, logged or closed.
      int emailLength = it.email.length();
      // an empty email is allowed, a non-empty one must be valid
      if (emailLength != 0) {
         String email = it.email;
         if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            SuggestionActivity.viewOf(this.activity).applyState(SuggestionMessage.InvalidEmailMessage.instance);
            return;
         }
      }

      FirebaseApp app = FirebaseApp.getInstance();
      if (app == null) {
         throw new e.e.e.d.c_2("You must call FirebaseApp.initialize() first.");
      }
      h_2 database = h_2.a(app, app.d().c_4);
      // Each submission gets its own random UUID key under feedback/, so two sends never overwrite
      // each other.
      String path = "feedback/" + UUID.randomUUID();
      database.a();
      if (path == null) {
         throw new NullPointerException("Can't pass null for argument 'pathString' in FirebaseDatabase.getReference()");
      }
      t.b(path);
      n feedbackPath = new n(path);
      e.e.e.d.e_2 reference = new e.e.e.d.e_2(database.c_4, feedbackPath);
      // The creation time is stored in milliseconds since the epoch.
      reference.a("created").a(Long.valueOf(System.currentTimeMillis()));
      // The email child is written only when an email was entered.
      if (it.email.length() > 0) {
         reference.a("email").a((Object) it.email);
      }

      reference.a("text").a((Object) it.text);
      // logEvent reports this event under the name feedback_sent.
      AnalyticsKt.logEvent(AnalyticsEvent.RateAppDialogOpened.INSTANCE);
      // finish() only schedules closing, so the activity can still serve as the toast's context on
      // the next line.
      this.activity.finish();
      // A duration of 1 is Toast.LENGTH_LONG.
      Toast.makeText(this.activity, R.string.feedback_send, 1).show();
   }

   public FeedbackSender(SuggestionActivity activity) {
      this.activity = activity;
   }
}
