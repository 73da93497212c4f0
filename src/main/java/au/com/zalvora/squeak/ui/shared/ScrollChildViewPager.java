/*
 * Acts as the ExpandingLayout's scroll delegate by sending vertical scrolls to the RecyclerView
 * page at the current index. Each delegate method first checks that the adapter is a
 * FilterPagerAdapter and throws a RuntimeException otherwise.
 */
package au.com.zalvora.squeak.ui.shared;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.filter.adapter.FilterPagerAdapter;

public final class ScrollChildViewPager extends ViewPager implements ExpandingLayout.ScrollDelegate {

    public ScrollChildViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);

        int count;

        if (adapter != null) {
            count = adapter.getCount();
        }
        else {
            count = 0;
        }
        count--;
        // Keeps count-1 pages on each side, so every page of the adapter stays attached; for 5
        // pages the limit is 4. A null adapter, or one with fewer than four pages, still gets a
        // limit of 2.
        setOffscreenPageLimit(Math.max(count, 2));

    }

    @Override
    public void resetScroll() {
        boolean isFilterAdapter = getAdapter() instanceof FilterPagerAdapter;

        if (!isFilterAdapter) {
            throw new RuntimeException("This implementation relies on the Adapter being a FilterSectionPagerAdapter");
        }
        // Scrolls every attached RecyclerView page back to its top, not only the current one.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            if (child instanceof RecyclerView) {
                ((RecyclerView) child).scrollToPosition(0);

            }
        }

    }

    @Override
    public int consumeScroll(int scroll) {
        boolean isFilterAdapter = getAdapter() instanceof FilterPagerAdapter;

        if (!isFilterAdapter) {
            throw new RuntimeException("This implementation relies on the Adapter being a FilterSectionPagerAdapter");
        }
        View current = getChildAt(getCurrentItem());
        int remaining;

        if (current instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) current;
            int offset = recyclerView.computeVerticalScrollOffset();
            // Remaining is the part of the scroll beyond the list's current offset. Scrolling 30
            // with an offset of 10 returns 20, which the layout then uses to shrink; a result of
            // zero or less means the list took all of it.
            int pix = recyclerView.getScrollY() + offset;
            remaining = scroll - pix;
            current.scrollBy(0, -scroll);
        }
        else {
            // A page that is not a list reports nothing left over, so the layout does not shrink.
            remaining = 0;
        }

        return remaining;
    }

    @Override
    public void scrollChild(int scrollDistance) {
        boolean isFilterAdapter = getAdapter() instanceof FilterPagerAdapter;

        if (!isFilterAdapter) {
            throw new RuntimeException("This implementation relies on the Adapter being a FilterSectionPagerAdapter");
        }
        View current = getChildAt(getCurrentItem());
        boolean isRecyclerView = current instanceof RecyclerView;

        if (isRecyclerView) {
            current.scrollBy(0, scrollDistance);
        }
    }


}
