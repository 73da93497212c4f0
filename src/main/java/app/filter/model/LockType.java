/*
 * Closed set of ways a filter can be locked. Free, Ad, Share and Subscription are stateless
 * singletons compared by identity; InAppPurchase carries a store SKU and compares by that SKU.
 */
package app.filter.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class LockType
{
	public static final class Free extends LockType
	{
		public static final Free INSTANCE = new Free();

		public Free() {
			super(null);
		}
	}

	public static final class Ad extends LockType
	{
		public static final Ad INSTANCE = new Ad();

		public Ad() {
			super(null);
		}
	}

	public static final class Share extends LockType
	{
		public static final Share INSTANCE = new Share();

		public Share() {
			super(null);
		}
	}

	public static final class Subscription extends LockType
	{
		public static final Subscription INSTANCE = new Subscription();

		public Subscription() {
			super(null);
		}
	}

	public static final class InAppPurchase extends LockType
	{
		public final String sku;

		public InAppPurchase(String sku) {
			super(null);
			if (sku == null) {
				Intrinsics.checkNotNullParameter(sku, "sku");
				throw null;
			}
			this.sku = sku;
		}

		/**
		 * Two InAppPurchase values are equal when their SKUs are equal, so two separate new
		 * InAppPurchase("filter_patrick") objects compare equal and share a hashCode.
		 */
		@Override
		public boolean equals(Object o) {
			if (this != o) {
				if (o instanceof InAppPurchase) {
					InAppPurchase inappPurchase = (InAppPurchase) o;
					if (Intrinsics.areEqual((Object) sku, (Object) inappPurchase.sku)) {
						return true;
					}
				}
				return false;
			}
			return true;
		}

		public int hashCode() {
			String sku2 = sku;
			return sku2 != null ? sku2.hashCode() : 0;
		}

		/**
		 * Formats as IAP(sku=...), for example IAP(sku=filter_jamie_jolly).
		 */
		public String toString() {
			StringBuilder result = new StringBuilder("IAP(sku=");
			result.append(sku);
			result.append(")");
			return result.toString();
		}
	}

	public LockType(DefaultConstructorMarker marker) {
	}
}
