package app.analytics;

/**
 * Declares no members. AppPrefs implements it as a type marker.
 */
public interface PrefsSource {
}
