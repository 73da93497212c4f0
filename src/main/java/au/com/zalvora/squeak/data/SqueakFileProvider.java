/*
 * Extends the AndroidX FileProvider without adding or overriding anything.
 */
package au.com.zalvora.squeak.data;

import androidx.core.content.FileProvider;

public final class SqueakFileProvider extends FileProvider {
}
