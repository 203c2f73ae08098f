package app.ui.click2

import android.view.Gravity
import android.view.View
import android.widget.Toast
import app.store.openStore
import app.texteditor.TextItem
import com.elvalia.melsavel.notificationpermission.NotificationPermissionFragment
import com.elvalia.facelib.ui.views.bottomaction.BottomActionView
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallFragment
import com.elvalia.texteditorlib.ui.view.addtext.AddTextControllerView
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

/**
 * Uses the same type and payload pairing as PrimaryClickListener, with the negative or secondary
 * action per type.
 */
class SecondaryClickListener(val payload: Any, val type: Int) : View.OnClickListener{
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val fragment = payload as NotificationPermissionFragment
                // The refusal is logged without the system dialog ever being shown.
                AnalyticsEventBox.publish(
                    "notif_perm_action",
                    pairs = arrayOf("is_allowed" to false)
                )
                fragment.dismissAllowingStateLoss()
            }

            1 -> {
                val fragment = payload as BottomActionView
                fragment.onActionClick?.invoke()
            }
            // 2: the light-fx cancel button, com.elvalia.imagefxlib.FxCancelClickListener
            3 -> {
                val fragment = payload as ReminderPaywallFragment
                fragment.context?.openStore()
            }

            else -> {
                val addTextView = payload as AddTextControllerView
                with (addTextView) {
                    var isSuccess = true

                    when {
                        // Whitespace-only input counts as empty.
                        binding.textInput.text?.trim().isNullOrEmpty() -> {
                            val toast = Toast.makeText(context, "Text can not be empty.", Toast.LENGTH_SHORT)
                            toast.setGravity(Gravity.CENTER, 0, 100)
                            toast.show()
                            isSuccess = false
                        }
                        // The length is measured on the untrimmed text, so 100 or more characters
                        // are rejected.
                        binding.textInput.text!!.length >= 100 -> {
                            val toast = Toast.makeText(context, "Text should have less then 300 character.", Toast.LENGTH_SHORT)
                            toast.setGravity(Gravity.CENTER, 0, 100)
                            toast.show()
                            isSuccess = false
                        }
                        else -> Unit
                    }

                    if (isSuccess) {
                        // If textItem is null no listener is called, but the view still hides.
                        binding.textItem?.run {
                            onApplyListener?.invoke(
                                TextItem(
                                    text = text?.trim()?.toString(),
                                    textColor = textColor
                                )
                            )
                        }
                        hide()
                    }
                }
            }

        }

    }

}
