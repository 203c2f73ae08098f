package com.elvalia.stickerlibdata.data

/**
 * Base of every sticker the library lists: asset (drawable), remote (URL) and local (file).
 */
abstract class Sticker
