package app.clickaction

import android.view.View
import com.elvalia.melsavel.playdetect.PlayDetectFragment
import com.elvalia.enhancementlib.EnhancementFragment
import com.elvalia.facelib.ui.views.bottomaction.BottomActionView
import com.elvalia.imagesharelib.ImageShareFragment
import com.elvalia.texteditorlib.ui.view.color.background.ColorBackgroundControllerView
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import app.store.StoreLauncher

/**
 * type selects the cast of target: 0 PlayDetectFragment, 1 EnhancementFragment, 2
 * BottomActionView, 3 FilterItemNoneViewHolder, 4 ImageShareFragment, 5 ImagePortraitEditFragment,
 * anything else ColorBackgroundControllerView. A mismatched target throws ClassCastException.
 */
class MultiClickListener(
    private val target: Any,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Branches that wait for their screens stand in
        // app/clickaction/MultiClickBranches.kt until they come back.
        when (type) {
            0 -> {
                with(target as PlayDetectFragment) {
                    AnalyticsEventBox.sendEvent("playDetectClick")
                    // The event is sent even when the fragment is detached; only the store launch
                    // is skipped.
                    activity?.let { activity ->
                        StoreLauncher.openPlayStore(activity, "playDetect")
                    }
                }
            }
            4 -> {
                with(target as ImageShareFragment) {
                    showPreviewFragment()
                }
            }
        }
    }
}
