/*
 * Shows one row for each downloaded pattern pack that still has a folder on the device. The list
 * is built from PatternHolder.selectedFolderNames each time the view is created. The folder paths
 * go to PatternDeleteAdapter, whose delete callback is a DeleteFragmentHost built around this
 * fragment.
 */
package com.elvalia.pattern;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import deletion.DeleteFragmentHost;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the downloaded pattern packs, each with a delete button.
 */
public class PatternDeleteFragment extends Fragment {
    public PatternOnlineFragment.SelectionListener listener;
    public PatternDeleteAdapter deleteAdapter;
    public Context context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_pattern_delete, container, false);
        ArrayList<String> paths = new ArrayList<>();
        // patternDirectory creates the patterns folder if it is missing, so the lookups below have
        // a real parent directory.
        File directory = PatternHolder.patternDirectory(root.getContext());
        // A listed name whose folder is missing or is a plain file gets no row, and an empty name
        // list gives an empty list.
        for (String folderName : PatternHolder.selectedFolderNames) {
            File folder = new File(directory, folderName);
            if (folder.isDirectory()) {
                paths.add(folder.getAbsolutePath());
            }
        }
        RecyclerView recyclerView = root.findViewById(R.id.pattern_delete_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
        deleteAdapter = new PatternDeleteAdapter(root.getContext(), paths);
        // The callback is set before the adapter is attached, so every row bound from the start
        // can report a delete.
        deleteAdapter.deleteListener = new DeleteFragmentHost(this);
        recyclerView.setAdapter(deleteAdapter);
        return root;
    }
}
