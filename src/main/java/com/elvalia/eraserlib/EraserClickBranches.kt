// Lines of two shared dispatchers (EraserClickListener, RedoClickListener) that wait for screens
// not yet in the build. This file is left out of the build; each part moves its branch back to the
// place named above it, with the imports it needs, when its screen compiles, and deletes it here.
// Once this file is empty it is deleted.

// Imports these lines use:
import com.elvalia.magiclib.ui.magic.MagicImageFragment
import com.elvalia.superapplib.ui.paywall.SuperAppPaywallFragment

// com/elvalia/eraserlib/EraserClickListener.kt, onClick's `when (actionType)`, after branch 2
// (paywall: SuperAppPaywallViewModel has no closePaywall yet):
            else -> (target as SuperAppPaywallFragment).paywallViewModel.closePaywall(false)

// com/elvalia/eraserlib/RedoClickListener.kt, onClick's `when (actionType)`, after branch 0
// (magic: MagicImageFragment.onSaveClicked is a private instance member, not the static one named here):
            1 -> {
                MagicImageFragment.onSaveClicked(target as MagicImageFragment, it)
            }
