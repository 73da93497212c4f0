/*
 * Turns a send-button click into a SendEvent holding the text and email fields of the source's
 * view, read at click time; the arguments are passed text first, then email.
 */
package app.feedback;

import au.com.zalvora.squeak.ui.suggestion.SuggestionView;

import io.reactivex.functions.Function;

public final class SendEventMapper<T, R> implements Function {
   public final SuggestionEventSource source;

   @Override
   public Object apply(Object it) {
      return new SuggestionEvent.SendEvent(String.valueOf(SuggestionView.textOf(this.source.view).getText()), String.valueOf(SuggestionView.emailOf(this.source.view).getText()));
   }

   public SendEventMapper(SuggestionEventSource source) {
      this.source = source;
   }
}
