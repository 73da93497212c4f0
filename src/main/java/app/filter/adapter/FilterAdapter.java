/*
 * Fills a RecyclerView with filter rows and, when showAds is on, two extra rows: an ad and a
 * button to remove ads. Each adapter position maps to a row kind and, for filter rows, to an index
 * in filters by subtracting the extra rows placed above it. getItemId, getItemViewType and
 * onBindViewHolder all work from the same getAdPosition and getRemoveAdsPosition results. A filter
 * row's look depends on the shared premium, selectedFilterId and previewFilterId fields and on
 * AppPrefs. Taps become FilterEvent values pushed into one PublishRelay that all holders share and
 * that callers read through events.
 */
package app.filter.adapter;

import static kotterknife.ButterKnifeKt.bindView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AppPrefs;

import app.filter.model.FilterItem;
import app.filter.model.LockType;

import au.com.zalvora.squeak.R;
import au.com.zalvora.squeak.ui.shared.ScreenHelpers;

import com.google.android.gms.ads.AdView;
import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.Observable;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import java.util.ArrayList;
import java.util.Objects;

public final class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    /**
     * Filter data in display order; an index here differs from the adapter position once an extra
     * row sits above it.
     */
    public final ArrayList<FilterItem> filters = new ArrayList<>();
    /**
     * Passed to each filter row's bind and also picks the ad layout; with it false, no row shows
     * unlock prompts and every unselected row shows preview text.
     */
    public boolean premium;
    /**
     * Compared with each filter's filterId on bind; the matching row gets the stop icon and, when
     * premium is false, the stop_preview text.
     */
    public String previewFilterId;
    /**
     * Compared with each filter's filterId on bind; the matching row gets the selected background,
     * the current text and a visible selection marker.
     */
    public String selectedFilterId;
    /**
     * Read once from AppPrefs when the adapter is built; the item count and both extra positions
     * are recomputed from it on every call.
     */
    public boolean showAds = (Boolean) AppPrefs.INSTANCE.getShowAds().get();
    
    /**
     * Every click-capable holder pushes into this relay; a PublishRelay keeps no history, so
     * events pushed while nothing subscribes are dropped.
     */
    public final PublishRelay<FilterEvent> eventRelay = PublishRelay.create();
    /**
     * The same relay, exposed under the Observable type for subscribers.
     */
    public final Observable<FilterEvent> events = eventRelay;
    
    @Override
    public int getItemCount() {
        int count = filters.size();
        if (showAds) {
            // Ad item and remove ads item
            count += 2;
        }
        return count;
    }
    
    /**
     * RecyclerView asks for ids when stable ids are on; the two extra rows hash fixed strings and
     * filter rows hash their filterId, so a filter's id follows it when its position changes.
     */
    @Override
    public long getItemId(int position) {
        int adPosition = getAdPosition();
        int removeAdsPosition = getRemoveAdsPosition();
        
        if (position == adPosition) {
            return "AD_VIEW".hashCode();
        } else if (position == removeAdsPosition) {
            return "REMOVE_ADS_VIEW".hashCode();
        } else {
            // The same shift as onBindViewHolder: one for each extra row above this position.
            int adjustedPosition = position;
            if (adPosition != -1 && adPosition < position) {
                adjustedPosition -= 1;
            }
            if (removeAdsPosition != -1 && removeAdsPosition < position) {
                adjustedPosition -= 1;
            }
            FilterItem filter = filters.get(adjustedPosition);
            return filter.filterId.hashCode();
        }
    }
    
    @Override
    public int getItemViewType(int position) {
        int adPosition = getAdPosition();
        int removeAdsPosition = getRemoveAdsPosition();
        
        ItemType type;
        if (position == adPosition) {
            type = ItemType.TYPE_AD;
        } else if (position == removeAdsPosition) {
            type = ItemType.TYPE_REMOVE_ADS;
        } else {
            type = ItemType.TYPE_FILTER;
        }
        // Returns the ordinal; onCreateViewHolder turns it back into the constant with
        // ItemType.values(), so both rely on the same enum order.
        return type.ordinal();
    }
    
    // Position of the ad item, or -1 when ads are hidden
    public final int getAdPosition() {
        if (!showAds) {
            return -1;
        } else if (filters.size() < 6) {
            return filters.size();
        } else {
            return 6;
        }
    }
    
    // Position of the remove ads item, or -1 when ads are hidden
    public final int getRemoveAdsPosition() {
        if (!showAds) {
            return -1;
        } else if (filters.size() < 3) {
            return filters.size() + 1;
        } else {
            return 3;
        }
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewTypeIndex) {
        // Reverses getItemViewType's ordinal; an index outside the enum throws
        // ArrayIndexOutOfBoundsException.
        ItemType viewType = ItemType.values()[viewTypeIndex];
        
        int layoutRes;
        switch (viewType) {
    
            case TYPE_AD: {
                // Uses premium as it is when the holder is created; a reused ad holder keeps the
                // layout it was inflated with.
                if (premium) {
                    layoutRes = R.layout.filter_ad_item;
                } else {
                    layoutRes = R.layout.record_ad_item;
                }
                break;
            }
            case TYPE_REMOVE_ADS: {
                layoutRes = R.layout.filter_remove_ads_item;
                break;
            }
            case TYPE_FILTER: {
                layoutRes = R.layout.filter_item;
                break;
            }
            default: {
                throw new NoWhenBranchMatchedException();
            }
        }
        
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout params resolve against it.
        View view = inflater.inflate(layoutRes, parent, false);
    
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_AD: {
                holder = new AdViewHolder(view);
                break;
            }
            case TYPE_REMOVE_ADS: {
                // Both holders get the adapter's relay, so their taps reach the one events stream.
                holder = new RemoveAdsViewHolder(view, eventRelay);
                break;
            }
            case TYPE_FILTER: {
                holder = new FilterItemViewHolder(view, eventRelay);
                break;
            }
            default: {
                throw new NoWhenBranchMatchedException();
            }
        }
        
        return holder;
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Ad and remove-ads holders need no per-position data: the ad loads when its holder is
        // built and the remove-ads button only emits ShowPayment.
        if (viewHolder instanceof FilterItemViewHolder) {
    
            // Compensate for ads
            int adjustedPosition = position;
            // With 10 filters the extra rows sit at 3 and 6, so position 5 has one extra row above
            // it and binds filters[4], and position 7 has two and binds filters[5].
            int adPosition = getAdPosition();
            if (adPosition != -1 && adPosition < position) {
                adjustedPosition -= 1;
            }
            int removeAdsPosition = getRemoveAdsPosition();
            if (removeAdsPosition != -1 && removeAdsPosition < position) {
                adjustedPosition -= 1;
            }
    
            FilterItem filter = filters.get(adjustedPosition);
            FilterItemViewHolder holder = (FilterItemViewHolder) viewHolder;
            // Objects.equals lets a null selectedFilterId match only a filter whose filterId is
            // also null.
            boolean selected = Objects.equals(selectedFilterId, filter.filterId);
            boolean previewing = Objects.equals(previewFilterId, filter.filterId);
            holder.bind(filter, selected, previewing, premium);
        }
    }
    
    public static final class FilterItemViewHolder extends BaseViewHolder {
    
        /**
         * Property references passed to each delegate's getValue; indexes 0 to 5 follow the getter
         * order image, name, callToAction, preview, unlock, selected.
         */
        public static final KProperty[] properties;
    
        static {
            KProperty[] delegated = new KProperty[6];
            PropertyReference1Impl imageProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FilterItemViewHolder.class), "image", "getImage()Landroidx/appcompat/widget/AppCompatImageView;");
            Reflection.property1(imageProperty);
            delegated[0] = imageProperty;
            PropertyReference1Impl nameProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FilterItemViewHolder.class), "name", "getName()Landroidx/appcompat/widget/AppCompatTextView;");
            Reflection.property1(nameProperty);
            delegated[1] = nameProperty;
            PropertyReference1Impl callToActionProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FilterItemViewHolder.class), "callToAction", "getCallToAction()Landroidx/appcompat/widget/AppCompatTextView;");
            Reflection.property1(callToActionProperty);
            delegated[2] = callToActionProperty;
            PropertyReference1Impl previewProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FilterItemViewHolder.class), "preview", "getPreview()Landroidx/appcompat/widget/AppCompatImageButton;");
            Reflection.property1(previewProperty);
            delegated[3] = previewProperty;
            PropertyReference1Impl unlockProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FilterItemViewHolder.class), "unlock", "getUnlock()Landroidx/appcompat/widget/AppCompatImageButton;");
            Reflection.property1(unlockProperty);
            delegated[4] = unlockProperty;
            PropertyReference1Impl selectedProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FilterItemViewHolder.class), "selected", "getSelected()Landroid/view/View;");
            Reflection.property1(selectedProperty);
            delegated[5] = selectedProperty;
            properties = delegated;
        }
    
        /**
         * bindView delegates look views up by id within this holder's itemView; field initialisers
         * run before the constructor body, so the constructor can already call getPreview and
         * getUnlock.
         */
        public final ReadOnlyProperty image = bindView(this, R.id.filter_item_image);
        public final ReadOnlyProperty name = bindView(this, R.id.filter_item_name);
        public final ReadOnlyProperty callToAction = bindView(this, R.id.filter_item_call_to_action);
        public final ReadOnlyProperty preview = bindView(this, R.id.filter_item_preview);
        public final ReadOnlyProperty unlock = bindView(this, R.id.filter_item_unlock);
        public final ReadOnlyProperty selected = bindView(this, R.id.filter_item_selected);
        
        public final PublishRelay<FilterEvent> eventRelay;
    
        private AppCompatImageView getImage() {
            return (AppCompatImageView) image.getValue(this, properties[0]);
        }
    
        private AppCompatTextView getName() {
            return (AppCompatTextView) name.getValue(this, properties[1]);
        }
        
        public final AppCompatTextView getCallToAction() {
            return (AppCompatTextView) callToAction.getValue(this, properties[2]);
        }
        
        public final AppCompatImageButton getPreview() {
            return (AppCompatImageButton) preview.getValue(this, properties[3]);
        }
        
        public final AppCompatImageButton getUnlock() {
            return (AppCompatImageButton) unlock.getValue(this, properties[4]);
        }
        
        private View getSelected() {
            return (View) selected.getValue(this, properties[5]);
        }
        
        /**
         * Set on each bind; the listeners read it when a tap happens, so they report the filter
         * last bound, or null before the first bind.
         */
        public String filterId;
        
        public FilterItemViewHolder(@NonNull View itemView, PublishRelay<FilterEvent> eventRelay) {
            super(itemView);
            this.eventRelay = eventRelay;
            
            // The row, the preview button and the unlock button each emit a different event type
            // carrying the same filterId.
            itemView.setOnClickListener(v -> eventRelay.accept(new FilterEvent.ItemClick(filterId)));
            getPreview().setOnClickListener(v -> eventRelay.accept(new FilterEvent.PreviewClick(filterId)));
            getUnlock().setOnClickListener(v -> eventRelay.accept(new FilterEvent.Unlock(filterId)));
        }
        
        void bind(FilterItem filterItem, boolean selected, boolean previewing, boolean isPremium) {
            // Stored first so the listeners and the requireNonNull lookups below use this item's
            // id.
            filterId = filterItem.filterId;
            
            int backgroundColor;
            int resFromColor;
            if (selected) {
                resFromColor = R.color.filter_item_selected_background;
            } else {
                resFromColor = R.color.transparent;
            }
            // Written on every bind, transparent when unselected, so a reused row drops a previous
            // highlight.
            backgroundColor = ScreenHelpers.getColor(this.itemView, resFromColor);
            
            itemView.setBackgroundColor(backgroundColor);
            
            getImage().setImageResource(filterItem.avatarRes);
            getName().setText(filterItem.nameRes);
            
            String actionText;
            Context context = getCallToAction().getContext();
            // The first matching case wins: selected, then an unmet lock while premium is true,
            // then apply or preview text; for example, an unselected Subscription filter with
            // premium true and the app not shared gets share_to_unlock.
            if (selected) {
                actionText = context.getString(R.string.current);
            } else if (Objects.equals(filterItem.lockType, LockType.Subscription.INSTANCE)
                && !((Boolean) AppPrefs.INSTANCE.getSharedApp().get())
                && isPremium) {
                actionText = context.getString(R.string.share_to_unlock);
            } else if ((Objects.equals(filterItem.lockType, LockType.Share.INSTANCE) || Objects.equals(filterItem.lockType, LockType.Ad.INSTANCE))
                && !AppPrefs.INSTANCE.isRewardExpired(filterItem.filterId)
                && isPremium) {
                actionText = context.getString(R.string.ad_to_unlock);
            } else if (filterItem.lockType instanceof LockType.InAppPurchase
                && !(AppPrefs.INSTANCE.ownsFilter(((LockType.InAppPurchase) filterItem.lockType).sku))
                && isPremium) {
                
                // Uses the cached price when AppPrefs has one; a null price falls back to the text
                // without a price.
                String price = AppPrefs.INSTANCE.getCachedSkuPrice(((LockType.InAppPurchase) filterItem.lockType).sku);
                if (price != null ) {
                    actionText = context.getString(R.string.tap_to_purchase_price, price);
                } else {
                    actionText = context.getString(R.string.tap_to_purchase);
                }
            } else {
                int res;
                // Reached by Free filters, met locks and, when premium is false, every unselected
                // row; then the text switches between preview and stop_preview with previewing.
                if (isPremium) {
                    res = R.string.tap_to_apply;
                } else {
                    res = previewing ? R.string.stop_preview : R.string.preview;
                }
                
                actionText = context.getString(res);
            }
            
            getCallToAction().setText(actionText);
    
            int previewIcon;
            if (previewing) {
                previewIcon = R.drawable.ic_stop_white_24dp;
            } else {
                previewIcon = R.drawable.ic_play_arrow_white_24dp;
            }
            getPreview().setImageResource(previewIcon);
    
            boolean showPreview;
            boolean showUnlock;
            
            // Each lock branch sets the unlock button's background, icon and content description
            // afresh because holders are reused for filters with other lock types; the Free branch
            // hides the button, so stale styling is not seen.
            LockType lockType = filterItem.lockType;
            if (Objects.equals(lockType, LockType.Free.INSTANCE)) {
                showPreview = !isPremium;
                showUnlock = false;
                
            } else if (Objects.equals(lockType, LockType.Subscription.INSTANCE)) {
                getUnlock().setBackgroundResource(R.drawable.accent_circle);
                getUnlock().setImageResource(R.drawable.ic_lock_white_24dp);
                getUnlock().setContentDescription(
                    ScreenHelpers.getString(getUnlock(), R.string.unlock_via_sharing_the_app));
                Object b = AppPrefs.INSTANCE.getSharedApp().get();
                boolean sharedApp = (Boolean) b;
                // Worked cases: premium with the app not shared shows both buttons; premium with
                // it shared hides both; premium false shows only preview.
                showPreview = !isPremium || !sharedApp;
                showUnlock = !sharedApp && isPremium;
            } else if (Objects.equals(lockType, LockType.Share.INSTANCE)) {
                getUnlock().setBackgroundResource(R.drawable.accent_circle);
                getUnlock().setImageResource(R.drawable.ic_video_white_24dp);
                getUnlock().setContentDescription(
                    ScreenHelpers.getString(getUnlock(), R.string.unlock_via_watching_an_ad));
                // filterId was just copied from the item, so a null filterId makes requireNonNull
                // throw NullPointerException here.
                boolean rewardExpired = AppPrefs.INSTANCE.isRewardExpired(Objects.requireNonNull(filterId));
                showPreview = !isPremium || !rewardExpired;
                showUnlock = !rewardExpired && isPremium;
            } else if (Objects.equals(lockType, LockType.Ad.INSTANCE)) {
                getUnlock().setBackgroundResource(R.drawable.accent_circle);
                getUnlock().setImageResource(R.drawable.ic_lock_white_24dp);
                getUnlock().setContentDescription(
                    ScreenHelpers.getString(getUnlock(), R.string.unlock_via_watching_an_ad));
                boolean rewardExpired = AppPrefs.INSTANCE.isRewardExpired(Objects.requireNonNull(filterId));
                showPreview = !isPremium || !rewardExpired;
                showUnlock = !rewardExpired && isPremium;
            } else if (lockType instanceof LockType.InAppPurchase) {
                getUnlock().setBackgroundResource(R.drawable.light_blue_circle);
                getUnlock().setImageResource(R.drawable.ic_shopping_cart_white_24dp);
                getUnlock().setContentDescription(
                    ScreenHelpers.getString(getUnlock(), R.string.unlock_via_purchase));
                // Ownership is checked by the purchase's sku, not by filterId.
                boolean purchased = AppPrefs.INSTANCE.ownsFilter(((LockType.InAppPurchase) filterItem.lockType).sku);
                showPreview = !isPremium || !purchased;
                showUnlock = !purchased && isPremium;
            } else {
                // Also reached when lockType is null, since no equals or instanceof test above
                // matches null.
                throw new NoWhenBranchMatchedException();
            }
            
            // All three visibilities are written on every bind so a reused row does not keep
            // values from its previous filter.
            ScreenHelpers.setVisible(getPreview(), showPreview);
            ScreenHelpers.setVisible(getUnlock(), showUnlock);
            ScreenHelpers.setVisible(getSelected(), selected);
        }
    }
    
    public static final class RemoveAdsViewHolder extends BaseViewHolder {
        public static final KProperty[] properties;
    
        static {
            KProperty[] delegated = new KProperty[1];
            PropertyReference1Impl buttonProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RemoveAdsViewHolder.class), "button", "getButton()Landroidx/appcompat/widget/AppCompatButton;");
            Reflection.property1(buttonProperty);
            delegated[0] = buttonProperty;
            properties = delegated;
        }
    
        public final PublishRelay<FilterEvent> eventRelay;
        public final ReadOnlyProperty button;
        
        public RemoveAdsViewHolder(@NonNull View itemView, PublishRelay<FilterEvent> eventRelay) {
            super(itemView);
            this.eventRelay = eventRelay;
            // Must be assigned before getButton is called below, or getValue would run on a null
            // field and throw NullPointerException.
            button = bindView(this, R.id.filter_remove_ads_item_button);
            
            // Tapping the row or its button emits the same ShowPayment singleton.
            itemView.setOnClickListener(v -> eventRelay.accept(FilterEvent.ShowPayment.INSTANCE));
            getButton().setOnClickListener(v -> eventRelay.accept(FilterEvent.ShowPayment.INSTANCE));
        }
    
        private AppCompatButton getButton() {
            return (AppCompatButton) button.getValue(this, properties[0]);
        }
    }
    
    public static final class AdViewHolder extends BaseViewHolder {
        public static final KProperty[] properties;
    
        static {
            KProperty[] delegated = new KProperty[1];
            PropertyReference1Impl adViewProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AdViewHolder.class), "adView", "getAdView()Lcom/google/android/gms/ads/AdView;");
            Reflection.property1(adViewProperty);
            delegated[0] = adViewProperty;
            properties = delegated;
        }
    
        public final ReadOnlyProperty adView = bindView(this, R.id.ad_item_ad_view);
        
        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            // The ad is requested once, when the holder is built; onBindViewHolder does nothing
            // for this holder, so rebinding it does not request another ad.
            ScreenHelpers.loadAd(getAdView());
        }
    
        private AdView getAdView() {
            return (AdView) adView.getValue(this, properties[0]);
        }
    }
    
    /**
     * Common base for the three holders, adding nothing to RecyclerView.ViewHolder.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
