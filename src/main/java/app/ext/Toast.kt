/*
 * Shows a short toast for a string resource, using the activity as its context.
 */
package app.ext

import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity

fun FragmentActivity.showToast(@StringRes messageResId: Int) {
    Toast.makeText(this, messageResId, Toast.LENGTH_SHORT).show()
}
