/*
 * A pager adapter that shows each filter section as a vertical RecyclerView page. Each page is
 * backed by a FilterAdapter from a list that is filled once, when the adapter is constructed.
 * setFilters pushes new data into those adapters. Pages inflated later reuse the same adapters.
 * The events property exposes the events of all adapters as one merged stream.
 */
package app.filter.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import app.filter.model.FilterItem
import app.filter.model.FilterRepository
import au.com.zalvora.squeak.R
import io.reactivex.Observable

class FilterPagerAdapter : PagerAdapter() {

    /**
     * The list is sized to SECTIONS_SIZE up front, so the page count and the merged event sources
     * stay fixed for the adapter's lifetime.
     */
    val adapters = ArrayList<FilterAdapter>(SECTIONS_SIZE).apply {
        repeat(SECTIONS_SIZE) {
            add(FilterAdapter())
        }
    }

    /**
     * The list at index i goes to adapters[i], so filters must have no more than SECTIONS_SIZE
     * entries, or the indexing throws. Adapters beyond filters.size keep their old data.
     */
    fun setFilters(filters: List<MutableList<FilterItem>>, selectedId: String?, previewingId: String?, showAds: Boolean) {
        filters.forEachIndexed { index, items ->
            adapters[index].apply {
                selectedFilterId = selectedId
                previewFilterId = previewingId
                this.showAds = showAds
                this.filters.clear()
                this.filters.addAll(items)
                notifyDataSetChanged()
            }
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(container.context)
        val recyclerView = (inflater.inflate(R.layout.filter_recycler_view, container, false) as RecyclerView)
        recyclerView.apply {
            adapter = adapters[position]
            layoutManager = LinearLayoutManager(container.context, LinearLayoutManager.VERTICAL, false)
        }

        container.addView(recyclerView)

        return recyclerView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int = adapters.size

    /**
     * instantiateItem returns the RecyclerView itself as the page key, so an equality check
     * against the view is enough.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun getPageTitle(position: Int) : CharSequence = FilterRepository.getSectionTitle(position)

    /**
     * Built on first read without locking, so it should be read from one thread. Because the
     * adapters list never changes, the merge covers every section.
     */
    val events: Observable<FilterEvent> by lazy(LazyThreadSafetyMode.NONE, FilterEventsProvider(this))

    companion object {
        private const val SECTIONS_SIZE = 1
    }
}
