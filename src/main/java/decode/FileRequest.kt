package decode

/**
 * File request
 */
internal class FileRequest(val filePath: String, val value: Int)
