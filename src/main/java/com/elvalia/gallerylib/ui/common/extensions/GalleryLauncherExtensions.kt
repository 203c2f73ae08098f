/*
 * Launches the camera to write a photo to a given URI, and registers a fragment's
 * multiple-permission request whose result goes straight to a callback. Failures while launching
 * are reported to the error listener and shown as a short toast.
 */
package com.elvalia.gallerylib.ui.common.extensions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.elvalia.gallerylib.R

/**
 * Helper function to launch a camera intent to capture an image.
 */
fun ActivityResultLauncher<Intent>.launchImageCapture(
    context: Context?,
    imageUri: Uri
) {
    // launch throws, for example ActivityNotFoundException, when no app can handle the capture
    // intent.
    try {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Assigning flags replaces any flags already set; this grants the camera app read access
        // to imageUri.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        // With EXTRA_OUTPUT set, the camera app saves the full image to imageUri.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        launch(intent)
    } catch (e: Exception) {
        // Only logs a hint when no error listener is set; the failure is still swallowed and the
        // toast still shows.
        if (com.elvalia.initlib.libraries.LyrebirdErrorReporter.errorReporterListener == null) {
            Log.e(
                "LyrebirdErrorReporter",
                "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
            )
        }
        com.elvalia.initlib.libraries.LyrebirdErrorReporter.errorReporterListener?.onError(e)
        // A null context skips the toast, leaving the failure visible only through the reporter.
        if (context != null) {
            Toast.makeText(context, R.string.photo_activity_no_camera, Toast.LENGTH_SHORT).show()
        }
    }
}

/**
 * Registers a permission launcher for the given fragment.
 */
fun Fragment.registerPermissionLauncher(
    permissionResult: (Map<String, Boolean>) -> Unit
): ActivityResultLauncher<Array<String>> =
    registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        ActivityResultCallback(permissionResult)
    )
