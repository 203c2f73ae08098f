/*
 * Shares a file through an ACTION_SEND intent carrying a content URI from the app's FileProvider,
 * whose authority is the package name plus ".provider". With a package name the intent goes
 * straight to that app; without one, a system chooser opens.
 */
package com.elvalia.superapplib.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

class FileShareHelper(val context: Context) {

    fun shareFile(file: File, stringRes: Int?, packageName: String? = null) {
        val uri: Uri =
            FileProvider.getUriForFile(context, context.packageName + ".provider", file)


        val intent = Intent(Intent.ACTION_SEND)
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
        intent.type = "image/*"

        packageName?.let {
            intent.setPackage(it)
        }

        intent.putExtra(Intent.EXTRA_STREAM, uri)
        // A null stringRes throws here, so callers must pass a text resource.
        intent.putExtra(Intent.EXTRA_TEXT, context.getText(stringRes!!))

        if (packageName != null) {
            context.startActivity(intent)
        } else {
            val shareIntent = Intent.createChooser(intent, null)
            // The chooser intent needs its own NEW_TASK flag to start from this context.
            shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(shareIntent)
        }
    }
}
