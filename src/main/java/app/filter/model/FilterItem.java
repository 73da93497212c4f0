/*
 * Immutable catalog entry holding a filter's id, four int display references and its lock type;
 * the constructor rejects a null id or lock type and does not keep the gender argument.
 */
package app.filter.model;

import kotlin.jvm.internal.Intrinsics;

public final class FilterItem
{
	public final String filterId;
	public final int nameRes;
	public final int avatarRes;
	public final int headerRes;
	public final int sampleRes;
	public final LockType lockType;

	// defaultsMask carries the Kotlin default-argument bits; the gender argument is not stored
	public FilterItem(String id, int nameRes, int avatarRes, int headerRes, int sampleRes, LockType lockType, Gender gender, int defaultsMask) {
		int genderDefault = defaultsMask & 0x40;
		// checkNotNullParameter throws for a null id here, so construction stops before any field
		// is set.
		if (id == null) {
			Intrinsics.checkNotNullParameter(id, "id");
			throw null;
		}
		if (lockType == null) {
			Intrinsics.checkNotNullParameter(lockType, "lockType");
			throw null;
		}
		this.filterId = id;
		this.nameRes = nameRes;
		this.avatarRes = avatarRes;
		this.headerRes = headerRes;
		this.sampleRes = sampleRes;
		this.lockType = lockType;
	}
}
