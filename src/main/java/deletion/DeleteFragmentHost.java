package deletion;

import androidx.fragment.app.Fragment;

import com.elvalia.pattern.PatternDeleteAdapter;

/**
 * Ties the delete list's rows to the fragment that shows them.
 */
public final class DeleteFragmentHost implements PatternDeleteAdapter.DeleteListener {
    public final Fragment fragment;

    public DeleteFragmentHost(Fragment fragment) {
        this.fragment = fragment;
    }
}
