/*
 * Drawer layout of the recording screen: it binds its child views, builds a lazy stream of user
 * actions that RecordActivity subscribes to, and renders each ViewState into the filter list, the
 * remove-ads menu item, the animated background, the instructions text and the button icon. While
 * attached to a window it passes toolbar navigation clicks to DrawerOpenConsumer, fills in the
 * coloured version label and registers a layout listener on the navigation view; detaching
 * disposes the navigation-click subscription. RecordActivity calls setupActionbar once its layout
 * is set.
 */
package au.com.zalvora.squeak.ui.record;

import static kotterknife.ButterKnifeKt.bindView;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.ui.action.Action;
import app.ui.action.DrawerOpenConsumer;
import app.ui.action.MenuClickObservable;
import app.ui.action.RecordLayoutListener;
import app.ui.action.ViewState;

import au.com.zalvora.squeak.R;
import au.com.zalvora.squeak.ui.shared.ScreenHelpers;
import au.com.zalvora.squeak.ui.shared.SharedView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.google.android.material.navigation.NavigationView;
import com.jakewharton.rxbinding3.appcompat.RxToolbar;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.EmptyDisposable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class RecordView extends DrawerLayout {

    /**
     * The index order is fixed: 0 sharedLayout, 1 navView, 2 navFooter, 3 version, 4
     * privacyPolicy, 5 illustrations, 6 events; each getter passes its own index, so reordering
     * the array would give the delegates the wrong property.
     */
    public static final KProperty[] properties;
    public final ReadOnlyProperty sharedLayout;
    public final ReadOnlyProperty navView;
    public final ReadOnlyProperty navFooter;
    public final ReadOnlyProperty versionView;
    public final ReadOnlyProperty privacyPolicyView;
    public final ReadOnlyProperty illustrationsView;
    /**
     * Built on the first getEvents and reused by every later call; LazyThreadSafetyMode.NONE means
     * concurrent first calls are not synchronised.
     */
    public final Lazy events$delegate;
    /**
     * Holds the navigation-click subscription; it starts disposed, so the first attach subscribes,
     * and an attach while it is still live does not subscribe twice.
     */
    public Disposable subscriptions;

    static {
        PropertyReference1Impl sharedLayoutProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RecordView.class), "sharedLayout", "getSharedLayout()Lau/com/zalvora/squeak/ui/shared/SharedView;");
        Reflection.property1(sharedLayoutProperty);

        PropertyReference1Impl navViewProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RecordView.class), "navView", "getNavView()Lcom/google/android/material/navigation/NavigationView;");
        Reflection.property1(navViewProperty);

        PropertyReference1Impl navFooterProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RecordView.class), "navFooter", "getNavFooter()Landroid/view/View;");
        Reflection.property1(navFooterProperty);

        PropertyReference1Impl versionProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RecordView.class), "version", "getVersion()Landroidx/appcompat/widget/AppCompatTextView;");
        Reflection.property1(versionProperty);

        PropertyReference1Impl privacyPolicyProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RecordView.class), "privacyPolicy", "getPrivacyPolicy()Landroidx/appcompat/widget/AppCompatTextView;");
        Reflection.property1(privacyPolicyProperty);

        PropertyReference1Impl illustrationsProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RecordView.class), "illustrations", "getIllustrations()Landroidx/appcompat/widget/AppCompatTextView;");
        Reflection.property1(illustrationsProperty);

        PropertyReference1Impl eventsProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RecordView.class), "events", "getEvents()Lio/reactivex/Observable;");
        Reflection.property1(eventsProperty);

        properties = new KProperty[]{sharedLayoutProperty, navViewProperty, navFooterProperty, versionProperty, privacyPolicyProperty, illustrationsProperty, eventsProperty};
    }

    /**
     * Only this two-argument constructor exists, so the view is built with an AttributeSet, as
     * when inflated from a layout; a null context or attribute set throws.
     */
    public RecordView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attributeSet, "attributeSet");

        this.sharedLayout = bindView(this, R.id.shared_layout);
        this.navView = bindView(this, R.id.nav_view);
        this.navFooter = bindView(this, R.id.nav_footer);
        this.versionView = bindView(this, R.id.nav_version);
        this.privacyPolicyView = bindView(this, R.id.nav_privacy_policy);
        this.illustrationsView = bindView(this, R.id.nav_illustrations);

        EmptyDisposable disposed = EmptyDisposable.INSTANCE;
        Intrinsics.checkExpressionValueIsNotNull(disposed, "Disposables.disposed()");
        this.subscriptions = disposed;

        // MenuClickObservable receives this view and supplies the events stream when it is first
        // requested.
        this.events$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new MenuClickObservable(this));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // A new view starts disposed and onDetachedFromWindow disposes the handle, so each attach
        // after a detach subscribes again.
        if (this.subscriptions.isDisposed()) {
            Disposable navigationClicks = RxToolbar.navigationClicks(getSharedLayout().getToolbar())
                    .subscribe(new DrawerOpenConsumer(this));
            Intrinsics.checkExpressionValueIsNotNull(navigationClicks, "sharedLayout.toolbar.nav\u2026er(GravityCompat.START) }");
            this.subscriptions = navigationClicks;
        }

        // The background, version label and layout listener are set on every attach, not only the
        // first, so each attach adds another global layout listener to the navigation view's tree
        // observer.
        getSharedLayout().setupAnimatedBackground(true);
        SpannableString string = new SpannableString(getContext().getString(R.string.version, "1.0.16-b88"));
        // Colours the last 7 characters of the formatted version text. A formatted string shorter
        // than 7 characters gives a negative start and the call throws.
        string.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.teal)), string.length() - 7, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        getVersion().setText(string);
        View navView = getNavView();
        ViewTreeObserver viewTreeObserver = navView.getViewTreeObserver();
        RecordLayoutListener layoutListener = new RecordLayoutListener(navView, this);
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Disposes only a live subscription; the field keeps the disposed handle, which makes the
        // next attach subscribe again.
        if (ScreenHelpers.isNotDisposed(this.subscriptions)) {
            this.subscriptions.dispose();
        }
    }

    /**
     * Installs the shared toolbar as the support action bar and blanks the title; when
     * getSupportActionBar returns null, the home-as-up indicator setup is skipped.
     */
    public final void setupActionbar(AppCompatActivity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");

        activity.setSupportActionBar(getSharedLayout().getToolbar());
        activity.setTitle("");
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            ActionBar supportActionBar = actionBar;
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
        }

    }

    /**
     * Every state first updates the filter adapter and the remove-ads item from the same showAds
     * flag. Idle then stops and hides the animation and shows the mic icon, while Recording loads
     * the listening animation, repeats it from the start without end, shows it and switches to the
     * stop icon. Any other ViewState subtype throws IllegalArgumentException after the adapter and
     * menu item have already been updated.
     */
    public final void showState(ViewState state) {
        Intrinsics.checkParameterIsNotNull(state, "state");
        boolean showAds = ViewState.showAds(state);
        getSharedLayout().getAdapter().setFilters(ViewState.filters(state), null, ViewState.previewingId(state), showAds);
        MenuItem removeAdsItem = getNavView().getMenu().findItem(R.id.nav_remove_ads);
        Intrinsics.checkExpressionValueIsNotNull(removeAdsItem, "navView.menu.findItem(R.id.nav_remove_ads)");
        removeAdsItem.setVisible(showAds);
        if (state instanceof ViewState.Idle) {
            LottieAnimationView animatedBackground = getSharedLayout().getAnimatedBackground();
            animatedBackground.cancelAnimation();
            ScreenHelpers.hide(animatedBackground);
            getSharedLayout().getInstructions().setText(R.string.tap_to_squeak);
            getSharedLayout().getFab().setImageResource(R.drawable.ic_mic_teal_36dp);
        } else {
            if (!(state instanceof ViewState.Recording)) {
                throw new IllegalArgumentException("State not implemented: " + state.getClass().getSimpleName());
            }

            LottieAnimationView animatedBackground = getSharedLayout().getAnimatedBackground();
            animatedBackground.setAnimation(R.raw.listening);
            animatedBackground.setRepeatCount(LottieDrawable.INFINITE);
            animatedBackground.setRepeatMode(LottieDrawable.RESTART);
            animatedBackground.playAnimation();
            ScreenHelpers.show(animatedBackground);
            getSharedLayout().getInstructions().setText(R.string.listening);
            getSharedLayout().getFab().setImageResource(R.drawable.ic_stop_teal_36dp);
        }

    }

    /**
     * These static accessors let the listener and consumer classes reach the private view getters.
     */
    public static final AppCompatTextView getIllustrationsView(RecordView view) {
        return view.getIllustrations();
    }

    public static final View getNavFooterView(RecordView view){
        return view.getNavFooter();
    }

    public static final NavigationView getNavViewFrom(RecordView view) {
        return view.getNavView();
    }

    public static final AppCompatTextView getPrivacyPolicyView(RecordView view){
        return view.getPrivacyPolicy();
    }

    public static final SharedView getSharedLayoutFrom(RecordView view){
        return view.getSharedLayout();
    }

    /**
     * Each private getter casts its delegate's value using the property at its fixed index; a view
     * of another type under that id fails with ClassCastException.
     */
    private final AppCompatTextView getIllustrations() {
        return (AppCompatTextView) this.illustrationsView.getValue(this, properties[5]);
    }

    private final View getNavFooter() {
        return (View) this.navFooter.getValue(this, properties[2]);
    }

    private final NavigationView getNavView() {
        return (NavigationView) this.navView.getValue(this, properties[1]);
    }

    private final AppCompatTextView getPrivacyPolicy() {
        return (AppCompatTextView) this.privacyPolicyView.getValue(this, properties[4]);
    }
    private final SharedView getSharedLayout() {
        return (SharedView) this.sharedLayout.getValue(this, properties[0]);
    }
    private final AppCompatTextView getVersion() {
        return (AppCompatTextView) this.versionView.getValue(this, properties[3]);
    }

    /**
     * Returns the same stream on every call once built; RecordActivity shares it so that its many
     * branches use one upstream subscription.
     */
    public final Observable<Action> getEvents() {
        Lazy lazy = this.events$delegate;
        KProperty property = properties[6];
        return (Observable) lazy.getValue();
    }
}
