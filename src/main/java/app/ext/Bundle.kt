/*
 * Reads a Parcelable from a Bundle on any Android version.
 */
package app.ext

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

fun <T : Parcelable?> Bundle.getParcelableCompat(
    key: String?,
    clazz: Class<T>
): T? {
    // Above TIRAMISU the class-typed overload is used; otherwise it falls back to the untyped
    // lookup.
    return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
        getParcelable(key, clazz)
    } else {
        getParcelable(key)
    }
}
