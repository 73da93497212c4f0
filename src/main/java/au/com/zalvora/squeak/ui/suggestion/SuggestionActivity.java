/*
 * Runs the suggestion screen. It inflates activity_suggestion and binds the SuggestionView by id.
 * On each start it resets the email error and sends the view's events to a closer and a feedback
 * sender. Subscriptions last from onStart to onStop, so they are made again each time the screen
 * becomes visible.
 */
package au.com.zalvora.squeak.ui.suggestion;

import static kotterknife.ButterKnifeKt.bindView;

import android.os.Bundle;

import app.feedback.FeedbackSender;
import app.feedback.SuggestionCloser;
import app.feedback.SuggestionEvent;
import app.feedback.SuggestionMessage;
import app.filter.adapter.BaseBillingActivity;

import au.com.zalvora.squeak.R;
import au.com.zalvora.squeak.ui.shared.ScreenHelpers;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class SuggestionActivity extends BaseBillingActivity {

  /**
   * Kotlin property metadata for the delegated view property. Index 0 is the key passed to
   * viewDelegate when getView reads it.
   */
  public static final KProperty[] $$delegatedProperties;

  /**
   * Looks up R.id.suggestion_view on first access, so getView only works after setContentView in
   * onCreate.
   */
  public final ReadOnlyProperty viewDelegate = bindView(this, R.id.suggestion_view);

  /**
   * Holds the subscriptions made in onStart. onStop calls clear() on it, and each start subscribes
   * again.
   */
  public CompositeDisposable disposables;

  static {
    KProperty[] properties = new KProperty[1];
    PropertyReference1Impl viewProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SuggestionActivity.class), "view",
        "getView()Lau/com/zalvora/squeak/ui/suggestion/SuggestionView;");
    Reflection.property1(viewProperty);
    properties[0] = viewProperty;
    $$delegatedProperties = properties;
  }

  public SuggestionActivity() {
    this.disposables = new CompositeDisposable();
  }

  public static final SuggestionView viewOf(SuggestionActivity activity) {
    return activity.getView();
  }

  public final SuggestionView getView() {
    return (SuggestionView) this.viewDelegate.getValue(this, $$delegatedProperties[0]);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_suggestion);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Starts from the state with no email error, which clears any error left from an earlier
    // visit.
    getView().applyState(SuggestionMessage.NoEmailMessage.instance);
    Observable<SuggestionEvent> events = getView().getEvents().share();

    // Both subscriptions read the same shared events stream, split by type (a second
    // subscription to the view's clicks would take over its listeners). EmptyEvent goes to
    // SuggestionCloser and SendEvent goes to FeedbackSender.
    Observable closeEvents = events.ofType(SuggestionEvent.EmptyEvent.class);
    Disposable closeSubscription = closeEvents.subscribe(new SuggestionCloser(this));
    ScreenHelpers.add(disposables, closeSubscription);

    Observable sendEvents = events.ofType(SuggestionEvent.SendEvent.class);
    Disposable sendSubscription = sendEvents.subscribe(new FeedbackSender(this));
    ScreenHelpers.add(disposables, sendSubscription);
  }

  @Override
  public void onStop() {
    super.onStop();
    // clear() disposes the subscriptions but keeps the container usable, which the next onStart
    // relies on.
    disposables.clear();
  }
}
