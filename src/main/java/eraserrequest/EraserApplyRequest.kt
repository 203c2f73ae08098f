package eraserrequest

import java.io.File

/** Erases the white area of [maskFile] from the prepared image [imageId]. */
data class EraserApplyRequest(val id: String?, val imageId: String, val maskFile: File, val eraserModel: EraserMethod)
