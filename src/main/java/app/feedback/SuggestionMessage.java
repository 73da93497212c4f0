package app.feedback;

/**
 * Messages carry no data; each subclass has one shared instance that the view receives through
 * applyState.
 */
public abstract class SuggestionMessage {
   public SuggestionMessage(j.c.b.e_2 marker) {
   }

   public static final class NoEmailMessage extends SuggestionMessage {
      public static final SuggestionMessage.NoEmailMessage instance = new SuggestionMessage.NoEmailMessage();

      public NoEmailMessage() {
         super((j.c.b.e_2) null);
      }
   }

   public static final class InvalidEmailMessage extends SuggestionMessage {
      public static final SuggestionMessage.InvalidEmailMessage instance = new SuggestionMessage.InvalidEmailMessage();

      public InvalidEmailMessage() {
         super((j.c.b.e_2) null);
      }
   }
}
