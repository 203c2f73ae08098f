/*
 * Guesses whether a buffer holds readable text by reading up to 16 UTF-8 code points from a copy
 * of its first 64 bytes.
 */
package text.check

import okio.Buffer

import java.io.EOFException

fun Buffer.isPrintableText(): Boolean {
    return try {
        val prefix = Buffer()
        val byteCount = size.coerceAtMost(64)
        copyTo(prefix, 0, byteCount)

        repeat(16) {
            if (prefix.exhausted()) return true
            val codePoint = prefix.readUtf8CodePoint()
            if (Character.isISOControl(codePoint)) {
                // Tab and newline pass, but other control characters fail.
                if (!Character.isWhitespace(codePoint)) return false
            }
        }

        true
    } catch (e: EOFException) {
        false
    }
}
