/*
 * A two-outcome result of the apply-filter call that carries no data, so callers only branch on
 * Success or Error.
 */
package com.elvalia.aitemplate.controller.remote.applyfilter.model

sealed class ApplyFilterFetchResponseWrapper {

    object Success : ApplyFilterFetchResponseWrapper()
    object Error : ApplyFilterFetchResponseWrapper()
}
