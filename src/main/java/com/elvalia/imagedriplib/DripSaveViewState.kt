/*
 * View state for saving, wrapping a result resource that may be null.
 */
package com.elvalia.imagedriplib

data class DripSaveViewState(val resultResource: Resource<Any>?)
