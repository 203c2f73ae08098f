/*
 * Exception for failed downloads; code and customMessage exist only in the message.
 */
package com.elvalia.fontslib.downloader

class FontDownloadError(code: Int, customMessage:String) : Throwable("Error loading font: $code : $customMessage")
