package com.elvalia.acquisitionlib

/**
 * How far the install attribution has come: not answered yet, answered, or failed.
 */
enum class FilterState {
    PENDING,
    RECEIVED,
    FAILED;

    companion object {
        /** Only answered attribution data can be used. */
        fun isValid(state: FilterState?): Boolean = state == RECEIVED
    }
}
