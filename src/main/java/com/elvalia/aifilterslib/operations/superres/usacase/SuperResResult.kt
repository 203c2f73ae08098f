/*
 * Holds the outcome of a super-resolution run: the result URL.
 */
package com.elvalia.aifilterslib.operations.superres.usacase

sealed class SuperResResult {
    data class Success(val resultUrl: String) : SuperResResult()
}
