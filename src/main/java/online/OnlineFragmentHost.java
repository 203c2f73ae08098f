package online;

import androidx.fragment.app.Fragment;

import com.elvalia.pattern.PatternOnlineAdapter;

/**
 * Ties the online pattern list's rows to the fragment that shows them.
 */
public final class OnlineFragmentHost implements PatternOnlineAdapter.OnlineItemClickListener {
    public final Fragment fragment;

    public OnlineFragmentHost(Fragment fragment) {
        this.fragment = fragment;
    }
}
