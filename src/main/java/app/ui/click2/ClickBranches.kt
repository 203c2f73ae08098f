// Branches of shared click dispatchers that wait for their screens (the target class or the
// members the branch calls are not in the build in this shape). This file is left out of
// the build; each part moves its branch back to the place named above it, with the imports
// it needs, when its screen compiles, and deletes it here. Once this file is empty it is deleted.

// Imports these lines use:
import app.poster.PosterItemViewHolder
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallFragment
import android.view.Gravity
import android.widget.Toast
import app.store.openStore
import app.texteditor.TextItem
import com.elvalia.facelib.ui.views.bottomaction.BottomActionView
import com.elvalia.texteditorlib.ui.view.addtext.AddTextControllerView

// app/ui/click2/PrimaryClickListener.kt, onClick's `when (type)`, branch 2 (Unresolved reference 'templateImageGroup'.):

            // 1: the light-fx apply button, com.elvalia.imagefxlib.FxApplyClickListener
            2 -> {
                val holder = payload as PosterItemViewHolder
                // bindingAdapterPosition is RecyclerView.NO_POSITION (-1) when the holder is not
                // bound. The !! throws if the image group is missing.
                holder.onItemClick?.invoke(
                    holder.bindingAdapterPosition,
                    holder.binding.templateImageGroup!!
                )
            }

// app/ui/click2/PrimaryClickListener.kt, onClick's `when (type)`, branch 3 (Unresolved reference 'onActionClicked'.):
            3 -> {
                val fragment = payload as ReminderPaywallFragment
                ReminderPaywallFragment.onActionClicked(fragment)

            }

// app/ui/click2/SecondaryClickListener.kt, onClick's `when (type)`, branch 1 (Cannot infer type for type parameter 'T'. Specify it explicitly.):

            1 -> {
                val fragment = payload as BottomActionView
                fragment.onActionClick?.invoke()
            }

// app/ui/click2/SecondaryClickListener.kt, onClick's `when (type)`, branch 3 (Unresolved reference 'openStore'.):
            // 2: the light-fx cancel button, com.elvalia.imagefxlib.FxCancelClickListener
            3 -> {
                val fragment = payload as ReminderPaywallFragment
                fragment.context?.openStore()
            }

// app/ui/click2/SecondaryClickListener.kt, onClick's `when (type)`, branch else (Cannot access 'var onApplyListener: ((TextItem) -> Unit)?': it is private in 'com.elvalia.texteditorlib.ui.view.addtext.AddTextControllerView'.):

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
