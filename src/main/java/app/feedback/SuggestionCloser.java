/*
 * Finishes the suggestion activity when an EmptyEvent arrives, such as a toolbar navigation click;
 * the cast makes any other event type throw ClassCastException.
 */
package app.feedback;

import au.com.zalvora.squeak.ui.suggestion.SuggestionActivity;

import io.reactivex.functions.Consumer;

public final class SuggestionCloser<T> implements Consumer {
   public final SuggestionActivity activity;

   @Override
   public void accept(Object o) {
      SuggestionEvent.EmptyEvent it = (SuggestionEvent.EmptyEvent) o;
      activity.finish();
   }

   public SuggestionCloser(SuggestionActivity activity) {
      this.activity = activity;
   }
}
