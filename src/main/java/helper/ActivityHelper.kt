package helper

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import com.elvalia.superapplib.R

/**
 * Readies the main activity's window for a feature screen added by a flow.
 */
object ActivityHelper {

    /**
     * A paywall that was on screen just before draws edge to edge under transparent bars; the
     * feature screen gets the window fitted to the system bars and the primary color bars back.
     */
    fun prepare(activity: AppCompatActivity) {
        activity.window?.apply {
            WindowCompat.setDecorFitsSystemWindows(this, true)
            statusBarColor = activity.resources.getColor(R.color.super_app_primary_color)
            navigationBarColor = activity.resources.getColor(R.color.super_app_primary_color)
        }
    }
}
