/*
 * Handles clicks for three fragments, choosing by type. Type 0 sends a cancel result from a
 * FaceCropFragment. Type 1 opens a share chooser from a SettingsFragment, with an analytics event.
 * Type 2 redoes one step in a MaskEditFragment's mask editor.
 */
package com.elvalia.facecroplib

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import app.resource.StringResources
import com.elvalia.homepagetemplatelib.settings.SettingsFragment
import com.elvalia.initlib.libraries.LyrebirdErrorReporter
import com.elvalia.maskeditlib.ui.MaskEditFragment
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

/**
 * Click listener whose action on the given fragment is selected by type.
 */
class FragmentClickListener(private val fragment: Fragment, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // Report the cancel click to the caller of the face crop screen
                val faceCropFragment = fragment as FaceCropFragment
                // Without a request key in the arguments, no result is sent and the click has no
                // effect.
                val requestKey = faceCropFragment.arguments?.getString("KEY_FACE_CROP_REQUEST_KEY")
                if (requestKey != null) {
                    val bundle = Bundle()
                    bundle.putParcelable("KEY_FACE_CROP_RESULT_KEY", FaceCropFragmentResult.CancelClicked())
                    faceCropFragment.setFragmentResult(requestKey, bundle)
                }
            }
            1 -> {
                // Share the app's store link
                val context = (fragment as SettingsFragment).context
                // A null context, as when the fragment is detached, makes the click do nothing,
                // and no event is sent.
                if (context != null) {
                    AnalyticsEventBox.sendEvent("settings_share")
                    // Any exception from starting the chooser is passed to the error reporter's
                    // listener rather than rethrown.
                    try {
                        val intent = Intent("android.intent.action.SEND")
                        intent.type = "text/plain"
                        intent.putExtra("android.intent.extra.SUBJECT", context.getString(StringResources.app_name))
                        intent.putExtra(
                            "android.intent.extra.TEXT",
                            "https://play.google.com/store/apps/details?id=" + context.packageName +
                                "&referrer=utm_source%3Dnew_settings",
                        )
                        context.startActivity(Intent.createChooser(intent, "choose one"))
                    } catch (e: Exception) {
                        // Without a listener, only this log line is written and the exception is
                        // otherwise dropped.
                        if (LyrebirdErrorReporter.errorReporterListener == null) {
                            Log.e(
                                "LyrebirdErrorReporter",
                                "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?",
                            )
                        }
                        val errorListener = LyrebirdErrorReporter.errorReporterListener
                        errorListener?.onError(e)
                    }
                }
            }
            2 -> {
                // Move the last entry of the redo history back into the draw history
                val maskEditView = (fragment as MaskEditFragment).binding.maskEditView
                val redoHistory = maskEditView.currentRedoDrawingDataList
                // An empty redo list leaves the history and the mask untouched.
                if (redoHistory.isNotEmpty()) {
                    val drawHistory = maskEditView.currentDrawingDataList
                    // Takes the most recently undone entry. For example, 3 draw and 2 redo entries
                    // become 4 and 1, and those counts are reported in that order.
                    drawHistory.add(redoHistory.removeLast())
                    maskEditView.redrawMask()
                    maskEditView.onUndoRedoCountChange?.invoke(drawHistory.size, redoHistory.size)
                }
            }
        }
    }
}
