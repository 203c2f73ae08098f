/*
 * Models a save outcome: pending, failed, empty, or success with the saved file and an optional
 * bitmap.
 */
package app.result

import android.graphics.Bitmap
import java.io.File

sealed class SaveResult {
     object PendingResult : SaveResult()

    data class Success(val bitmap: Bitmap?, val savedFile: File) : SaveResult()

    object FailedResult : SaveResult()

    object EmptyResult : SaveResult()
}
