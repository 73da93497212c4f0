package au.com.zalvora.squeak.ui.suggestion;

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

import c.t.O;

import com.google.android.material.textfield.TextInputLayout;

import e.e.b.a.h.g.ld;

import h.d.n;

import j.c.b.j_2;
import j.c.b.l_2;
import j.c_2;
import j.e.f_2;
import j.e_2;

/**
 * Feedback form with a toolbar, text field, email field and send button. Each is looked up by view
 * id through a delegate.
 */
public final class SuggestionView extends ConstraintLayout {

  /**
   * Getters read this array by fixed index: 0 toolbar, 1 text, 2 emailInputLayout, 3 email, 4
   * send, 5 events. Reordering it breaks every lookup.
   */
  public static final f_2[] $$delegatedProperties;
  public final j.d.a_2 toolbarDelegate = ld.a(this, R.id.suggestion_toolbar);
  public final j.d.a_2 textDelegate = ld.a(this, R.id.suggestion_text);
  public final j.d.a_2 emailLayoutDelegate = ld.a(this, R.id.suggestion_email_input_layout);
  public final j.d.a_2 emailDelegate = ld.a(this, R.id.suggestion_email);
  public final j.d.a_2 sendDelegate = ld.a(this, R.id.suggestion_send);
  /**
   * The events stream is built from SuggestionEventSource, and getEvents reads it through
   * getValue().
   */
  public final c_2 eventsDelegate = c.r.a_2.b_2.a(e_2.NONE, new SuggestionEventSource(this));

  static {
    f_2[] properties = new f_2[6];
    j_2 toolbarProperty = new j_2(l_2.a(SuggestionView.class), "toolbar", "getToolbar()Landroidx/appcompat/widget/Toolbar;");
    l_2.a.a(toolbarProperty);
    properties[0] = toolbarProperty;
    j_2 textProperty = new j_2(l_2.a(SuggestionView.class), "text", "getText()Landroidx/appcompat/widget/AppCompatEditText;");
    l_2.a.a(textProperty);
    properties[1] = textProperty;
    j_2 emailLayoutProperty = new j_2(l_2.a(SuggestionView.class), "emailInputLayout",
        "getEmailInputLayout()Lcom/google/android/material/textfield/TextInputLayout;");
    l_2.a.a(emailLayoutProperty);
    properties[2] = emailLayoutProperty;
    j_2 emailProperty = new j_2(l_2.a(SuggestionView.class), "email",
        "getEmail()Landroidx/appcompat/widget/AppCompatEditText;");
    l_2.a.a(emailProperty);
    properties[3] = emailProperty;
    j_2 sendProperty = new j_2(l_2.a(SuggestionView.class), "send", "getSend()Landroidx/appcompat/widget/AppCompatButton;");
    l_2.a.a(sendProperty);
    properties[4] = sendProperty;
    j_2 eventsProperty = new j_2(l_2.a(SuggestionView.class), "events", "getEvents()Lio/reactivex/Observable;");
    l_2.a.a(eventsProperty);
    properties[5] = eventsProperty;
    $$delegatedProperties = properties;
  }

  public SuggestionView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
  }

  /**
   * These static accessors give other classes access to the private getters.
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
    j.d.a_2 toolbarDelegate = this.toolbarDelegate;
    f_2 property = $$delegatedProperties[0];
    return (Toolbar) ((k.e_2) toolbarDelegate).a(this, property);
  }

  private final AppCompatEditText getText() {
    j.d.a_2 textDelegate = this.textDelegate;
    f_2 property = $$delegatedProperties[1];
    return (AppCompatEditText) ((k.e_2) textDelegate).a(this, property);
  }

  private final TextInputLayout getEmailInputLayout() {
    j.d.a_2 emailLayoutDelegate = this.emailLayoutDelegate;
    f_2 property = $$delegatedProperties[2];
    return (TextInputLayout) ((k.e_2) emailLayoutDelegate).a(this, property);
  }

  private final AppCompatEditText getEmail() {
    j.d.a_2 emailDelegate = this.emailDelegate;
    f_2 property = $$delegatedProperties[3];
    return (AppCompatEditText) ((k.e_2) emailDelegate).a(this, property);
  }

  private final AppCompatButton getSend() {
    j.d.a_2 sendDelegate = this.sendDelegate;
    f_2 property = $$delegatedProperties[4];
    return (AppCompatButton) ((k.e_2) sendDelegate).a(this, property);
  }

  /**
   * Only InvalidEmailMessage shows an error. Every other state passes null, which clears the error
   * on the email field.
   */
  public final void applyState(SuggestionMessage state) {
    String emailMessage = null;
    String errorText;
    if (state instanceof SuggestionMessage.InvalidEmailMessage) {
      errorText = O.c(this, R.string.invalid_email);
    } else {
      errorText = emailMessage;
    }

    getEmailInputLayout().setError(errorText);
  }

  public final n<SuggestionEvent> getEvents() {
    c_2 eventsDelegate = this.eventsDelegate;
    f_2 property = $$delegatedProperties[5];
    return (n) eventsDelegate.getValue();
  }
}
