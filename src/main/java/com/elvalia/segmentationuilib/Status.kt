/*
 * Load state of a resource. Each is* property tests this value against one constant.
 */
package com.elvalia.segmentationuilib

enum class Status {
    SUCCESS,
    ERROR,
    LOADING;

    val isError: Boolean
        get() = ERROR == this

    val isLoading: Boolean
        get() = LOADING == this

    val isSuccess: Boolean
        get() = SUCCESS == this
}
