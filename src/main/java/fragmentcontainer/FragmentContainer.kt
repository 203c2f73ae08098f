package fragmentcontainer

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.elvalia.superapplib.R

/** Shows a flow's screen in the main activity's container, on the back stack. */
object FragmentContainer {
    fun replaceFragment(fragmentManager: FragmentManager, fragment: Fragment) {
        fragmentManager.beginTransaction()
            .replace(R.id.superAppMainContainer, fragment)
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }
}
