package com.elvalia.aifilterslib.core.repository.upload

import java.io.File

/** The image file of an operation and the signed URL it is uploaded to. */
data class UploadImageRequest(val file: File, val operationType: String, val uploadUrl: String)
