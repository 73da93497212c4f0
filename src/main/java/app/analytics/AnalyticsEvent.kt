/*
 * Declares the closed set of analytics events as a sealed hierarchy. Events without data are
 * singleton objects, and events with data are data classes carrying durations in seconds, filter
 * ids, screens and dialog interactions. The two nested enums give each screen and each interaction
 * a lowercase label. Because the hierarchy is sealed, a `when` over AnalyticsEvent can cover every
 * subtype without an else branch, so adding a subtype forces each such `when` to be updated.
 */
package app.analytics

sealed class AnalyticsEvent {
    enum class Interaction {
        CANCEL, NOT_NOW, OK;

        /**
         * Derived from the constant name by the locale-independent lowercase, so NOT_NOW yields
         * "not_now"; renaming a constant changes its label.
         */
        val label = name.lowercase()
    }

    enum class Screen {
        RECORD, FILTER, AFTER_SHARE;

        val label = name.lowercase()
    }

     object StartRecording: AnalyticsEvent()
     object StopRecording: AnalyticsEvent()
     data class EndRecording(val lengthSeconds: Long): AnalyticsEvent()
     data class RemoveAdsClick(val screen: Screen) : AnalyticsEvent()
     data class ShareAppClick (val screen: Screen): AnalyticsEvent()
     object FilterOpened: AnalyticsEvent()
     object RecordPressed: AnalyticsEvent()
     object RateAppDialogOpened: AnalyticsEvent()
     object ShareButtonClick: AnalyticsEvent()
    object ShareSheetClosed: AnalyticsEvent()
    data class FilterPreviewPlayed(val filterId: String, val screen: Screen) : AnalyticsEvent()
    data class FilterShareLockClick(val filterId: String, val screen: Screen) : AnalyticsEvent()
    data class FilterRewardedAdLockClick(val filterId: String, val screen: Screen) : AnalyticsEvent()
    data class FilterInterstitialAdLockClick(val filterId: String, val screen: Screen) : AnalyticsEvent()
    data class FilterIAPLockClick(val filterId: String, val screen: Screen) : AnalyticsEvent()

    /**
     * Here and in the events below, filterId is nullable, while FilterApplied and FilterUnapplied
     * require one.
     */
    data class Played(val filterId: String?) : AnalyticsEvent()
    data class Paused(val filterId: String?) : AnalyticsEvent()
    data class FilterApplied(val filterId: String) : AnalyticsEvent()
    data class FilterUnapplied(val filterId: String) : AnalyticsEvent()
    data class AudioSaved(val lengthSeconds: Long, val filterId: String?) : AnalyticsEvent()
    data class AudioSent(
        val lengthSeconds: Long,
        val filterId: String?,
        val fromMenu: Boolean,
        val isWhatsApp: Boolean
    ) : AnalyticsEvent()
    data class ShareDialogShown(val screen: Screen, val filterId: String?) : AnalyticsEvent()
    data class ShareDialogInteraction(val screen: Screen, val filterId: String?, val interaction: Interaction): AnalyticsEvent()
    object RemoveAdsDialogShown: AnalyticsEvent()
    data class RemoveAdsDialogInteraction(val interaction: Interaction): AnalyticsEvent()

    data class RateAppDialogShown(val clipShareCount: Long) : AnalyticsEvent()
    data class RateAppDialogInteraction(val clipShareCount: Long, val interaction: Interaction): AnalyticsEvent()
}
