package permission

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * True when one of the permissions is not granted and the system would no longer show its
 * request dialog (the user refused it for good), so only the app settings can grant it.
 */
fun Fragment.isAnyPermissionPermanentlyDenied(vararg permissions: String): Boolean =
    permissions.any { permission ->
        ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED &&
            !shouldShowRequestPermissionRationale(permission)
    }
