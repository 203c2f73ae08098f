package com.elvalia.magiclib.downloader.client

/**
 * The server refused the request because the device's date or time is wrong (status 213).
 */
class WrongDateError : Throwable("The device's date or time is wrong")
