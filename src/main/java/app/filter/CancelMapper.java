/*
 * Turns every toolbar navigation click into the shared ClearEvent and ignores the click value.
 */
package app.filter;

import io.reactivex.functions.Function;

public final class CancelMapper<T, R> implements Function<T, R> {

  public static final CancelMapper INSTANCE = new CancelMapper();

  @Override
  public final Object apply(Object t) {
    return FilterEvent.ClearEvent.INSTANCE;
  }
}
