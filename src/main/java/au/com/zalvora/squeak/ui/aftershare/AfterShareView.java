/*
 * Lays out the after-share screen and exposes its clicks as one lazily built Observable of
 * AfterShareEvent. Child views are bound by id through delegates, and each delegate is read with
 * the KProperty at a fixed index of the static properties array. AfterShareEventStream builds the
 * event stream from this view, and the static access methods let code outside the class reach the
 * private view getters. applyState turns the ad and its remove-ads button on or off together.
 */
package au.com.zalvora.squeak.ui.aftershare;

import static kotterknife.ButterKnifeKt.bindView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.zalvora.squeak.R;
import au.com.zalvora.squeak.ui.shared.ScreenHelpers;

import com.google.android.gms.ads.AdView;

import app.aftershare.AfterShareEvent;
import app.aftershare.AfterShareEventStream;
import app.aftershare.AfterShareState;

import io.reactivex.Observable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class AfterShareView extends ConstraintLayout {

    /**
     * The index order is fixed: 0 toolbar, 1 new, 2 shareApp, 3 adView, 4 removeAds, 5 events.
     * Each getter passes its own index, so reordering the array needs matching getter changes.
     * Slot 5 is filled, but getEvents reads eventsLazy directly.
     */
    public static final KProperty[] properties;

    /**
     * Each delegate looks up the child with the given id in this view's hierarchy when a getter
     * calls getValue, so a getter needs that child to be present.
     */
    public final ReadOnlyProperty toolbarDelegate = bindView(this, R.id.after_share_toolbar);
    public final ReadOnlyProperty newButtonDelegate = bindView(this, R.id.after_share_new);
    public final ReadOnlyProperty shareAppDelegate = bindView(this, R.id.after_share_share_app);
    public final ReadOnlyProperty adViewDelegate = bindView(this, R.id.after_share_ad);
    public final ReadOnlyProperty removeAdsDelegate = bindView(this, R.id.after_share_remove_ads);
    /**
     * NONE skips synchronization, so the first getEvents call must not race with another thread.
     * After that call, every call returns the same cached Observable built by
     * AfterShareEventStream.
     */
    public final Lazy eventsLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new AfterShareEventStream(this));

    static {
        KProperty[] props = new KProperty[6];
        PropertyReference1Impl prop = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AfterShareView.class), "toolbar", "getToolbar()Landroidx/appcompat/widget/Toolbar;");
        Reflection.property1(prop);
        props[0] = prop;
        prop = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AfterShareView.class), "new", "getNew()Landroidx/appcompat/widget/AppCompatButton;");
        Reflection.property1(prop);
        props[1] = prop;
        prop = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AfterShareView.class), "shareApp", "getShareApp()Landroidx/appcompat/widget/AppCompatButton;");
        Reflection.property1(prop);
        props[2] = prop;
        prop = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AfterShareView.class), "adView", "getAdView()Lcom/google/android/gms/ads/AdView;");
        Reflection.property1(prop);
        props[3] = prop;
        prop = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AfterShareView.class), "removeAds", "getRemoveAds()Landroidx/appcompat/widget/AppCompatButton;");
        Reflection.property1(prop);
        props[4] = prop;
        prop = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AfterShareView.class), "events", "getEvents()Lio/reactivex/Observable;");
        Reflection.property1(prop);
        props[5] = prop;
        properties = props;
    }

    public AfterShareView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // Static accessors to the private views
    public static final AppCompatButton accessNew(AfterShareView view) {
        return view.getNew();
    }

    public static final AppCompatButton accessRemoveAds(AfterShareView view) {
        return view.getRemoveAds();
    }

    public static final AppCompatButton accessShareApp(AfterShareView view) {
        return view.getShareApp();
    }

    public static final Toolbar accessToolbar(AfterShareView view) {
        return view.getToolbar();
    }

    /**
     * When ads are shown, the early return skips the hide calls, and the ad is loaded only after
     * both views are made visible. Otherwise both views are hidden and no ad is requested.
     */
    public final void applyState(AfterShareState state) {
        if (AfterShareState.isShowAds(state)) {
            ScreenHelpers.show(getAdView());
            ScreenHelpers.show(getRemoveAds());
            ScreenHelpers.loadAd(getAdView());
            return;
        }
        ScreenHelpers.hide(getAdView());
        ScreenHelpers.hide(getRemoveAds());
    }

    private final Toolbar getToolbar() {
        return (Toolbar) this.toolbarDelegate.getValue(this, properties[0]);
    }

    private final AppCompatButton getNew() {
        return (AppCompatButton) this.newButtonDelegate.getValue(this, properties[1]);
    }

    private final AppCompatButton getShareApp() {
        return (AppCompatButton) this.shareAppDelegate.getValue(this, properties[2]);
    }

    private final AdView getAdView() {
        return (AdView) this.adViewDelegate.getValue(this, properties[3]);
    }

    private final AppCompatButton getRemoveAds() {
        return (AppCompatButton) this.removeAdsDelegate.getValue(this, properties[4]);
    }

    /**
     * Returns the same stream on every call. AfterShareActivity calls share() on it, so its
     * filtered subscribers use one upstream subscription.
     */
    public final Observable<AfterShareEvent> getEvents() {
        return (Observable) this.eventsLazy.getValue();
    }
}
