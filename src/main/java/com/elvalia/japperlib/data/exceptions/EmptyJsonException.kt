/*
 * Exception for an empty json file; its message is errorMessage immediately followed by jsonPath.
 */
package com.elvalia.japperlib.data.exceptions

class EmptyJsonException(
    jsonPath: String,
    errorMessage: String = MESSAGE
) : Exception("$errorMessage$jsonPath") {
    companion object {
        private const val MESSAGE: String = "Given asset json file is empty: "
    }
}
