/*
 * Wraps a file extension's text in its own type.
 */
package com.elvalia.filebox.core

data class FileExtension(val extensionText: String)
