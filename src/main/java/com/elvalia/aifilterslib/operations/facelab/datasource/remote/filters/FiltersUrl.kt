/*
 * Holds the absolute URL passed to the Retrofit @Url parameter.
 */
package com.elvalia.aifilterslib.operations.facelab.datasource.remote.filters

class FiltersUrl(val filtersURL: String)
