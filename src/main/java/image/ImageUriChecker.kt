package image

import android.net.Uri
import com.elvalia.stickerlibdata.util.file.FileType as FileExtension
import java.util.Locale

/**
 * Determines if a uri is an image link or a path to an image
 */
fun Uri.isImageUri(): Boolean {
    val filePath = path ?: return false
    return (filePath.lowercase(Locale.ROOT)
        .run {
            // Extensions match case-insensitively via the lowercased path, but the "image" check
            // uses the original path, so it is case-sensitive.
            endsWith(FileExtension.JPG.extensionName) ||
                    endsWith(FileExtension.JPEG.extensionName) ||
                    endsWith(FileExtension.PNG.extensionName) ||
                    filePath.contains("image")
        })
}
