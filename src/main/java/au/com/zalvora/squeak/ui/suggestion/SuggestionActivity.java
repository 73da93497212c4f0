package au.com.zalvora.squeak.ui.suggestion;

import android.os.Bundle;

import app.feedback.FeedbackSender;
import app.feedback.SuggestionCloser;
import app.feedback.SuggestionEvent;
import app.feedback.SuggestionMessage;
import app.filter.adapter.BaseBillingActivity;

import au.com.zalvora.squeak.R;

import c.t.O;

import e.e.b.a.h.g.ld;

import h.d.n;

import j.c.b.j_2;
import j.c.b.l_2;
import j.e.f_2;

import k.e_2;

public final class SuggestionActivity extends BaseBillingActivity {

  /**
   * Property metadata that getView passes to the view delegate. The index used in getView must
   * match this array.
   */
  public static final f_2[] $$delegatedProperties;

  public final j.d.a_2 viewDelegate = ld.a(this, R.id.suggestion_view);

  /**
   * Holds the subscriptions made in onStart. onStop calls a() on it, and each start subscribes
   * again.
   */
  public h.d.b.a_2 disposables;

  static {
    f_2[] properties = new f_2[1];
    j_2 viewProperty = new j_2(l_2.a(SuggestionActivity.class), "view",
        "getView()Lau/com/zalvora/squeak/ui/suggestion/SuggestionView;");
    l_2.a.a(viewProperty);
    properties[0] = viewProperty;
    $$delegatedProperties = properties;
  }

  public SuggestionActivity() {
    this.disposables = new h.d.b.a_2();
  }

  public static final SuggestionView viewOf(SuggestionActivity activity) {
    return activity.getView();
  }

  public final SuggestionView getView() {
    j.d.a_2 viewDelegate = this.viewDelegate;
    f_2 property = $$delegatedProperties[0];
    return (SuggestionView) ((e_2) viewDelegate).a(this, property);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_suggestion);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Each start resets the form with NoEmailMessage. Per applyState, this clears any email error.
    getView().applyState(SuggestionMessage.NoEmailMessage.INSTANCE);
    n<SuggestionEvent> events = getView().getEvents();

    // Both subscriptions read the same events stream, split by type. Close goes to
    // SuggestionCloser and Send goes to FeedbackSender.
    n closeEvents = events.b(SuggestionEvent.Close.class);
    h.d.b.b_2 closeSubscription = closeEvents.a(new SuggestionCloser(this));
    O.a(disposables, closeSubscription);

    n sendEvents = events.b(SuggestionEvent.Send.class);
    h.d.b.b_2 sendSubscription = sendEvents.a(new FeedbackSender(this));
    O.a(disposables, sendSubscription);
  }

  @Override
  public void onStop() {
    super.onStop();
    disposables.a();
  }
}
