package eraserrequest

import java.io.File

/** Opens an erase job for [file] on the platform for the user [id]. */
data class EraserPrepareRequest(val id: String?, val file: File, val eraserModel: EraserMethod)
