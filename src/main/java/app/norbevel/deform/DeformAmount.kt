package app.norbevel.deform

/**
 * A tool's deform step: [value] is where its slider now stands, [size] how many steps this event
 * applies.
 */
data class DeformAmount(val value: Int, val size: Int)
