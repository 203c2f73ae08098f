package fragmentutils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.elvalia.superapplib.R

/**
 * Shows [fragment] in the main activity's container in place of the current screen; the back
 * stack entry lets a pop (the gallery's cancel) bring that screen back.
 */
fun FragmentManager.replaceFragment(fragment: Fragment) {
    beginTransaction()
        .replace(R.id.superAppMainContainer, fragment)
        .addToBackStack(null)
        .commitAllowingStateLoss()
}
