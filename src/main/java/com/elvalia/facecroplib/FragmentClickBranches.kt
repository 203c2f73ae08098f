// The branch of the shared click dispatcher FragmentClickListener (this folder) that stays out of
// the build: it repeats a listener its screen has had inline since the first commit. This file is
// left out of the build.

// Imports these lines use:
import com.elvalia.superapplib.ui.share.ShareTarget
import com.elvalia.superapplib.ui.share.SuperAppShareFragment

// FragmentClickListener.kt, onClick's `when (type)`, after branch 2:
// a repeat of com/elvalia/superapplib/ui/share/SuperAppShareFragment.kt:223, the Facebook button's
// listener (viewModel.onShare(ShareTarget.FacebookTarget.instance))
            else -> (fragment as SuperAppShareFragment).viewModel.share(ShareTarget.Facebook)
