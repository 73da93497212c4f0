/*
 * A ConstraintLayout for the suggestion form that exposes its toolbar, text, email field and send
 * button, and publishes user actions as a stream of SuggestionEvent. Child views are found by id
 * through kotterknife delegates on first access, and each is paired with a KProperty entry in
 * $$delegatedProperties. The events stream is built once by SuggestionEventSource, which receives
 * this view, and a lazy delegate caches it. applyState is the one way state comes back in: it sets
 * or clears the email field's error.
 */
package au.com.zalvora.squeak.ui.suggestion;

import static kotterknife.ButterKnifeKt.bindView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.feedback.SuggestionEvent;
import app.feedback.SuggestionEventSource;
import app.feedback.SuggestionMessage;

import au.com.zalvora.squeak.R;
import au.com.zalvora.squeak.ui.shared.ScreenHelpers;

import com.google.android.material.textfield.TextInputLayout;

import io.reactivex.Observable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class SuggestionView extends ConstraintLayout {

  /**
   * Six property references whose indices match the getters: 0 toolbar, 1 text, 2 email layout, 3
   * email, 4 send, 5 events. Reordering them would hand a delegate the wrong property.
   */
  public static final KProperty[] $$delegatedProperties;
  public final ReadOnlyProperty toolbarDelegate = bindView(this, R.id.suggestion_toolbar);
  public final ReadOnlyProperty textDelegate = bindView(this, R.id.suggestion_text);
  public final ReadOnlyProperty emailLayoutDelegate = bindView(this, R.id.suggestion_email_input_layout);
  public final ReadOnlyProperty emailDelegate = bindView(this, R.id.suggestion_email);
  public final ReadOnlyProperty sendDelegate = bindView(this, R.id.suggestion_send);
  /**
   * LazyThreadSafetyMode.NONE builds the stream on the first getEvents call without locking, so
   * that first read must come from a single thread. Later calls return the same Observable.
   */
  public final Lazy eventsDelegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new SuggestionEventSource(this));

  static {
    KProperty[] properties = new KProperty[6];
    PropertyReference1Impl toolbarProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SuggestionView.class), "toolbar", "getToolbar()Landroidx/appcompat/widget/Toolbar;");
    Reflection.property1(toolbarProperty);
    properties[0] = toolbarProperty;
    PropertyReference1Impl textProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SuggestionView.class), "text", "getText()Landroidx/appcompat/widget/AppCompatEditText;");
    Reflection.property1(textProperty);
    properties[1] = textProperty;
    PropertyReference1Impl emailLayoutProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SuggestionView.class), "emailInputLayout",
        "getEmailInputLayout()Lcom/google/android/material/textfield/TextInputLayout;");
    Reflection.property1(emailLayoutProperty);
    properties[2] = emailLayoutProperty;
    PropertyReference1Impl emailProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SuggestionView.class), "email",
        "getEmail()Landroidx/appcompat/widget/AppCompatEditText;");
    Reflection.property1(emailProperty);
    properties[3] = emailProperty;
    PropertyReference1Impl sendProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SuggestionView.class), "send", "getSend()Landroidx/appcompat/widget/AppCompatButton;");
    Reflection.property1(sendProperty);
    properties[4] = sendProperty;
    PropertyReference1Impl eventsProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SuggestionView.class), "events", "getEvents()Lio/reactivex/Observable;");
    Reflection.property1(eventsProperty);
    properties[5] = eventsProperty;
    $$delegatedProperties = properties;
  }

  /**
   * Only this two-argument constructor is declared, so the view can be created from a layout file
   * but not from a Context alone.
   */
  public SuggestionView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
  }

  /**
   * These static accessors give other classes access to the private getters. Each one resolves its
   * view lazily, like the getter it wraps.
   */
  public static final AppCompatEditText emailOf(SuggestionView view) {
    return view.getEmail();
  }

  public static final AppCompatButton sendOf(SuggestionView view) {
    return view.getSend();
  }

  public static final AppCompatEditText textOf(SuggestionView view) {
    return view.getText();
  }

  public static final Toolbar toolbarOf(SuggestionView view) {
    return view.getToolbar();
  }

  private final Toolbar getToolbar() {
    return (Toolbar) this.toolbarDelegate.getValue(this, $$delegatedProperties[0]);
  }

  private final AppCompatEditText getText() {
    return (AppCompatEditText) this.textDelegate.getValue(this, $$delegatedProperties[1]);
  }

  private final TextInputLayout getEmailInputLayout() {
    return (TextInputLayout) this.emailLayoutDelegate.getValue(this, $$delegatedProperties[2]);
  }

  private final AppCompatEditText getEmail() {
    return (AppCompatEditText) this.emailDelegate.getValue(this, $$delegatedProperties[3]);
  }

  private final AppCompatButton getSend() {
    return (AppCompatButton) this.sendDelegate.getValue(this, $$delegatedProperties[4]);
  }

  public final void applyState(SuggestionMessage state) {
    String emailMessage = null;
    String errorText;
    // Only InvalidEmailMessage shows text. Every other state passes null, which clears the error
    // on the TextInputLayout.
    if (state instanceof SuggestionMessage.InvalidEmailMessage) {
      errorText = ScreenHelpers.getString(this, R.string.invalid_email);
    } else {
      errorText = emailMessage;
    }

    getEmailInputLayout().setError(errorText);
  }

  public final Observable<SuggestionEvent> getEvents() {
    Lazy eventsDelegate = this.eventsDelegate;
    KProperty property = $$delegatedProperties[5];
    // Returns the cached stream, so a caller that subscribes more than once shares it, as
    // SuggestionActivity does.
    return (Observable) eventsDelegate.getValue();
  }
}
