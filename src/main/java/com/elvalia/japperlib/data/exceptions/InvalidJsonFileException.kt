/*
 * Exception whose message joins errorMessage and jsonPath; passing errorMessage replaces the
 * companion default.
 */
package com.elvalia.japperlib.data.exceptions

class InvalidJsonFileException(
    jsonPath: String,
    errorMessage: String = MESSAGE
) : Exception("$errorMessage$jsonPath") {
    companion object {
        private const val MESSAGE: String = ""
    }
}
