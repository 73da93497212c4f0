package app.feedback;

public final class EmptyEventMapper<T, R> implements h.d.e.f_2 {
   /**
    * Stateless, so a single instance is shared.
    */
   public static final EmptyEventMapper INSTANCE = new EmptyEventMapper();

   @Override
   public Object apply(Object it) {
      return SuggestionEvent.EmptyEvent.instance;
   }
}
