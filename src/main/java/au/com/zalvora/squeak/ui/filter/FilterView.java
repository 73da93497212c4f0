/*
 * Draws the filter-selection screen from a FilterState and exposes its user events as a lazily
 * built Observable of FilterEvent. render copies the state into the shared layout, its filter
 * adapter, the play/pause button and two send buttons. It also keeps shareText and playing, which
 * outside code reads through the static access methods. onAttachedToWindow configures the shared
 * layout and the button icons, and onMeasure sizes the bottom area from the measured height. Child
 * views are bound by id through delegates keyed by the static properties array.
 */
package au.com.zalvora.squeak.ui.filter;

import static kotterknife.ButterKnifeKt.bindView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import au.com.zalvora.squeak.R;
import au.com.zalvora.squeak.ui.shared.ScreenHelpers;
import au.com.zalvora.squeak.ui.shared.SharedView;

import kotlin.LazyKt;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

import app.filter.FilterEvent;
import app.filter.FilterObservables;
import app.filter.FilterState;
import app.filter.adapter.FilterAdapter;

import io.reactivex.Observable;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class FilterView extends FrameLayout {

    /**
     * Indices 0 sharedLayout, 1 send, 2 sendWhatsApp and 3 events match the getters below. Index 3
     * is filled, but getEvents reads eventsLazy directly.
     */
    public static final KProperty[] properties;
    public final ReadOnlyProperty sharedLayoutDelegate = bindView(this, R.id.shared_layout);
    public final ReadOnlyProperty sendDelegate = bindView(this, R.id.filter_send);
    public final ReadOnlyProperty sendWhatsAppDelegate = bindView(this, R.id.filter_send_whatsapp);
    /**
     * Starts true, so accessPlaying reports playing before the first render. After that it tracks
     * whether the last state was a PrimaryFilterState.
     */
    public boolean playing = true;
    /**
     * Built once, on the first getEvents call and without synchronization, by FilterObservables
     * from this view.
     */
    public final Lazy eventsLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new FilterObservables(this));
    /**
     * Null before the first render and whenever the state has no selected filter.
     */
    public String shareText;

    static {
        KProperty[] propertyArray = new KProperty[4];
        PropertyReference1Impl property0 = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FilterView.class), "sharedLayout", "getSharedLayout()Lau/com/zalvora/squeak/ui/shared/SharedView;");
        Reflection.property1(property0);
        propertyArray[0] = property0;
        property0 = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FilterView.class), "send", "getSend()Landroidx/appcompat/widget/AppCompatButton;");
        Reflection.property1(property0);
        propertyArray[1] = property0;
        property0 = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FilterView.class), "sendWhatsApp", "getSendWhatsApp()Landroidx/appcompat/widget/AppCompatButton;");
        Reflection.property1(property0);
        propertyArray[2] = property0;
        property0 = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FilterView.class), "events", "getEvents()Lio/reactivex/Observable;");
        Reflection.property1(property0);
        propertyArray[3] = property0;
        properties = propertyArray;
    }

    public FilterView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // Static accessors to the private views and state
    public static final AppCompatButton accessSend(FilterView view) {
        return view.getSend();
    }

    public static final AppCompatButton accessSendWhatsApp(FilterView view) {
        return view.getSendWhatsApp();
    }

    public static final SharedView accessSharedLayout(FilterView view) {
        return view.getSharedLayout();
    }

    public static final boolean accessPlaying(FilterView view) {
        return view.playing;
    }

    public final void render(FilterState state) {
        // The share text is the selected filter's id. With none selected, both send buttons go
        // through the null branch below.
        this.shareText = state.selectedFilterId;
        // Only the primary state counts as playing; every other state, secondary or not, sets this
        // to false.
        boolean nowPlaying = state instanceof FilterState.PrimaryFilterState;
        this.playing = nowPlaying;
        LottieAnimationView animatedBackground = getSharedLayout().getAnimatedBackground();
        // A null backgroundRes stops and hides the animation. Otherwise the given animation plays
        // from the start and repeats without end.
        Integer animation = state.backgroundRes;
        if (animation != null) {
            animatedBackground.setAnimation(animation.intValue());
            animatedBackground.setRepeatCount(LottieDrawable.INFINITE);
            animatedBackground.setRepeatMode(LottieDrawable.RESTART);
            animatedBackground.playAnimation();
            ScreenHelpers.show(animatedBackground);
        } else {
            animatedBackground.cancelAnimation();
            ScreenHelpers.hide(animatedBackground);
        }
        // The adapter receives the selected id as shareText, so one value drives both the
        // adapter's selection and the send buttons below.
        getSharedLayout().getAdapter().setFilters(state.filters, this.shareText, state.previewingId, state.showAds);
        // A state that is neither primary nor secondary leaves the button icon unchanged.
        if (nowPlaying) {
            getSharedLayout().getFab().setImageResource(R.drawable.ic_pause_teal_36dp);
        } else if (state instanceof FilterState.SecondaryFilterState) {
            getSharedLayout().getFab().setImageResource(R.drawable.ic_play_arrow_teal_36dp);
        }
        if (this.shareText == null) {
            ScreenHelpers.hide(getSend());
            ScreenHelpers.hide(getSendWhatsApp());
        } else {
            ScreenHelpers.show(getSend());
            ScreenHelpers.show(getSendWhatsApp());
        }
        // This runs after the null check, so whatever it sets on the WhatsApp button is applied
        // last.
        ScreenHelpers.setVisible(getSendWhatsApp(), state.isWhatsAppInstalled);
    }

    /**
     * Runs on each attach and reapplies the layout settings. Every adapter is marked premium here,
     * not in render.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getSharedLayout().setupAnimatedBackground(false);
        getSharedLayout().getInstructions().setText(R.string.select_filter);
        getSharedLayout().setRecyclerViewsBottomPaddingDp(80);
        getSharedLayout().setBottomViewMinHeightDp(null);
        getSharedLayout().setWhenCollapsedAlignWithMenu(true);
        for (FilterAdapter filterAdapter : getSharedLayout().getAdapter().getAdapters()) {
            filterAdapter.premium = true;
        }
        VectorDrawableCompat sendDrawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_send_white_24dp, null);
        getSend().setCompoundDrawablesRelativeWithIntrinsicBounds(sendDrawable, null, null, null);
        VectorDrawableCompat sendWhatsAppDrawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_whatsapp_24dp, null);
        getSendWhatsApp().setCompoundDrawablesRelativeWithIntrinsicBounds(sendWhatsAppDrawable, null, null, null);
    }

    /**
     * Example: a measured height of 1000 px with a 160 px toolbar gives (840 / 3) * 2 = 560 px.
     * The division truncates first, so 841 px also gives 560. The heights are read after
     * super.onMeasure, so they are current.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int recyclerViewHeightPx = ((getMeasuredHeight() - getSharedLayout().getToolbar().getMeasuredHeight()) / 3) * 2;
        // Never below 128 dp; a larger computed value wins.
        getSharedLayout().setBottomViewMinHeightPx(Math.max(ScreenHelpers.dpToPx(this, 128), recyclerViewHeightPx));
    }

    /**
     * Returning true lets the inflated filter menu be displayed.
     */
    public final boolean createOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.filter, menu);
        return true;
    }

    /**
     * The shared layout's toolbar becomes the action bar with an empty title. The back arrow is
     * set only if the activity reports an action bar.
     */
    public final void setupActionbar(AppCompatActivity activity) {
        activity.setSupportActionBar(getSharedLayout().getToolbar());
        activity.setTitle("");
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back_white_24dp);
        }
    }

    public static final String accessShareText(FilterView view) {
        return view.shareText;
    }

    private final SharedView getSharedLayout() {
        return (SharedView) this.sharedLayoutDelegate.getValue(this, properties[0]);
    }

    private final AppCompatButton getSend() {
        return (AppCompatButton) this.sendDelegate.getValue(this, properties[1]);
    }

    private final AppCompatButton getSendWhatsApp() {
        return (AppCompatButton) this.sendWhatsAppDelegate.getValue(this, properties[2]);
    }

    public final Observable<FilterEvent> getEvents() {
        return (Observable) this.eventsLazy.getValue();
    }
}
