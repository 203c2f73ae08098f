package analytics

/**
 * Source and id of the image being shared, sent with the share events.
 */
object ShareImageData {
    var imageSource: String = ""
    var imageId: String = ""
}
