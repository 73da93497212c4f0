package app.filter.presenter;

import io.reactivex.functions.Function;

/**
 * Ignores the value. Any emission becomes Started, which makes the reducer refresh showAds.
 */
public final class ResultStartMapper implements Function<j.m_2, Event> {
  public static final ResultStartMapper INSTANCE = new ResultStartMapper();

  @Override
  public Event apply(j.m_2 it) {
    return Event.Started.INSTANCE;
  }
}
