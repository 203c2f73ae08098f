package requests

import java.io.File

/** A photo to process on the face platform, with the subscription's token (null when unpaid). */
data class ProcessRequest(val file: File, val subscriptionAccessToken: String?)
