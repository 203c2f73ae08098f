package com.elvalia.superapplib

/**
 * Values the super app's flows share.
 */
object ConstantsSuperAppLib {
    /** The string resource naming the app directory that picked photos are copied into. */
    val directory: Int = R.string.directory
}
