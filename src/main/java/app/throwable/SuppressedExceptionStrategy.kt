/*
 * Uses Throwable's own addSuppressed and suppressed list when the SDK level is unknown or at least
 * 19, and otherwise defers to the base ExceptionStrategy. Both overrides are final, so subclasses
 * keep this split.
 */
package app.throwable

import app.platform.ExceptionStrategy

open class SuppressedExceptionStrategy : ExceptionStrategy() {
    // Read reflectively so this also works where android.os.Build is absent.
    object SdkVersion {
        /**
         * Computed once, when SdkVersion is first accessed.
         */
        val sdkInt: Int? = try {
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
        } catch (e: Throwable) {
            // A level of zero or below is treated as unknown, just like a failed lookup.
            null
        }?.takeIf { it > 0 }
    }

    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (SdkVersion.sdkInt == null || SdkVersion.sdkInt >= 19) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }


    final override fun getSuppressed2(exception: Throwable): List<Throwable> {
        return if (SdkVersion.sdkInt == null || SdkVersion.sdkInt >= 19) {
            exception.suppressed.asList()
        } else {
            super.getSuppressed2(exception)
        }
    }
}
