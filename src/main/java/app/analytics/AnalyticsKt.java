/*
 * Turns each AnalyticsEvent into a Firebase Analytics event name and an optional parameter Bundle,
 * then logs it. Two separate if/else chains run in order: the first picks the name, and the second
 * copies the event's fields into parameters. Singleton events are matched by equality with their
 * INSTANCE, while events that carry data are matched with instanceof. An event type the name chain
 * does not cover throws NoWhenBranchMatchedException before anything is logged. Types with no
 * parameter branch are logged with a null Bundle.
 */
package app.analytics;

import android.os.Bundle;

import au.com.zalvora.squeak.SqueakApp;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsKt {
   public static final void logEvent(AnalyticsEvent event) {
      // The FirebaseAnalytics singleton is looked up on every call through the application object,
      // so logEvent keeps no state of its own but needs SqueakApp to exist already.
      FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(SqueakApp.getInstance());
      String eventName;
      // Intrinsics.areEqual is a null-safe equals. A null event therefore matches no branch, since
      // instanceof is also false for null, and it ends in the exception at the bottom of the
      // chain.
      if(Intrinsics.areEqual(event, AnalyticsEvent.StartRecording.INSTANCE)) {
         eventName = "app_open";
      } else if(Intrinsics.areEqual(event, AnalyticsEvent.StopRecording.INSTANCE)) {
         eventName = "start_recording";
      } else if(event instanceof AnalyticsEvent.EndRecording) {
         eventName = "end_recording";
      } else if(event instanceof AnalyticsEvent.RemoveAdsClick) {
         eventName = "remove_ads_click";
      } else if(event instanceof AnalyticsEvent.ShareAppClick) {
         eventName = "share_app_click";
      } else if(Intrinsics.areEqual(event, AnalyticsEvent.FilterOpened.INSTANCE)) {
         eventName = "send_feedback_click";
      } else if(Intrinsics.areEqual(event, AnalyticsEvent.RecordPressed.INSTANCE)) {
         eventName = "privacy_policy_click";
      } else if(Intrinsics.areEqual(event, AnalyticsEvent.ShareButtonClick.INSTANCE)) {
         eventName = "illustrations_click";
      } else if(event instanceof AnalyticsEvent.FilterPreviewPlayed) {
         eventName = "filter_preview_played";
      } else if(event instanceof AnalyticsEvent.FilterShareLockClick) {
         eventName = "filter_share_lock_click";
      } else if(event instanceof AnalyticsEvent.FilterRewardedAdLockClick) {
         eventName = "filter_rewarded_ad_lock_click";
      } else if(event instanceof AnalyticsEvent.FilterInterstitialAdLockClick) {
         eventName = "filter_interstitial_ad_lock_click";
      } else if(event instanceof AnalyticsEvent.FilterIAPLockClick) {
         eventName = "filter_iap_lock_click";
      } else if(event instanceof AnalyticsEvent.Played) {
         eventName = "played";
      } else if(event instanceof AnalyticsEvent.Paused) {
         eventName = "paused";
      } else if(event instanceof AnalyticsEvent.FilterApplied) {
         eventName = "filter_applied";
      } else if(event instanceof AnalyticsEvent.FilterUnapplied) {
         eventName = "filter_unapplied";
      } else if(event instanceof AnalyticsEvent.AudioSaved) {
         eventName = "audio_saved";
      } else if(event instanceof AnalyticsEvent.AudioSent) {
         eventName = "audio_sent";
      } else if(event instanceof AnalyticsEvent.ShareSheetClosed) {
         eventName = "new_squeak_click";
      } else if(Intrinsics.areEqual(event, AnalyticsEvent.RateAppDialogOpened.INSTANCE)) {
         eventName = "feedback_sent";
      } else if(event instanceof AnalyticsEvent.ShareDialogShown) {
         eventName = "share_dialog_shown";
      } else if(event instanceof AnalyticsEvent.ShareDialogInteraction) {
         eventName = "share_dialog_interaction";
      } else if(Intrinsics.areEqual(event, AnalyticsEvent.RemoveAdsDialogShown.INSTANCE)) {
         eventName = "remove_ads_dialog_shown";
      } else if(event instanceof AnalyticsEvent.RemoveAdsDialogInteraction) {
         eventName = "remove_ads_dialog_interaction";
      } else if(event instanceof AnalyticsEvent.RateAppDialogShown) {
         eventName = "rate_app_dialog_shown";
      } else {
         // This is reached only when no earlier branch matched. Any AnalyticsEvent subtype added
         // without a name here makes logEvent throw instead of logging.
         if(!(event instanceof AnalyticsEvent.RateAppDialogInteraction)) {
            throw new NoWhenBranchMatchedException();
         }

         eventName = "rate_app_dialog_interaction";
      }

      // A Bundle is created only for events that carry data; each branch copies the event's fields
      // under fixed keys.
      Bundle params;
      if(event instanceof AnalyticsEvent.EndRecording) {
         params = new Bundle();
         // The length is stored as a long under length_seconds, the same key that AudioSaved and
         // AudioSent use below.
         params.putLong("length_seconds", ((AnalyticsEvent.EndRecording)event).getLengthSeconds());
      } else if(event instanceof AnalyticsEvent.RemoveAdsClick) {
         params = new Bundle();
         // Screens and interactions are reported through their label strings, not the enum or
         // object itself.
         params.putString("screen", ((AnalyticsEvent.RemoveAdsClick)event).getScreen().getLabel());
      } else if(event instanceof AnalyticsEvent.ShareAppClick) {
         params = new Bundle();
         params.putString("screen", ((AnalyticsEvent.ShareAppClick)event).getScreen().getLabel());
      } else if(event instanceof AnalyticsEvent.FilterPreviewPlayed) {
         params = new Bundle();
         // The preview and all four lock-click events send the same two keys: the raw filter id
         // and the screen's label.
         params.putString("filter_id", ((AnalyticsEvent.FilterPreviewPlayed)event).getFilterId());
         params.putString("screen", ((AnalyticsEvent.FilterPreviewPlayed)event).getScreen().getLabel());
      } else if(event instanceof AnalyticsEvent.FilterShareLockClick) {
         params = new Bundle();
         params.putString("filter_id", ((AnalyticsEvent.FilterShareLockClick)event).getFilterId());
         params.putString("screen", ((AnalyticsEvent.FilterShareLockClick)event).getScreen().getLabel());
      } else if(event instanceof AnalyticsEvent.FilterRewardedAdLockClick) {
         params = new Bundle();
         params.putString("filter_id", ((AnalyticsEvent.FilterRewardedAdLockClick)event).getFilterId());
         params.putString("screen", ((AnalyticsEvent.FilterRewardedAdLockClick)event).getScreen().getLabel());
      } else if(event instanceof AnalyticsEvent.FilterInterstitialAdLockClick) {
         params = new Bundle();
         params.putString("filter_id", ((AnalyticsEvent.FilterInterstitialAdLockClick)event).getFilterId());
         params.putString("screen", ((AnalyticsEvent.FilterInterstitialAdLockClick)event).getScreen().getLabel());
      } else if(event instanceof AnalyticsEvent.FilterIAPLockClick) {
         params = new Bundle();
         params.putString("filter_id", ((AnalyticsEvent.FilterIAPLockClick)event).getFilterId());
         params.putString("screen", ((AnalyticsEvent.FilterIAPLockClick)event).getScreen().getLabel());
      } else if(event instanceof AnalyticsEvent.Played) {
         params = new Bundle();
         // A null filter id is reported as the literal "original", so filter_id is always present.
         // For example, Played(null) logs played with filter_id=original, and Played("x") logs
         // filter_id=x.
         String filterId = ((AnalyticsEvent.Played)event).getFilterId();
         String value = filterId;
         if(filterId == null) {
            value = "original";
         }

         params.putString("filter_id", value);
      } else if(event instanceof AnalyticsEvent.Paused) {
         params = new Bundle();
         String filterId = ((AnalyticsEvent.Paused)event).getFilterId();
         String value = filterId;
         if(filterId == null) {
            value = "original";
         }

         params.putString("filter_id", value);
      } else if(event instanceof AnalyticsEvent.FilterApplied) {
         params = new Bundle();
         // FilterApplied and FilterUnapplied pass the id through as given, without the "original"
         // substitution.
         params.putString("filter_id", ((AnalyticsEvent.FilterApplied)event).getFilterId());
      } else if(event instanceof AnalyticsEvent.FilterUnapplied) {
         params = new Bundle();
         params.putString("filter_id", ((AnalyticsEvent.FilterUnapplied)event).getFilterId());
      } else if(event instanceof AnalyticsEvent.AudioSaved) {
         params = new Bundle();
         params.putLong("length_seconds", ((AnalyticsEvent.AudioSaved)event).getLengthSeconds());
         String filterId = ((AnalyticsEvent.AudioSaved)event).getFilterId();
         String value = filterId;
         if(filterId == null) {
            value = "original";
         }

         params.putString("filter_id", value);
      } else if(event instanceof AnalyticsEvent.AudioSent) {
         params = new Bundle();
         params.putLong("length_seconds", ((AnalyticsEvent.AudioSent)event).getLengthSeconds());
         String filterId = ((AnalyticsEvent.AudioSent)event).getFilterId();
         // This is the same null-to-"original" substitution as above, written as an if/else.
         String value;
         if(filterId != null) {
            value = filterId;
         } else {
            value = "original";
         }

         params.putString("filter_id", value);
         // AudioSent is the only event that sends boolean parameters.
         params.putBoolean("from_menu", ((AnalyticsEvent.AudioSent)event).getFromMenu());
         params.putBoolean("is_whatsapp", ((AnalyticsEvent.AudioSent)event).isWhatsApp());
      } else if(event instanceof AnalyticsEvent.ShareDialogShown) {
         params = new Bundle();
         params.putString("screen", ((AnalyticsEvent.ShareDialogShown)event).getScreen().getLabel());
         params.putString("filter_id", ((AnalyticsEvent.ShareDialogShown)event).getFilterId());
      } else if(event instanceof AnalyticsEvent.ShareDialogInteraction) {
         params = new Bundle();
         params.putString("screen", ((AnalyticsEvent.ShareDialogInteraction)event).getScreen().getLabel());
         params.putString("filter_id", ((AnalyticsEvent.ShareDialogInteraction)event).getFilterId());
         // Like screen, the interaction is sent as its label string, not as the enum or object
         // itself.
         params.putString("interaction", ((AnalyticsEvent.ShareDialogInteraction)event).getInteraction().getLabel());
      } else if(event instanceof AnalyticsEvent.RemoveAdsDialogInteraction) {
         params = new Bundle();
         params.putString("interaction", ((AnalyticsEvent.RemoveAdsDialogInteraction)event).getInteraction().getLabel());
      } else if(event instanceof AnalyticsEvent.RateAppDialogShown) {
         params = new Bundle();
         // Both rate-app dialog events store the share count with putLong under clip_share_count.
         params.putLong("clip_share_count", ((AnalyticsEvent.RateAppDialogShown)event).getClipShareCount());
      } else if(event instanceof AnalyticsEvent.RateAppDialogInteraction) {
         params = new Bundle();
         params.putLong("clip_share_count", ((AnalyticsEvent.RateAppDialogInteraction)event).getClipShareCount());
         params.putString("interaction", ((AnalyticsEvent.RateAppDialogInteraction)event).getInteraction().getLabel());
      } else {
         // Events that have only a name, such as StartRecording or RemoveAdsDialogShown, end up
         // here and are logged without parameters.
         params = null;
      }

      // FirebaseAnalytics.logEvent accepts a null Bundle for an event with no parameters.
      firebaseAnalytics.logEvent(eventName, params);
   }
}
