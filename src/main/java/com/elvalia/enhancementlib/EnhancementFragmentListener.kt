/*
 * Reacts to a dialog result bundle. It reads the DefaultDialogAction stored under
 * "ProcessingIncompleteAction" and, for a primary press, runs the effect chosen by the dialog key.
 * Those effects push a ProClicked success into the view model's mutableActions, re-select the
 * current enhancement type, or open the system date settings. After the effects it reports the
 * outcome to AnalyticsEventBox, using the same action plus "ProcessingIncompleteReason" from the
 * bundle.
 */
package com.elvalia.enhancementlib

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import androidx.fragment.app.FragmentResultListener
import com.elvalia.enhancementlib.dialog.default_.DefaultDialogAction
import enhancement2.toApiName
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

internal class EnhancementFragmentListener(private val fragment: EnhancementFragment) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // If the parcelable is missing or of another type, the method returns here, so neither the
        // effects nor the analytics run.
        val action = result.getParcelable<Parcelable>("ProcessingIncompleteAction") as? DefaultDialogAction ?: return
        when (action) {
            is DefaultDialogAction.Primary -> {
                when (action.key) {
                    "ExcessiveUseUpgradableErrorDialog" -> {
                        fragment.enhancementViewModel.mutableActions.value = FragmentResultState.Success(
                            EnhancementFragmentResultAction.ProClicked(
                                originInfo = EnhancementFragmentResultAction.ProClicked.OriginInfo.ExcessiveUseUpgrade
                            )
                        )
                    }

                    "AuthErrorDialog" -> {
                        // Passing the already selected type back to selectEnhancementType repeats
                        // the request; analytics labels this response "tryAgain".
                        fragment.enhancementViewModel.selectEnhancementType(fragment.enhancementViewModel.selectedType)
                    }

                    "WrongTimeZoneDialog" -> {
                        // context is null once the fragment is detached, and then nothing is
                        // started.
                        fragment.context?.let { context ->
                            try {
                                // The catch swallows any failure from startActivity, for example
                                // when no activity handles ACTION_DATE_SETTINGS.
                                context.startActivity(
                                    Intent(
                                        Settings.ACTION_DATE_SETTINGS
                                    )
                                )
                            } catch (e: Exception) {
                                // do nothing
                            }
                        }
                    }
                }
            }

            is DefaultDialogAction.Secondary -> {}
            is DefaultDialogAction.OutSide -> {}
        }

        // Analytics
        val processingIncompleteAction =
            result.getParcelable<Parcelable>("ProcessingIncompleteAction") as? DefaultDialogAction
        if (processingIncompleteAction != null) {
            val processingIncompleteReason = result.getString("ProcessingIncompleteReason")
            val isPrimary = processingIncompleteAction is DefaultDialogAction.Primary
            // Maps the dialog key and button to a response label. For example, "AuthErrorDialog"
            // gives "tryAgain" on Primary and "cancel" on Secondary or OutSide, while
            // "ExcessiveUseErrorDialog" always gives "cancel".
            val (reason: String?, response: String?) = when (processingIncompleteAction.key) {
                "WrongTimeZoneDialog" -> processingIncompleteReason to (if (isPrimary) "goToSettings" else "cancel")
                "ExcessiveUseErrorDialog" -> processingIncompleteReason to "cancel"
                "ExcessiveUseUpgradableErrorDialog" -> processingIncompleteReason to (if (isPrimary) "upgrade" else "cancel")
                "AuthErrorDialog" -> processingIncompleteReason to (if (isPrimary) "tryAgain" else "cancel")
                else -> null to null
            }
            // Unknown keys give null for both values, and a bundle without a reason string also
            // gives a null reason; either way no event is sent.
            if (reason != null && response != null) {
                // The reported item comes from the current view state, not from the selectedType
                // used for the retry.
                val enhancementType = fragment.enhancementViewModel.getCurrentViewState().selectedEnhancementType
                AnalyticsEventBox.sendEvent(
                    "processingIncomplete",
                    "module" to "enhance",
                    "item" to enhancementType.toApiName(),
                    "response" to response,
                    "reason" to reason
                )
            }
        }
    }
}
