package navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.elvalia.superapplib.SuperAppViewIds

/**
 * Puts fragments into the main activity's container.
 */
object FragmentNavigator {

    /**
     * Adds the fragment on top and records it on the back stack, so popBackStack removes it again.
     */
    fun add(fragmentManager: FragmentManager, fragment: Fragment, tag: String? = null) {
        fragmentManager.beginTransaction()
            .add(SuperAppViewIds.superAppMainContainer, fragment, tag)
            .addToBackStack(null)
            .commit()
    }

    /**
     * Adds the fragment without a back stack entry.
     */
    fun showFragment(fragmentManager: FragmentManager, fragment: Fragment) {
        fragmentManager.beginTransaction()
            .add(SuperAppViewIds.superAppMainContainer, fragment)
            .commit()
    }

    /**
     * Puts the fragment in place of what the container shows and records it on the back stack, so
     * popBackStack brings the previous screen back.
     */
    fun replace(fragmentManager: FragmentManager, fragment: Fragment) {
        fragmentManager.beginTransaction()
            .replace(SuperAppViewIds.superAppMainContainer, fragment)
            .addToBackStack(null)
            .commit()
    }
}
