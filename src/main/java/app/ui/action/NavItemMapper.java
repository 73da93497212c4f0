/*
 * Turns a navigation menu item click into an Action by comparing the item id with three resource
 * ids: share app, send feedback and remove ads.
 */
package app.ui.action;

import android.view.MenuItem;

import au.com.zalvora.squeak.R;

import io.reactivex.functions.Function;

public final class NavItemMapper implements Function<MenuItem, Action> {
    public static final NavItemMapper instance = new NavItemMapper();

    @Override
    public Action apply(MenuItem item) {
        Action reason;
        int itemId = item.getItemId();
        if (itemId == R.id.nav_share_app) {
            reason = Action.ShareApp.instance;
        } else if (itemId == R.id.nav_send_feedback) {
            reason = Action.SendFeedback.instance;
        } else if (itemId == R.id.nav_remove_ads) {
            reason = Action.RemoveAds.instance;
        } else {
            // Any other menu item id throws here instead of mapping to a default action.
            throw new IllegalArgumentException("Unhandled nav item click");
        }
        return reason;
    }
}
