/*
 * Exception carrying only a message, raised when parsing yields no object.
 */
package com.elvalia.japperlib.data.exceptions

class UncompatibleJsonTypeException(
    errorMessage: String = MESSAGE
) : Exception(errorMessage) {
    companion object {
        private const val MESSAGE: String = ""
    }
}
