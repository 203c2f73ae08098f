package com.elvalia.pattern;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import patterns.PatternItem;

/**
 * The collage's background menu: the tab strip and the chosen tab's list of PatternHolder, and a
 * button that opens the online packs (PatternOnlineFragment) over them.
 */
public class PatternBottomSheetFragment extends Fragment {
    public final PatternHolder holder = new PatternHolder(Color.TRANSPARENT, 0xFF3F51B5);
    public PatternHolder.PatternListener listener;

    /** The pattern last chosen from a list. */
    public PatternItem getCurrentPattern() {
        return holder.selectedItem;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_pattern_bottom_sheet, container, false);
        holder.listener = listener;
        holder.listContainer = root.findViewById(R.id.pattern_list_container);
        holder.recyclerView = root.findViewById(R.id.pattern_list_recycler_view);
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext(), RecyclerView.HORIZONTAL, false));
        holder.createTabs(requireActivity());
        RecyclerView tabs = root.findViewById(R.id.pattern_tab_recycler_view);
        tabs.setLayoutManager(new LinearLayoutManager(root.getContext(), RecyclerView.HORIZONTAL, false));
        tabs.setAdapter(holder.iconAdapter);
        root.findViewById(R.id.button_pattern_online).setOnClickListener(v -> openOnlinePacks());
        return root;
    }

    /** Opens the list of online packs; a downloaded or deleted pack updates the tabs. */
    public PatternOnlineFragment openOnlinePacks() {
        PatternOnlineFragment onlineFragment = new PatternOnlineFragment();
        onlineFragment.listener = new PatternFileCallback(holder, requireActivity(), PatternHolder.FIRST_PACK_TAB, PatternHolder.colors.length);
        getChildFragmentManager().beginTransaction()
                .add(R.id.pattern_fragment_container, onlineFragment, "PatternOnlineFragment")
                .addToBackStack("PatternOnlineFragment")
                .commitAllowingStateLoss();
        return onlineFragment;
    }
}
