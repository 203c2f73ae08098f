/*
 * Holds one af sub value together with its media source.
 */
package com.elvalia.web2applib.appsflyer

data class AfSubData(
    val afSub : String,
    val mediaSource : String
)
