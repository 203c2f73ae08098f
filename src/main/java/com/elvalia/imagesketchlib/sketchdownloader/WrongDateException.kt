package com.elvalia.imagesketchlib.sketchdownloader

/**
 * The sketch service refused the request because the device's date or time is wrong (status 213).
 */
class WrongDateException : Exception("The device's date or time is wrong")
