package app.enhance.request

import enhancementtype.EnhancementModelType
import java.io.File

/** One enhancement: the user's subscription token, the image and the model to use. */
data class EnhancementRequest(
    val userToken: String?,
    val image: File,
    val enhancementType: EnhancementModelType,
)
