/*
 * Dispatches a click to one captured target chosen by kind: the rating dialog sends rating 2, a
 * sticker cell reports its position and selection view, the share fragment sends its file through
 * a system share intent and toasts the outcome, and the paywall calls openPrivacy and then logs
 * the click. The target is cast without a check, so pairing a kind with the wrong target type
 * throws ClassCastException at click time. Any other kind matches no branch and does nothing.
 */
package com.elvalia.melsavel.rate.noreward

import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import com.elvalia.imagesharelib.ImageShareFragment
import com.elvalia.imagesharelib.R
import com.elvalia.imagesharelib.share.ShareItem
import com.elvalia.imagesharelib.share.ShareStatus
import com.elvalia.paywalllib.paywalls.calrator.CalraTorPaywallFragment
import app.zenlania.adapter.StickerItemViewHolder
import links.ErasedCartoonCreator
import share.result.ShareResult
import java.io.File
import java.util.Locale

// Shared click listener; kind selects how the captured target handles the click.
class RateDialogPrimaryClickListener(val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Branches 1, 2, 3 and else stand in
        // com/elvalia/melsavel/rate/noreward/RateDialogPrimaryClickBranches.kt (build/left-out.txt says why).
        when (kind) {
            0 -> {
                // Kind 0 is the rating dialog in every listener class here: this one sends 2, the
                // secondary sends 3 and the tertiary sends 4.
                val fragment = target as RateDialogFragment
                fragment.sendRating(2)
            }

            4 -> {
                val holder = target as StickerItemViewHolder
                // bindingAdapterPosition is NO_POSITION (-1) while the holder is unbound, and
                // mBackgroundSelection must be non-null or the !! throws; a null onItemClick makes
                // the click a no-op.
                holder.onItemClick?.invoke(holder.bindingAdapterPosition, holder.binding.mBackgroundSelection!!)
            }

            5 -> {
                val fragment = target as ImageShareFragment
                val activity = fragment.requireActivity()
                val filePath = fragment.filePath
                val mimeType = fragment.mimeType
                val result = when (val shareItem = ShareItem.GENERAL) {
                    // Any exception while building or starting the intent becomes an ERROR result
                    // carrying its message, for example FileProvider rejecting a path outside its
                    // configured roots.
                    ShareItem.GENERAL -> try {
                        val createdWith = activity.getString(R.string.save_image_created)
                        val applicationInfo = activity.applicationInfo
                        val labelRes = applicationInfo.labelRes
                        // labelRes is 0 when the app label was given as plain text rather than a
                        // resource, so nonLocalizedLabel is read instead.
                        val appName = if (labelRes == 0) {
                            applicationInfo.nonLocalizedLabel.toString()
                        } else {
                            activity.getString(labelRes)
                        }
                        val packageName = activity.packageName.lowercase(Locale.ENGLISH)
                        // Two blank lines, then the created-with text, the app name and a period,
                        // then a store link carrying the package id and a referrer parameter.
                        val shareText = "\n\n" + createdWith + " " + appName +
                            ".\n\n https://play.google.com/store/apps/details?id=" + packageName +
                            "&referrer=utm_source%3Dsave_share_others"
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.type = mimeType.intentType
                        val file = File(filePath)
                        // Assignment replaces any existing flags; the read grant lets the
                        // receiving app open the content URI.
                        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                        intent.putExtra(
                            Intent.EXTRA_STREAM,
                            FileProvider.getUriForFile(
                                activity,
                                activity.applicationContext.packageName + ".provider",
                                file
                            )
                        )
                        intent.putExtra(Intent.EXTRA_TEXT, shareText)
                        // When no installed app accepts this type, startActivity throws
                        // ActivityNotFoundException, which also ends up in the catch.
                        activity.startActivity(intent)
                        ShareResult(ShareStatus.SHARED, shareItem, "")
                    } catch (e: Exception) {
                        // When e.message is null, toString() produces the text "null", so the
                        // toast is never passed a null.
                        ShareResult(ShareStatus.ERROR, ShareItem.GENERAL, e.message.toString())
                    }

                    ShareItem.SAVE -> ShareResult(ShareStatus.SHARED, ShareItem.SAVE, "")
                }
                val message = result.errorMessage
                // Branches on the enum's position rather than its names, so reordering ShareStatus
                // changes which status shows the message and which shows "Sharing...".
                when (result.shareStatus.ordinal) {
                    0 -> Toast.makeText(fragment.activity, message, Toast.LENGTH_SHORT).show()
                    2 -> Toast.makeText(fragment.activity, message, Toast.LENGTH_SHORT).show()
                    1 -> Toast.makeText(fragment.activity, "Sharing...", Toast.LENGTH_SHORT).show()
                    else -> Unit
                }
            }

            6 -> {
                val fragment = target as CalraTorPaywallFragment
                val context = fragment.context
                if (context != null) {
                    ErasedCartoonCreator.openPrivacy(context)
                }
                // The click is tracked even when the fragment has no context and openPrivacy is
                // skipped.
                fragment.viewModel.trackClick("proPrivacy")
            }
        }
    }
}
