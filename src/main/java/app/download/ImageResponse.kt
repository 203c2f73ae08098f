/*
 * Download result with the body stream, its length and the entity tag.
 */
package app.download

import java.io.InputStream

class ImageResponse(
    request: ImageRequest,

    val inputStream: InputStream,
    val contentLength: Long,
    val etag: String
)
