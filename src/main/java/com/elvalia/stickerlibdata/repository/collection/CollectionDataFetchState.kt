/*
 * Lists the four fetch states a fetching collection can report.
 */
package com.elvalia.stickerlibdata.repository.collection

enum class CollectionDataFetchState {
    NONE,
    FETCHING,
    FETCH_COMPLETE,
    FETCH_ERROR
}
