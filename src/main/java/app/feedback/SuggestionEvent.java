/*
 * Defines the two events the suggestion screen's stream carries. EmptyEvent is stateless and
 * shared through one static instance. SendEvent holds text and email and is compared by value.
 */
package app.feedback;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class SuggestionEvent {
   /**
    * The marker argument is ignored, and each subclass passes null.
    */
   public SuggestionEvent(DefaultConstructorMarker marker) {
   }

   public static final class EmptyEvent extends SuggestionEvent {
      public static final SuggestionEvent.EmptyEvent instance = new SuggestionEvent.EmptyEvent();

      public EmptyEvent() {
         super((DefaultConstructorMarker) null);
      }
   }

   public static final class SendEvent extends SuggestionEvent {
      public final String email;
      public final String text;

      /**
       * Text comes first and email second, the order SendEventMapper uses.
       */
      public SendEvent(String text, String email) {
         super((DefaultConstructorMarker) null);
         this.text = text;
         this.email = email;
      }

      @Override
      public String toString() {
         StringBuilder builder = (new StringBuilder()).append("Send(text=");
         String value = this.text;
         builder = builder.append(value).append(", email=");
         value = this.email;
         return builder.append(value).append(")").toString();
      }

      @Override
      public int hashCode() {
         String value = this.text;
         int emailHash = 0;
         int textHash;
         if(value != null) {
            textHash = value.hashCode();
         } else {
            textHash = 0;
         }

         value = this.email;
         if(value != null) {
            emailHash = value.hashCode();
         }

         // A null field hashes as 0, and text is weighted by 31. For example, text null and email
         // "a" gives 0 * 31 + 97 = 97.
         return textHash * 31 + emailHash;
      }

      @Override
      public boolean equals(Object other) {
         boolean result;
         // The same reference is equal at once. Otherwise the other object must be a SendEvent
         // whose text and email both match, with null matching null.
         if(this != other) {
            if(other instanceof SuggestionEvent.SendEvent) {
               SuggestionEvent.SendEvent send = (SuggestionEvent.SendEvent)other;
               if(Intrinsics.areEqual((Object) this.text, (Object) send.text) && Intrinsics.areEqual((Object) this.email, (Object) send.email)) {
                  result = true;
                  return result;
               }
            }

            result = false;
         } else {
            result = true;
         }

         return result;
      }
   }
}
