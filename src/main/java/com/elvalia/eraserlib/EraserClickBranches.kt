// Branches of two shared dispatchers (EraserClickListener, RedoClickListener; this folder) that stay
// out of the build; the reason stands above each branch. This file is left out of the build.

// Imports these lines use:
import com.elvalia.magiclib.ui.magic.MagicImageFragment
import com.elvalia.superapplib.ui.paywall.SuperAppPaywallFragment

// EraserClickListener.kt, onClick's `when (actionType)`, after branch 2:
// SuperAppPaywallViewModel declares no closePaywall
            else -> (target as SuperAppPaywallFragment).paywallViewModel.closePaywall(false)

// RedoClickListener.kt, onClick's `when (actionType)`, after branch 0:
// a repeat of com/elvalia/magiclib/ui/magic/MagicImageFragment.kt:155, the save button's listener
// (it calls the fragment's own onSaveClicked)
            1 -> {
                MagicImageFragment.onSaveClicked(target as MagicImageFragment, it)
            }
