// Branches of shared click dispatchers that stay out of the build: each needs a member that no
// built class declares, or repeats a click lambda its screen has had inline since the first commit
// (the reason stands above each branch and in build/left-out.txt). This file is left out of the
// build; each branch is headed by the place it had in its dispatcher.

// Imports these lines use:
import app.poster.PosterItemViewHolder
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallFragment
import android.view.Gravity
import android.widget.Toast
import app.store.openStore
import app.texteditor.TextItem
import com.elvalia.facelib.ui.views.bottomaction.BottomActionView
import com.elvalia.texteditorlib.ui.view.addtext.AddTextControllerView

// app/ui/click2/PrimaryClickListener.kt, onClick's `when (type)`, branch 2 (a repeat of the click
// lambda of PosterItemViewHolder, PosterItemViewHolder.kt:13):
            2 -> {
                val holder = payload as PosterItemViewHolder
                // bindingAdapterPosition is RecyclerView.NO_POSITION (-1) when the holder is not
                // bound. The !! throws if the image group is missing.
                holder.onItemClick?.invoke(
                    holder.bindingAdapterPosition,
                    holder.binding.templateImageGroup!!
                )
            }

// app/ui/click2/PrimaryClickListener.kt, onClick's `when (type)`, branch 3 (needs
// ReminderPaywallFragment.onActionClicked, which no class declares):
            3 -> {
                val fragment = payload as ReminderPaywallFragment
                ReminderPaywallFragment.onActionClicked(fragment)

            }

// app/ui/click2/SecondaryClickListener.kt, onClick's `when (type)`, branch 1 (needs
// BottomActionView.onActionClick, which no class declares):
            1 -> {
                val fragment = payload as BottomActionView
                fragment.onActionClick?.invoke()
            }

// app/ui/click2/SecondaryClickListener.kt, onClick's `when (type)`, branch 3 (needs the extension
// app.store.openStore, which no file declares):
            3 -> {
                val fragment = payload as ReminderPaywallFragment
                fragment.context?.openStore()
            }

// app/ui/click2/SecondaryClickListener.kt, onClick's `when (type)`, branch else (needs
// app.texteditor.TextItem with a textColor, which no class declares: the add-text view's item is
// textmodel.TextItem(text, id)):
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
