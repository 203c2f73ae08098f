/*
 * Groups several single-file requests into one request, kept in list order.
 */
package com.elvalia.filebox.core

data class FileBoxMultiRequest(val fileBoxRequestList: List<FileBoxRequest>)
