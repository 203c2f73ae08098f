/*
 * A do-nothing function object whose invoke returns Unit and has no effect.
 */
package net.elvalia.stickerkeyboardlib

internal object EvnoRixShowKeyboard2 : () -> Unit {
    override operator fun invoke() = Unit
}
