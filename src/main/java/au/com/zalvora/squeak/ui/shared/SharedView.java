package au.com.zalvora.squeak.ui.shared;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.filter.adapter.FilterPagerAdapter;

import au.com.zalvora.squeak.R;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The part the record and filter screens share: toolbar, instructions, an animated background,
 * the filter pages in an ExpandingLayout at the bottom, and the FAB on that layout's top edge.
 * The bottom view grows from its minimum height up to the height below the toolbar.
 */
public final class SharedView extends CoordinatorLayout {

    private final LottieAnimationView animatedBackground;
    private final Toolbar toolbar;
    private final TextView instructions;
    private final ExpandingLayout expandingLayout;
    private final ScrollChildViewPager viewPager;
    private final FloatingActionButton fab;
    private final FilterPagerAdapter adapter;

    /** The bottom view's height in the layout, its minimum while none is set. */
    private final int defaultBottomViewHeightPx;
    private Integer bottomViewMinHeightPx;
    private int recyclerViewsBottomPaddingPx;
    private boolean whenCollapsedAlignWithMenu;

    public SharedView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.shared_view, this, true);

        animatedBackground = findViewById(R.id.shared_animated_background);
        toolbar = findViewById(R.id.shared_toolbar);
        instructions = findViewById(R.id.shared_instructions);
        expandingLayout = findViewById(R.id.shared_expanding_layout);
        viewPager = findViewById(R.id.shared_view_pager);
        fab = findViewById(R.id.shared_fab);

        defaultBottomViewHeightPx = expandingLayout.getLayoutParams().height;
        expandingLayout.setPassAlongTouch(viewPager);

        // Pages are created when the pager lays out, so the padding is applied as each one is added.
        viewPager.setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                applyBottomPadding(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        adapter = new FilterPagerAdapter();
        viewPager.setAdapter(adapter);
    }

    public final Toolbar getToolbar() {
        return toolbar;
    }

    public final FloatingActionButton getFab() {
        return fab;
    }

    public final FilterPagerAdapter getAdapter() {
        return adapter;
    }

    public final LottieAnimationView getAnimatedBackground() {
        return animatedBackground;
    }

    public final TextView getInstructions() {
        return instructions;
    }

    /**
     * fill crops the background to cover the whole view; otherwise it fits inside. It stays hidden
     * (as laid out) until a state shows it.
     */
    public final void setupAnimatedBackground(boolean fill) {
        animatedBackground.setScaleType(fill ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * Bottom padding for every filter list, so their last rows can scroll clear of views laid over
     * the bottom.
     */
    public final void setRecyclerViewsBottomPaddingDp(int dp) {
        recyclerViewsBottomPaddingPx = ScreenHelpers.dpToPx(this, dp);
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            applyBottomPadding(viewPager.getChildAt(i));
        }
    }

    /**
     * null goes back to the layout's own height.
     */
    public final void setBottomViewMinHeightDp(Integer dp) {
        bottomViewMinHeightPx = dp != null ? ScreenHelpers.dpToPx(this, dp) : null;
        updateHeightRange(getMeasuredHeight());
    }

    public final void setBottomViewMinHeightPx(int px) {
        bottomViewMinHeightPx = px;
        updateHeightRange(getMeasuredHeight());
    }

    /**
     * While the bottom view is at its minimum height, the FAB moves to the end of its top edge,
     * under the toolbar's menu, instead of the middle.
     */
    public final void setWhenCollapsedAlignWithMenu(boolean alignWithMenu) {
        whenCollapsedAlignWithMenu = alignWithMenu;
        updateHeightRange(getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        updateHeightRange(MeasureSpec.getSize(heightMeasureSpec));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void updateHeightRange(int height) {
        int minHeight = bottomViewMinHeightPx != null ? bottomViewMinHeightPx : defaultBottomViewHeightPx;
        int maxHeight = Math.max(minHeight, height - toolbar.getLayoutParams().height);
        expandingLayout.setHeightRange(minHeight, maxHeight);

        boolean collapsed = expandingLayout.getLayoutParams().height <= minHeight;
        LayoutParams fabParams = (LayoutParams) fab.getLayoutParams();
        fabParams.anchorGravity = Gravity.TOP | (whenCollapsedAlignWithMenu && collapsed ? Gravity.END : Gravity.CENTER_HORIZONTAL);
        fab.setLayoutParams(fabParams);
    }

    private void applyBottomPadding(View page) {
        if (page instanceof RecyclerView) {
            page.setPaddingRelative(page.getPaddingStart(), page.getPaddingTop(), page.getPaddingEnd(), recyclerViewsBottomPaddingPx);
            ((ViewGroup) page).setClipToPadding(false);
        }
    }
}
