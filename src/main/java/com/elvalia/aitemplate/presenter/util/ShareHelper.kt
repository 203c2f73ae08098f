/*
 * Shares an image file through an ACTION_SEND intent. It goes straight to one app package when a
 * package is given, and through the system chooser otherwise.
 */
package com.elvalia.aitemplate.presenter.util

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

class ShareHelper(val context: Context) {
    fun shareImage(file: File, textRes: Int?, targetPackage: String?) {
        // The authority must match a FileProvider declared as the app package name plus
        // ".provider", or getUriForFile throws.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", file)
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        // NEW_TASK lets this start from a non-Activity context, and the read grant lets the
        // receiving app open the content URI.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
        intent.type = "image/*"
        if (targetPackage != null) {
            intent.setPackage(targetPackage)
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        if (textRes != null) {
            intent.putExtra(Intent.EXTRA_TEXT, context.getText(textRes))
        }
        if (targetPackage != null) {
            context.startActivity(intent)
        } else {
            val chooserIntent = Intent.createChooser(intent, null)
            // The chooser is the intent actually started, so it needs its own NEW_TASK flag.
            chooserIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(chooserIntent)
        }
    }
}
