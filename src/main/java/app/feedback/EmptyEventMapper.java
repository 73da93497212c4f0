/*
 * An RxJava mapper that ignores its input and always returns the shared EmptyEvent instance.
 */
package app.feedback;

import io.reactivex.functions.Function;

public final class EmptyEventMapper<T, R> implements Function {
   public static final EmptyEventMapper INSTANCE = new EmptyEventMapper();

   @Override
   public Object apply(Object it) {
      return SuggestionEvent.EmptyEvent.instance;
   }
}
