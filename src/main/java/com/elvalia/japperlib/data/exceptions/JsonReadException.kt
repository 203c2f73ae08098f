/*
 * Exception for an unreadable json file; its message is the default read-failure text followed by
 * jsonPath.
 */
package com.elvalia.japperlib.data.exceptions

class JsonReadException(
    jsonPath: String,
    errorMessage: String = JsonReadException.MESSAGE
) : Exception("$errorMessage$jsonPath") {
    companion object {
        private const val MESSAGE: String = "Can not read given json asset file: "
    }
}
