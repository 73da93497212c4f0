/*
 * Defines messages the suggestion view can show, each a stateless subclass shared through one
 * static instance; FeedbackSender applies InvalidEmailMessage when a non-empty email fails
 * validation.
 */
package app.feedback;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class SuggestionMessage {
   public SuggestionMessage(DefaultConstructorMarker marker) {
   }

   public static final class NoEmailMessage extends SuggestionMessage {
      public static final SuggestionMessage.NoEmailMessage instance = new SuggestionMessage.NoEmailMessage();

      public NoEmailMessage() {
         super((DefaultConstructorMarker) null);
      }
   }

   public static final class InvalidEmailMessage extends SuggestionMessage {
      public static final SuggestionMessage.InvalidEmailMessage instance = new SuggestionMessage.InvalidEmailMessage();

      public InvalidEmailMessage() {
         super((DefaultConstructorMarker) null);
      }
   }
}
