package postprocess

import android.content.Context
import java.io.File

/** The folder an edit session's intermediate (post-process) files are kept in, below the app's files. */
object PostProcessFiles {
    private const val FOLDER = "post_process"

    fun folder(context: Context): File = File(context.filesDir, FOLDER)

    /** Deletes the previous session's intermediate files before a new photo is edited. */
    fun deletePostProcessFileFolder(context: Context) {
        folder(context).deleteRecursively()
    }
}
