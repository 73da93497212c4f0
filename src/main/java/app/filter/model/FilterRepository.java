/*
 * Fixed, in-memory catalog of fourteen filters, built once in the constructor and searched by id.
 * findFilter scans the list in order and returns the first entry whose filterId matches, or null.
 * The two static helpers describe a single-section layout: getSections yields one empty
 * placeholder section and getSectionTitle names only section 0.
 */
package app.filter.model;

import au.com.zalvora.squeak.R;
import au.com.zalvora.squeak.SqueakApp;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FilterRepository implements Catalog
{
	public final List<FilterItem> filters;

	/**
	 * Linear search with one comparison per entry; if two entries shared an id, the earlier one
	 * would be returned. A null id makes checkNotNullParameter throw instead of returning null.
	 */
	public FilterItem findFilter(String id)
	{
		if (id != null) {
			Iterator<FilterItem> iterator = filters.iterator();
			while (iterator.hasNext()) {
				Object item = iterator.next();
				if (Intrinsics.areEqual((Object) ((FilterItem) item).filterId, (Object) id)) {
					return (FilterItem) item;
				}
			}
			// No entry matched, as for findFilter("filter_unknown"), so callers must handle a null
			// result.
			return null;
		}
		Intrinsics.checkNotNullParameter(id, "id");
		throw null;
	}

	/**
	 * FilterPresenter passes this list on as its single section, in this order. Ten entries are
	 * Free, three are InAppPurchase and one, filter_snail, is Share. The purchase SKU is not
	 * always the filter id: filter_sam uses "filter_preppy_teen" and filter_jamie uses
	 * "filter_jamie_jolly", so purchases must be matched by sku, not filterId.
	 */
	public FilterRepository() {
		filters = CollectionsKt.listOf(new FilterItem[]{
				new FilterItem("filter_santa", R.string.filter_santa, R.drawable.ic_filter_avatar_santa, R.raw.header_generic, R.raw.santa_sample, LockType.Free.INSTANCE, null, 64),
				new FilterItem("filter_julius", R.string.filter_julius, R.drawable.ic_filter_avatar_julius, R.raw.header_julius, R.raw.julius_sample, LockType.Free.INSTANCE, null, 64),
				new FilterItem("filter_cricket", R.string.filter_cricket, R.drawable.ic_filter_avatar_cricket, R.raw.header_generic, R.raw.cricket_sample, LockType.Free.INSTANCE, null, 64),
				new FilterItem("filter_sam", R.string.filter_sam, R.drawable.ic_filter_avatar_sam, R.raw.header_sam, R.raw.sam_sample, new LockType.InAppPurchase("filter_preppy_teen"), null, 64),
				new FilterItem("filter_chad", R.string.filter_chad, R.drawable.ic_filter_avatar_chad, R.raw.header_chad, R.raw.chad_sample, LockType.Free.INSTANCE, null, 64),
				new FilterItem("filter_wayne", R.string.filter_wayne, R.drawable.ic_filter_avatar_wayne, R.raw.header_wayne, R.raw.wayne_sample, LockType.Free.INSTANCE, null, 64),
				new FilterItem("filter_caveman", R.string.filter_caveman, R.drawable.ic_filter_avatar_caveman, R.raw.header_generic, R.raw.caveman_sample, LockType.Free.INSTANCE, null, 64),
				new FilterItem("filter_patrick", R.string.filter_patrick, R.drawable.ic_filter_avatar_patrick, R.raw.header_patrick, R.raw.patrick_sample, new LockType.InAppPurchase("filter_patrick"), null, 64),
				new FilterItem("filter_speedy", R.string.filter_speedy, R.drawable.ic_filter_avatar_speedy, R.raw.header_generic, R.raw.speedy_sample, LockType.Free.INSTANCE, null, 64),
				new FilterItem("filter_jamie", R.string.filter_jamie, R.drawable.ic_filter_avatar_jamie, R.raw.header_jamie, R.raw.jamie_sample, new LockType.InAppPurchase("filter_jamie_jolly"), null, 64),
				new FilterItem("filter_bruce", R.string.filter_bruce, R.drawable.ic_filter_avatar_bruce, R.raw.header_bruce, R.raw.bruce_sample, LockType.Free.INSTANCE, null, 64),
				new FilterItem("filter_snail", R.string.filter_snail, R.drawable.ic_filter_avatar_snail, R.raw.header_generic, R.raw.snail_sample, LockType.Share.INSTANCE, null, 64),
				new FilterItem("filter_chipmunk", R.string.filter_chipmunk, R.drawable.ic_filter_avatar_chipmunk, R.raw.header_generic, R.raw.chipmunk_sample, LockType.Free.INSTANCE, null, 64),
				new FilterItem("filter_radio", R.string.filter_radio, R.drawable.ic_filter_avatar_radio, R.raw.header_generic, R.raw.radio_sample, LockType.Free.INSTANCE, null, 64)});
	}

	/**
	 * The loop runs exactly once, so the result is a mutable list holding one EmptyList, [[]]; the
	 * presenter uses it as the section shape of its first state, before the catalog arrives.
	 */
	public static final List<List<FilterItem>> getSections() {
		ArrayList sections = new ArrayList<>();
		for (int i = 0; i < 1; i++) {
			sections.add(EmptyList.INSTANCE);
		}
		return sections;
	}

	/**
	 * Any position other than 0, such as 1 or -1, throws IllegalArgumentException; position 0
	 * returns the "all" string looked up through SqueakApp.
	 */
	public static final String getSectionTitle(int position) {
		if (position != 0) {
			throw new IllegalArgumentException("No section title for position = " + position);
		}
		String string = SqueakApp.getInstance().getString(R.string.all);
		Intrinsics.checkExpressionValueIsNotNull((Object) string, "SqueakApp.instance.getString(R.string.all)");
		return string;
	}
}
