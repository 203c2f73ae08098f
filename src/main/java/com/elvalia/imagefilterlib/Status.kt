/*
 * Three result states, each with a predicate that compares against this value.
 */
package com.elvalia.imagefilterlib

enum class Status {
    SUCCESS,
    ERROR,
    LOADING;

    fun isSuccess(): Boolean {
        return SUCCESS == this
    }

    fun isError(): Boolean {
        return ERROR == this
    }

    fun isLoading(): Boolean {
        return LOADING == this
    }
}
