package net.elvalia.stickerkeyboardlib

/**
 * No-op, used as the default onFragmentHide of EvnoRixHelper.showKeyboard.
 */
internal object EvnoRixDefaultOnFragmentHide : () -> Unit {
    override operator fun invoke() = Unit
}
