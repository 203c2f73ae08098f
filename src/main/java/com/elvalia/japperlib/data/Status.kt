/*
 * Three states with predicate helpers; isNotLoading is true for both SUCCESS and ERROR.
 */
package com.elvalia.japperlib.data

enum class Status {
    SUCCESS,
    ERROR,
    LOADING;

    fun isSuccess(): Boolean = SUCCESS == this

    fun isError(): Boolean = ERROR == this

    fun isLoading(): Boolean = LOADING == this

    fun isNotLoading(): Boolean = LOADING != this
}
