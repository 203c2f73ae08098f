package com.elvalia.aifilterslib.core.datasource.remote.upload

import java.io.File

/** The file to PUT and the signed URL it goes to. */
class UploadImageRequest(val requestBody: File, val destination: String)
