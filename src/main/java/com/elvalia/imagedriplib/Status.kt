/*
 * Outcome kinds of a resource, with one check for each value.
 */
package com.elvalia.imagedriplib

enum class Status {

    SUCCESS,
    ERROR,
    LOADING;

    fun isSuccess() = SUCCESS == this

    fun isError() = ERROR == this

    fun isLoading() = LOADING == this

}
