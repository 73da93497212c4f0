/*
 * Chooses RxJava schedulers from the shared mutable mode. Empty gives the real io and Android
 * main-thread schedulers, Cancelled gives trampoline, which runs work on the calling thread, and
 * any other kind gives null, which callers must handle.
 */
package app.analytics

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object RxSchedulers {
  /**
   * Defaults to Empty; as a JvmField, Java code reads and writes it directly.
   */
  @JvmField
  var mode: ProviderKind = ProviderKind.Empty.INSTANCE

  @JvmStatic
  fun io(): Scheduler? =
    when (mode) {
      is ProviderKind.Empty -> Schedulers.io()
      is ProviderKind.Cancelled -> Schedulers.trampoline()
      // Test mode supplies no scheduler.
      is ProviderKind.TestMode -> null
      else -> null
    }

  @JvmStatic
  fun mainThread(): Scheduler? =
    when (mode) {
      is ProviderKind.Empty -> AndroidSchedulers.mainThread()
      is ProviderKind.Cancelled -> Schedulers.trampoline()
      // Test mode supplies no scheduler.
      is ProviderKind.TestMode -> null
      else -> null
    }
}
