/*
 * A request for one file, identified only by its URL.
 */
package com.elvalia.filebox.core

data class FileBoxRequest(val url: String)
