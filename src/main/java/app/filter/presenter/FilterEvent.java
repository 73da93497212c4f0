/*
 * Closed family of inputs to the filter screen's state stream. Started, Stopped, Refresh and
 * Dismissed are stateless singletons compared by identity; FiltersUpdated, ItemClick, Unlock,
 * PreviewClick and ShowAfterShare each carry one value and compare by it. FilterPresenter emits
 * Started and then FiltersUpdated first, and the signal mappers turn preference changes into
 * Refresh.
 */
package app.filter.presenter;

import app.filter.model.FilterItem;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public abstract class FilterEvent
{
	public static final class Started extends FilterEvent
	{
		public static final Started INSTANCE = new Started();

		public Started() {
			super(null);
		}
	}

	public static final class Stopped extends FilterEvent
	{
		public static final Stopped INSTANCE = new Stopped();

		public Stopped() {
			super(null);
		}
	}

	/**
	 * All three signal mappers emit this one instance, so a single Refresh stands for any
	 * show-ads, filter-event or owned-filter change.
	 */
	public static final class Refresh extends FilterEvent
	{
		public static final Refresh INSTANCE = new Refresh();

		public Refresh() {
			super(null);
		}
	}

	/**
	 * Carries the filters grouped by section; the presenter sends a one-section list that wraps
	 * the repository's catalog.
	 */
	public static final class FiltersUpdated extends FilterEvent
	{
		public final List<List<FilterItem>> filters;

		/**
		 * The list reference is stored as given, not copied, so later changes to that list show
		 * through this event and its equality.
		 */
		public FiltersUpdated(List<? extends List<FilterItem>> list) {
			super(null);
			if (list == null) {
				Intrinsics.checkNotNullParameter(list, "filters");
				throw null;
			}
			this.filters = (List<List<FilterItem>>)list;
		}

		/**
		 * Equality delegates to the lists' equals, so two events with equal nested lists match
		 * even when they hold distinct list objects.
		 */
		@Override
		public boolean equals(Object o) {
			if (this != o) {
				if (o instanceof FiltersUpdated) {
					FiltersUpdated filter = (FiltersUpdated) o;
					if (Intrinsics.areEqual(filters, filter.filters)) {
						return true;
					}
				}
				return false;
			}
			return true;
		}

		public int hashCode() {
			List<List<FilterItem>> filter = filters;
			return filter != null ? filter.hashCode() : 0;
		}

		public String toString() {
			StringBuilder result = new StringBuilder("FiltersUpdated(filters=");
			result.append(filters);
			result.append(")");
			return result.toString();
		}
	}

	public static final class Dismissed extends FilterEvent
	{
		public static final Dismissed INSTANCE = new Dismissed();

		public Dismissed() {
			super(null);
		}
	}

	/**
	 * The id-carrying events differ only in type: ItemClick("filter_sam") never equals
	 * Unlock("filter_sam"), because each equals checks its own class.
	 */
	public static final class ItemClick extends FilterEvent
	{
		public final String itemId;

		/**
		 * checkNotNullParameter throws on a null id, so every constructed event has a non-null
		 * itemId.
		 */
		public ItemClick(String id) {
			super(null);
			if (id == null) {
				Intrinsics.checkNotNullParameter(id, "id");
				throw null;
			}
			this.itemId = id;
		}

		@Override
		public boolean equals(Object o) {
			if (this != o) {
				if (o instanceof ItemClick) {
					ItemClick itemClick = (ItemClick) o;
					if (Intrinsics.areEqual((Object) itemId, (Object) itemClick.itemId)) {
						return true;
					}
				}
				return false;
			}
			return true;
		}

		public int hashCode() {
			String id = itemId;
			return id != null ? id.hashCode() : 0;
		}

		public String toString() {
			StringBuilder result = new StringBuilder("ItemClick(id=");
			result.append(itemId);
			result.append(")");
			return result.toString();
		}
	}

	public static final class Unlock extends FilterEvent
	{
		public final String itemId;

		public Unlock(String id) {
			super(null);
			if (id == null) {
				Intrinsics.checkNotNullParameter(id, "id");
				throw null;
			}
			this.itemId = id;
		}

		@Override
		public boolean equals(Object o) {
			if (this != o) {
				if (o instanceof Unlock) {
					Unlock unlock = (Unlock) o;
					if (Intrinsics.areEqual((Object) itemId, (Object) unlock.itemId)) {
						return true;
					}
				}
				return false;
			}
			return true;
		}

		public int hashCode() {
			String id = itemId;
			return id != null ? id.hashCode() : 0;
		}

		public String toString() {
			StringBuilder result = new StringBuilder("Unlock(id=");
			result.append(itemId);
			result.append(")");
			return result.toString();
		}
	}

	public static final class PreviewClick extends FilterEvent
	{
		public final String itemId;

		public PreviewClick(String id) {
			super(null);
			if (id == null) {
				Intrinsics.checkNotNullParameter(id, "id");
				throw null;
			}
			this.itemId = id;
		}

		@Override
		public boolean equals(Object o) {
			if (this != o) {
				if (o instanceof PreviewClick) {
					PreviewClick previewClick = (PreviewClick) o;
					if (Intrinsics.areEqual((Object) itemId, (Object) previewClick.itemId)) {
						return true;
					}
				}
				return false;
			}
			return true;
		}

		public int hashCode() {
			String id = itemId;
			return id != null ? id.hashCode() : 0;
		}

		public String toString() {
			StringBuilder result = new StringBuilder("PreviewClick(id=");
			result.append(itemId);
			result.append(")");
			return result.toString();
		}
	}

	/**
	 * clipShareCount is a plain long with no range check; zero or negative counts are stored as
	 * given.
	 */
	public static final class ShowAfterShare extends FilterEvent
	{
		public final long clipShareCount;

		public ShowAfterShare(long clipShareCount) {
			super(null);
			this.clipShareCount = clipShareCount;
		}

		@Override
		public boolean equals(Object o) {
			if (this != o) {
				if (o instanceof ShowAfterShare) {
					ShowAfterShare showAfterShare = (ShowAfterShare) o;
					if (clipShareCount == showAfterShare.clipShareCount ? true : false) {
						return true;
					}
				}
				return false;
			}
			return true;
		}

		/**
		 * Folds the long into an int the same way Long.hashCode does: for clipShareCount =
		 * 4294967297 (2^32 + 1), the high word 1 XOR the low word 1 leaves 0 in the low bits, so
		 * the hash is 0.
		 */
		public int hashCode() {
			return (int) (clipShareCount ^ (clipShareCount >>> 32));
		}

		public String toString() {
			StringBuilder result = new StringBuilder("ShowAfterShare(clipShareCount=");
			result.append(clipShareCount);
			result.append(")");
			return result.toString();
		}
	}

	public FilterEvent() {
	}

	/**
	 * The marker argument is ignored; each nested event passes null.
	 */
	public FilterEvent(DefaultConstructorMarker marker) {
	}
}
