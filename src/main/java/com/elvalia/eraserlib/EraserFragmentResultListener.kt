/*
 * Handles dialog results sent back to the eraser fragment. Each bundle is read twice for the same
 * DefaultDialogAction under "ProcessingIncompleteAction". The first read acts on the button
 * pressed. The second maps the dialog key and button to an analytics response, paired with the
 * "ProcessingIncompleteReason" string. A bundle without that action, or holding another parcelable
 * type, does nothing.
 */
package com.elvalia.eraserlib

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import androidx.fragment.app.FragmentResultListener
import com.elvalia.eraserlib.dialog.default_.DefaultDialogAction
import eraser.util.toKey
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import ui.layout.EraserFragmentBinding

internal class EraserFragmentResultListener(
    private val fragment: EraserFragment,
    private val binding: EraserFragmentBinding
) : FragmentResultListener {
    /**
     * Acts the same for any request key, since only the bundle contents decide what runs.
     */
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        (bundle.getParcelable<Parcelable>("ProcessingIncompleteAction") as? DefaultDialogAction)
            ?.let { action ->
                when (action) {
                    is DefaultDialogAction.OutSide -> {
                    }
                    is DefaultDialogAction.Primary -> {
                        // Only the primary button has an effect here: it opens date settings for
                        // the time zone dialog or retries the erase for the auth dialog. Other
                        // keys, the secondary button and taps outside do nothing.
                        when (action.key) {
                            "WrongTimeZoneDialog" -> {
                                fragment.context?.let { context ->
                                    try {
                                        // Any exception thrown while starting the settings screen
                                        // is caught and dropped, so the click then has no effect.
                                        context.startActivity(Intent(Settings.ACTION_DATE_SETTINGS))
                                    } catch (exception: Exception) {
                                        // The date settings screen may be unavailable on the device
                                    }
                                }
                            }
                            "AuthErrorDialog" -> {
                                // Retries the apply step with the eraser view's current result.
                                fragment.eraserViewModel.applyEraseOperation(binding.eraserView.getResult())
                            }
                        }
                    }
                    is DefaultDialogAction.Secondary -> {
                        when (action.key) {
                            "WrongTimeZoneDialog" -> {

                            }
                            "AuthErrorDialog" -> {
                            }
                        }
                    }
                }

                (bundle.getParcelable<Parcelable>("ProcessingIncompleteAction") as? DefaultDialogAction)
                    ?.let { eraseError ->
                        val errorReason = bundle.getString("ProcessingIncompleteReason")
                        // Maps dialog key and button to a (reason, response) pair; e.g.
                        // AuthErrorDialog with Primary gives (reason, "tryAgain") and any other
                        // button gives (reason, "cancel"). ExcessiveUseErrorDialog always reports
                        // "cancel". The "upgrade" response is only logged, since the block above
                        // takes no action for that key.
                        val eraseResult = when (eraseError.key) {
                            "WrongTimeZoneDialog" -> {
                                when (eraseError) {
                                    is DefaultDialogAction.Primary -> {
                                        Pair(errorReason, "goToSettings")
                                    }
                                    else -> {
                                        Pair(errorReason, "cancel")
                                    }
                                }
                            }
                            "ExcessiveUseErrorDialog" -> {
                                Pair(errorReason, "cancel")
                            }
                            "ExcessiveUseUpgradableErrorDialog" -> {
                                when (eraseError) {
                                    is DefaultDialogAction.Primary -> {
                                        Pair(errorReason, "upgrade")
                                    }
                                    else -> {
                                        Pair(errorReason, "cancel")
                                    }
                                }
                            }
                            "AuthErrorDialog" -> {
                                when (eraseError) {
                                    is DefaultDialogAction.Primary -> {
                                        Pair(errorReason, "tryAgain")
                                    }
                                    else -> {
                                        Pair(errorReason, "cancel")
                                    }
                                }
                            }
                            else -> {
                                // Unknown keys yield no response.
                                Pair(null, null)
                            }
                        }

                        val reason = eraseResult.first
                        val response = eraseResult.second
                        // The event is skipped for unknown keys and also when the bundle carries
                        // no reason string.
                        if (reason != null && response != null) {
                            val type = fragment.eraserViewModel.currentEraserType().toKey()
                            AnalyticsEventBox.sendEvent(
                                "processingIncomplete",
                                Pair("module", "magicEraser"),
                                Pair("item", type),
                                Pair("response", response),
                                Pair("reason", reason)
                            )
                        }
                    }
            }
    }
}
