// Branches of shared click dispatchers that wait for their screens (the target class or the
// members the branch calls are not in the build in this shape). This file is left out of
// the build; each part moves its branch back to the place named above it, with the imports
// it needs, when its screen compiles, and deletes it here. Once this file is empty it is deleted.

// Imports these lines use:
import android.content.Intent
import android.widget.Toast
import androidx.core.content.FileProvider
import com.elvalia.enhancementlib.EnhancementFragment
import com.elvalia.enhancementlib.EnhancementType
import com.elvalia.facelib.ui.views.filter.EditFilterLayout
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.adapter.HorizontalWidgetStaticImageView
import com.elvalia.imagesharelib.ImageShareFragment
import com.elvalia.imagesharelib.R
import com.elvalia.imagesharelib.share.ShareItem
import com.elvalia.imagesharelib.share.ShareStatus
import com.elvalia.paywalllib.paywalls.calrator.CalraTorPaywallFragment
import com.elvalia.texteditorlib.ui.view.color.font.ColorFontControllerView
import enhancement.toApiName
import app.zenlania.adapter.StickerItemViewHolder
import legal.PolicyLinks
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import share.result.ShareResult
import java.io.File
import java.util.Locale

// com/elvalia/melsavel/rate/noreward/RateDialogPrimaryClickListener.kt, onClick's `when (kind)`, branch 1 (Unresolved reference 'fragmentData'.):
            1 -> {
                val fragment = target as EnhancementFragment
                val type = EnhancementType.CLASSIC
                val callerId = fragment.enhancementViewModel.fragmentData.callerId
                // The event is sent before the view model handles the type, so it is recorded even
                // if that call throws.
                AnalyticsEventBox.sendEvent(
                    "itemClick",
                    Pair("appModule", callerId),
                    Pair("module", "enhance"),
                    Pair("item", toApiName(type))
                )
                fragment.enhancementViewModel.onEnhancementTypeClicked(type)
            }

// com/elvalia/melsavel/rate/noreward/RateDialogPrimaryClickListener.kt, onClick's `when (kind)`, branch 2 (Unresolved reference 'onCloseClicked'.):
            2 -> {
                val layout = target as EditFilterLayout
                layout.onCloseClicked?.invoke()
            }

// com/elvalia/melsavel/rate/noreward/RateDialogPrimaryClickListener.kt, onClick's `when (kind)`, branch 3 (Unresolved reference 'itemState'.):
            3 -> {
                val imageView = target as HorizontalWidgetStaticImageView
                val itemState = imageView.itemState
                // The click is ignored while no item state is bound.
                if (itemState != null) {
                    imageView.onItemClicked?.invoke(itemState)
                }
            }

// com/elvalia/melsavel/rate/noreward/RateDialogPrimaryClickListener.kt, onClick's `when (kind)`, branch 4 (Unresolved reference 'onItemClicked'.):
            4 -> {
                val holder = target as StickerItemViewHolder
                // Requires binding.viewState to be set; a null state throws before the callback
                // runs.
                holder.onItemClicked?.invoke(holder.bindingAdapterPosition, holder.binding.viewState!!)
            }

// com/elvalia/melsavel/rate/noreward/RateDialogPrimaryClickListener.kt, onClick's `when (kind)`, branch 5 (Unresolved reference 'save_image_created'; ShareResult has no 'message'/'status'):
            5 -> {
                val fragment = target as ImageShareFragment
                val activity = fragment.requireActivity()
                val filePath = fragment.filePath
                val mimeType = fragment.mimeType
                // shareItem is always GENERAL here, so the try branch always runs.
                val result = when (val shareItem = ShareItem.GENERAL) {
                    ShareItem.GENERAL -> try {
                        val createdWith = activity.getString(R.string.save_image_created)
                        val applicationInfo = activity.applicationInfo
                        val labelRes = applicationInfo.labelRes
                        // A labelRes of 0 means the label has no string resource, so the literal
                        // label is used.
                        val appName = if (labelRes == 0) {
                            applicationInfo.nonLocalizedLabel.toString()
                        } else {
                            activity.getString(labelRes)
                        }
                        // Locale.ENGLISH keeps the package id's casing independent of the device
                        // locale.
                        val packageName = activity.packageName.lowercase(Locale.ENGLISH)
                        val shareText = "\n\n" + createdWith + " " + appName +
                            ".\n\n https://play.google.com/store/apps/details?id=" + packageName +
                            "&referrer=utm_source%3Dsave_share_others"
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.type = mimeType.intentType
                        val file = File(filePath)
                        // This grant lets the receiving app read the content URI; without it the
                        // target cannot open the file.
                        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                        // The authority must match a declared FileProvider, and the file must lie
                        // inside its configured paths, or getUriForFile throws.
                        intent.putExtra(
                            Intent.EXTRA_STREAM,
                            FileProvider.getUriForFile(
                                activity,
                                activity.applicationContext.packageName + ".provider",
                                file
                            )
                        )
                        intent.putExtra(Intent.EXTRA_TEXT, shareText)
                        activity.startActivity(intent)
                        ShareResult(ShareStatus.SHARED, shareItem, "")
                    } catch (e: Exception) {
                        // Any failure, including no app to handle the intent, becomes an ERROR
                        // result. A null message becomes the text "null".
                        ShareResult(ShareStatus.ERROR, ShareItem.GENERAL, e.message.toString())
                    }

                    ShareItem.SAVE -> ShareResult(ShareStatus.SHARED, ShareItem.SAVE, "")
                }
                val message = result.message
                // The toast depends on the status ordinal, so reordering ShareStatus changes the
                // messages. Ordinal 1 shows "Sharing...", while 0 and 2 show the result message.
                when (result.status.ordinal) {
                    0 -> Toast.makeText(fragment.activity, message, Toast.LENGTH_SHORT).show()
                    2 -> Toast.makeText(fragment.activity, message, Toast.LENGTH_SHORT).show()
                    1 -> Toast.makeText(fragment.activity, "Sharing...", Toast.LENGTH_SHORT).show()
                    else -> Unit
                }
            }

// com/elvalia/melsavel/rate/noreward/RateDialogPrimaryClickListener.kt, onClick's `when (kind)`, branch 6 (Unresolved reference 'CalraTorPaywallFragment'.):
            6 -> {
                val fragment = target as CalraTorPaywallFragment
                val context = fragment.context
                // The link opens only while the fragment has a context, but the click is tracked
                // either way.
                if (context != null) {
                    PolicyLinks.openPrivacyPolicy(context)
                }
                fragment.viewModel.trackClick("proPrivacy")
            }

// com/elvalia/melsavel/rate/noreward/RateDialogPrimaryClickListener.kt, onClick's `when (kind)`, branch else (Unresolved reference 'recyclerView'.):
            else -> {
                val controllerView = target as ColorFontControllerView
                controllerView.binding.recyclerView.i0(controllerView.selectedPosition)
                controllerView.onBackPressed()
            }
