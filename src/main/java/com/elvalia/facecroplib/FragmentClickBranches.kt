// Lines of the shared click dispatcher FragmentClickListener (this folder) that wait for members
// other screens do not declare: the settings share (resources.StringResources, the error reporter's
// reportError), the mask editor's redo (MaskEditView keeps its history as
// currentDrawingDataList/currentRedoDrawingDataList and does this work in redo()), the share
// screen's Facebook target (no share(ShareTarget)). This file is left out of the build; each part
// moves its branch back, with the imports it needs, when it compiles, and deletes it here.

// Imports these lines use:
import android.content.Intent
import android.util.Log
import com.elvalia.homepagetemplatelib.settings.SettingsFragment
import com.elvalia.maskeditlib.ui.MaskEditFragment
import com.elvalia.superapplib.ui.share.ShareTarget
import com.elvalia.superapplib.ui.share.SuperAppShareFragment
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import resources.StringResources

// FragmentClickListener.kt, onClick's `when (type)`, after branch 0:
            1 -> {
                // Share the app's store link
                val context = (fragment as SettingsFragment).context
                if (context != null) {
                    // The event is sent before the share attempt, so it is counted even when
                    // starting the chooser fails.
                    AnalyticsEventBox.sendEvent("settings_share")
                    try {
                        val intent = Intent("android.intent.action.SEND")
                        intent.type = "text/plain"
                        intent.putExtra("android.intent.extra.SUBJECT", StringResources.app_name)
                        intent.putExtra(
                            "android.intent.extra.TEXT",
                            "https://play.google.com/store/apps/details?id=" + context.packageName +
                                "&referrer=utm_source%3Dnew_settings",
                        )
                        context.startActivity(Intent.createChooser(intent, "choose one"))
                    } catch (e: Exception) {
                        // Any exception from building or starting the chooser is caught here; with
                        // no reporter set it is only logged as a warning and then dropped.
                        if (com.elvalia.initlib.libraries.LyrebirdErrorReporter.errorReporterListener == null) {
                            Log.e(
                                "LyrebirdErrorReporter",
                                "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?",
                            )
                        }
                        val errorListener = com.elvalia.initlib.libraries.LyrebirdErrorReporter.errorReporterListener
                        errorListener?.reportError(e)
                    }
                }
            }
            2 -> {
                // Move the last entry of the redo history back into the draw history
                val maskEditView = (fragment as MaskEditFragment).binding.maskEditView
                val redoHistory = maskEditView.redoHistory
                // Redo on an empty history does nothing, not even the history callback.
                if (redoHistory.isNotEmpty()) {
                    val drawHistory = maskEditView.drawHistory
                    drawHistory.add(redoHistory.removeLast())
                    maskEditView.redraw()
                    // Both sizes are taken after the move; e.g. 2 drawn and 2 redo entries report
                    // 3 and 1.
                    maskEditView.onHistoryChanged?.invoke(drawHistory.size, redoHistory.size)
                }
            }
            else -> (fragment as SuperAppShareFragment).viewModel.share(ShareTarget.Facebook)
